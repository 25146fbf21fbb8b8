/*
 * First-run guide: a ViewPager pages through four full-screen splash images and shows an enter
 * button only on the last page. onCreate binds the pager and button with ButterKnife, then
 * initPages builds one ImageView per drawable into images. GuidePagerAdapter serves pages straight
 * from that list. Tapping enter inserts a row into firstCome, the table EveryStartActivity checks
 * to skip this guide on later launches, and then opens MainActivity.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class FirstStartActivity extends Activity {
    @BindView(R.id.first_vp)//ViewPager实例
            ViewPager mFirstViewPager;
    /**
     * Reused as the loop variable in initPages, so afterwards it holds only the last page's image.
     */
    ImageView splashImage;
    /**
     * The order here is the page order; the last-page check in onPageScrolled assumes these four
     * entries, index 3 being the last.
     */
    private int[] splashDrawables = new int[]{R.drawable.splashone, R.drawable.splashtwo, R.drawable.splashthree, R.drawable.splashfour};
    private List<ImageView> images;
    @BindView(R.id.first_com)
    Button mComeIntoApp;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_start);
        // Must run after setContentView and before initPages, which dereferences mFirstViewPager.
        ButterKnife.bind(FirstStartActivity.this);
        initPages();
    }

    /*
              自定义适配器中的方法：
              1、getCount:获得item总个数
              2、isViewFromObject：判断是否由对象生成界面
              3、instantiateItem:添加并返回item
              4、destroyItem:销毁item
           */
    class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its own ImageView, returned by instantiateItem, so an identity
            // comparison is enough.
            return view == object;
        }
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // The view leaves only the container; it stays in images and is added again when the
            // page comes back into range.
            container.removeView(images.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(images.get(position));
            return images.get(position);
        }
    }
    public void initPages() {
        //LayoutInflater将xml文件转换为ImageView视图
        images = new ArrayList<ImageView>();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int pic : splashDrawables) {
            // A separate inflation per drawable gives each page its own ImageView instance, which
            // is needed because one view cannot sit in the pager twice.
            splashImage = (ImageView) inflater.inflate(R.layout.firststart_img, null).findViewById(R.id.splash_img);
            splashImage.setImageResource(pic);
            //将ImageView添加至集合中
            images.add(splashImage);
        }
        //实例化适配器
        GuidePagerAdapter adapter = new GuidePagerAdapter();
        mFirstViewPager.setAdapter(adapter);

        mFirstViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {//设置页面滑动监听事件
            /*
            *	postionOffset:显示区域偏离左侧的总区域的百分比
            *	positionOffsetPixels:显示区域偏离左侧的像素位置
            */
            public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
                // While scrolling, position is the index of the leftmost visible page. For
                // example, resting on page 3 shows the button, and starting a swipe back toward
                // page 2 reports position 2 and hides it again.
                if(position == 3){
                    mComeIntoApp.setVisibility(View.VISIBLE);
                }else{
                    mComeIntoApp.setVisibility(View.GONE);
                }
            }
            /*postion:当先选中项的位置
            */
            public void onPageSelected(int position) {
            }
            public void onPageScrollStateChanged(int state) {
            }
        });

    }
    /*
    * 进入应用按钮点击事件，保存在sqlite数据库中
    * 再跳转到MainActivity
    * **/
    @OnClick(R.id.first_com)
    public void mComeIntoAppClick(){
        // Opened only for this one insert and closed before leaving.
        dbHelper = new DatabaseHelper(this,1);
        database = dbHelper.getWritableDatabase();
        // EveryStartActivity checks only whether a row exists, so the stored value and any extra
        // rows do not change where the next launch goes.
        database.execSQL("insert into firstCome(ifFirstCome) values(?)", new Object[]{"yes"});
        database.close();
        dbHelper.close();
        Intent intent =new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
    }
}
