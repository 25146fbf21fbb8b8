/*
 * Drives an endless-looking image carousel with dot indicators. setup stores the pager, dot
 * container and banner list, then initPager attaches the adapter and page listener and builds one
 * dot per banner. For two or more banners the adapter reports Integer.MAX_VALUE pages and maps
 * each page onto a banner with a modulo. startAutoScroll ticks every five seconds on a background
 * executor; each tick reaches the handler, which advances one page from currentPosition, and the
 * listener writes the selected page back and repaints the dots. setup must run before
 * startAutoScroll or refresh, which use the pager and adapter it sets.
 */
package com.dravotia.org.featuresmalltown.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.presentation.model.BannerDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.web.WebNormalActivity;
import com.dravotia.org.featuresmalltown.presentation.view.widgets.BannerViewpager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BannerController {
    private Context context;
    private BannerViewpager viewPager;
    private BannerAdapter adapter;
    private LinearLayout dotsContainer;
    /**
     * One dot per banner in banner order, so dots.get(i) belongs to data.get(i); it stays empty
     * when there is at most one banner.
     */
    private List<View> dots;
    private List<BannerDto.DataBean> data;
    /**
     * Page index shared by the handler, which increments it, and onPageSelected, which overwrites
     * it with the page actually shown.
     */
    private int currentPosition = 0;
    /**
     * Created lazily by startAutoScroll and shut down and set back to null by stopAutoScroll.
     */
    private ScheduledExecutorService scheduler;//定时器
    private boolean autoScrollStopped;
    /**
     * Created on the constructing thread's Looper, so page changes from the scheduler thread are
     * applied on that thread, which alone reads and writes currentPosition.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Pre-increment moves from the stored page to the next one: from page 7 the pager goes
            // to 8, shown as banner 8 % size.
            viewPager.setCurrentItem(++currentPosition);
        }
    };

    public BannerController(Context context) {
        this.context = context;
        dots = new ArrayList<>();
    }

    /**
     * bannerItems is kept by reference and read by the adapter on every page it builds.
     */
    public void setup(BannerViewpager viewPager, LinearLayout dotsContainer, List<BannerDto.DataBean> bannerItems) {
        this.viewPager = viewPager;
        this.dotsContainer = dotsContainer;
        data = bannerItems;
        initPager();
    }

    //初始化viewpager
    public void initPager() {
        adapter = new BannerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());//添加监听器
        addDots();
    }

    private void addDots() {
        dotsContainer.removeAllViews();//移除所有点
        dots.clear();
        // Zero or one banner adds no dots, leaving the container empty.
        if (data.size() > 1) {
            for (int i = 0; i < data.size(); i++) {
                View dotLayout = LayoutInflater.from(context).inflate(R.layout.viewpager_dots, dotsContainer, false);
                TextView tv = (TextView) dotLayout.findViewById(R.id.dot);
                tv.setText(" ");
                // Only the first dot is given the focused background here; the rest keep the
                // layout's default until the first page change.
                if (i == 0) {//选中第一个点
                    tv.setBackgroundResource(R.drawable.dot_focused);
                }
                dotsContainer.addView(tv);
                dots.add(tv);//获取小点
            }
        }
    }

    /**
     * Every call adds one more task, to the existing executor or to a new one. Two calls with no
     * stopAutoScroll between them advance two pages every five seconds. The first tick comes after
     * one second.
     */
    public void startAutoScroll() {
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.scheduleAtFixedRate(new AutoScrollTask(),
                    1, 5, TimeUnit.SECONDS);
        } else {
            scheduler.scheduleAtFixedRate(new AutoScrollTask(),
                    1, 5, TimeUnit.SECONDS);
        }

        viewPager.setOnIsStopAutoListener(new BannerViewpager.OnIsStopAutoListener() {
            @Override
            public void onStopAutoChanged(boolean isStoped) {

            }
        });
    }

    /**
     * shutdownNow cancels all scheduled ticks. Clearing the field makes the next startAutoScroll
     * build a new executor, because a shut-down executor rejects new tasks.
     */
    public void stopAutoScroll() {
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
        // Page 0 maps to the first banner. The listener then updates currentPosition if the page
        // changes.
        viewPager.setCurrentItem(0);
    }

    private class AutoScrollTask implements Runnable {

        @Override
        public void run() {
            // The lock covers only sending the tick; the handler itself runs without it.
            synchronized (viewPager) {
                // Runs on the scheduler thread and only sends a tick; the handler moves to the next
                // page on the UI thread.
                handler.obtainMessage().sendToTarget();
            }
        }

    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Null data gives no pages. Exactly one banner gives one page, so it cannot be swiped.
            // Any other size, including an empty list, gives Integer.MAX_VALUE pages.
            if (data != null) {
                if (data.size() == 1) {//只有一个图片不滑动
                    return 1;
                }
                return Integer.MAX_VALUE;//返回一个较大数字 相当于无限大

            }
            return 0;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * 载入图片进去，用当前的position 除以 图片数组长度取余数是关键
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Null or empty data shows the default image on every page and avoids the modulo by
            // zero below.
            if (data == null || data.size() == 0) {
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                com.bumptech.glide.Glide.with(context).load(R.drawable.banner_default).into(iv);
                container.addView(iv);
                return iv;
            }


            // Maps the page index onto a banner: page 7 with 3 banners gives 1. Java's % keeps the
            // dividend's sign, so a remainder of -1 is corrected to 2.
            position = position % data.size();
            if (position < 0) {
                position = data.size() + position;
            }

            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            final String tag = "banner" + position;

            com.bumptech.glide.Glide.with(context).load(data.get(position).getImage()).placeholder(R.drawable.banner_default).error(R.drawable.banner_default).into(iv);
            // The mapped index is captured, so a click opens the banner on screen and not the raw
            // page index.
            final int bannerId = position;
            Log.i("bannnerID", bannerId + data.get(bannerId).getUrl());

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Title and URL are read from data when the click happens, not when the page
                    // was built.
                    Intent intent = new Intent(context, WebNormalActivity.class);
                    intent.putExtra("webTitle", data.get(bannerId).getInfo());
                    intent.putExtra("webUrl", data.get(bannerId).getUrl());
                    context.startActivity(intent);
                }
            });

            // The view was just created, so normally it has no parent. The check keeps addView
            // from throwing if it does have one.
            ViewParent vp = iv.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(iv);
            }
            iv.setTag(tag);
            container.addView(iv);
            return iv;
        }

    }

    ;

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        private int lastPosition = 0;

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


        }

        @Override
        public void onPageSelected(int position) {
            // Stored before the early returns, so auto-scroll carries on from a page the user
            // swiped to.
            currentPosition = position;//保存当前游标

            if (data == null || dots == null) {
                return;
            }

            // A single banner hides the dot container completely.
            if (data.size() == 1) {
                dotsContainer.setVisibility(View.GONE);
                return;
            }

            for (int i = 0; i < data.size(); i++) {
                // The focused dot is reset on every pass while others are set to normal, leaving
                // only position % size highlighted.
                View dot = dots.get(position % data.size());
                dot.setBackgroundResource(R.drawable.dot_focused);

                if (position % data.size() != i) {
                    dots.get(i).setBackgroundResource(R.drawable.dot_normal);
                }
            }

        }
    }

    ;

}
