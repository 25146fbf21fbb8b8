/*
 * Shows one news channel as a pull-to-refresh article list topped by a banner carousel. setChannel
 * picks the channel type for banners and the channel id for articles. initPresenter builds the
 * presenter during onCreate, and onCreateView binds the list, adds the header and adapter, and
 * requests page 1 with its banners. Pulling down reloads from page 1 and pulling up asks for the
 * next page. The InforView callbacks append or replace items, place the end footer and roll the
 * page back on failure. Tapping an article opens WebInforDetaliActivity with that article's
 * fields.
 */
package com.dravotia.org.featuresmalltown.presentation.view.fragment.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.api.RetrofitClient;
import com.dravotia.org.featuresmalltown.presentation.content.ContentPresenter;
import com.dravotia.org.featuresmalltown.presentation.content.ContentPresenterImpl;
import com.dravotia.org.featuresmalltown.presentation.model.BannerDto;
import com.dravotia.org.featuresmalltown.presentation.model.infor.InforArticleDto;
import com.dravotia.org.featuresmalltown.presentation.view.adapter.infor.InforArticleAdapter;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.web.WebInforDetaliActivity;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.PresenterFragment;
import com.dravotia.org.featuresmalltown.presentation.view.widgets.InforHeaderViewpager;
import com.dravotia.org.featuresmalltown.util.BannerController;

import java.util.ArrayList;
import java.util.List;

public class InforOtherFragment extends PresenterFragment implements InforView {

    private View footView;
    private TextView footText;

    private ListView listView;
    private LinearLayout pointGroup;
    private InforHeaderViewpager headerViewpager;
    @BindView(R.id.infor_other_pulltolistview)
    PullToRefreshListView infor_other_pulltolistview;

    private Unbinder unbinder;

    /**
     * Page number of the last request, starting at 1. It is raised before a pull-up request and
     * lowered again when that page comes back empty or failed.
     */
    private int page = 1;
    private BannerController bannerCarousel;

    private List<InforArticleDto.DataBean> articles = new ArrayList<>();

    private ContentPresenter presenter;
    private ApiService apiService;
    private BaseActivity hostActivity;

    private InforArticleAdapter adapter;


    /**
     * 设置新闻频道
     */
    private int channelType = 2;
    private String channelId = "10003";

    /**
     * Maps 0 to type 2 with id 10003, 2 to type 3 with id 10004, and 3 to type 4 with id 10005;
     * any other value, 1 included, leaves the current channel. The first load in onCreateView uses
     * whatever is set by then, so a later call affects only later requests.
     */
    public void setChannel(int channelParams) {
        if (channelParams == 0) {
            this.channelType = 2;
            this.channelId = "10003";
        } else if (channelParams == 2) {
            this.channelType = 3;
            this.channelId = "10004";

        } else if (channelParams == 3) {
            this.channelType = 4;
            this.channelId = "10005";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.infor_other_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);

        initListView();

        return view;
    }

    private void initListView() {
        listView = infor_other_pulltolistview.getRefreshableView();
        registerForContextMenu(listView);

        initHeaderView();

        adapter = new InforArticleAdapter(getActivity());
        listView.setAdapter(adapter);

        infor_other_pulltolistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up may have been turned off when the last page was reached, so it is
                // switched back on before reloading from page 1.
                infor_other_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
                page = 1;

                presenter.loadBanners(channelType);
                presenter.loadArticles(channelId, page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request; showEmpty and showLoadFailed lower it
                // again when that page fails.
                page++;
                presenter.loadArticles(channelId, page);
            }
        });

        infor_other_pulltolistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The headers, the footers and the empty or failed row open nothing.
                if (adapter.empty || adapter.failed || position < 2 || position > articles.size() + 1) return;
                // Position 2 is the first article, so with 10 articles, positions 2 to 11 open
                // articles 0 to 9.
                Intent intent = new Intent(getActivity(), WebInforDetaliActivity.class);
                intent.putExtra("InforTitle", articles.get(position - 2).getTitle());
                intent.putExtra("InforUrl", articles.get(position - 2).getDetail());
                intent.putExtra("InforImg", articles.get(position - 2).getTitleImage());
                intent.putExtra("inforId", articles.get(position - 2).getNewsid());
                intent.putExtra("isFavorited", articles.get(position - 2).getIsFavorited());
                startActivity(intent);
            }
        });

        // The first page loads here, also when the pager rebuilds this view, so the presenter
        // must already exist; PresenterFragment creates it in onCreate.
        presenter.loadBanners(channelType);
        page = 1;
        presenter.loadArticles(channelId, page);
    }



    @Override
    public void initPresenter() {
        apiService = RetrofitClient.createService(ApiService.class);
        hostActivity = new BaseActivity() {
            @Override
            public void initViews() {

            }
        };
        // getActivity() is non-null here because a fragment is attached before onCreate, which
        // calls this method.
        presenter = new ContentPresenterImpl(apiService, getActivity(), hostActivity, this);
    }

    private void initHeaderView() {
        //动态加载头部轮播图界面
        LinearLayout header = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.infor_other_header_view, null);
        headerViewpager = (InforHeaderViewpager) header.findViewById(R.id.infor_policy_viewpager);
        pointGroup = (LinearLayout) header.findViewById(R.id.point_group);

        // The header is added before initListView sets the adapter, which ListView requires on
        // older Android versions.
        listView.addHeaderView(header);
    }

    @Override
    public void showBanners(List<BannerDto.DataBean> banners) {
        // The controller is created and starts scrolling once. Later replies, such as a pull-down
        // refresh or a rebuilt view, only set it up again with the new banners and header views.
        if (bannerCarousel == null) {
            bannerCarousel = new BannerController(getActivity());
            bannerCarousel.setup(headerViewpager, pointGroup, banners);
            bannerCarousel.startAutoScroll();
        } else {
            bannerCarousel.setup(headerViewpager, pointGroup, banners);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }



    @Override
    public void showArticles(List<InforArticleDto.DataBean> otherArticles, int totalPage) {
        // A reply that comes after onDestroyView finds no list; the next view loads page 1 anew.
        if (infor_other_pulltolistview == null) return;
        stopRefresh();

        // Page 1 replaces the list and later pages append; for example, 10 items on page 1 and 10
        // on page 2 give 20 rows.
        if (page == 1) {
            articles.clear();
            articles.addAll(otherArticles);
        } else {
            articles.addAll(otherArticles);
        }

        if (articles != null && articles.size() > 0) {
            adapter.failed = false;
            adapter.empty = false;
            adapter.setItems(articles);
            adapter.notifyDataSetChanged();
        } else if (articles != null && articles.size() == 0 && page == 1) {
            // An empty first page shows the adapter's empty state; an empty later page changes
            // nothing here.
            adapter.empty = true;
            adapter.notifyDataSetChanged();
        }

        // On the last page the footer is shown and pull-up is turned off. With totalPage 3,
        // loading page 3 adds the footer, while pages 1 and 2 remove it and keep both pull
        // directions.
        if (page == totalPage) {
            if (footView == null) {
                footView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footview, null);
                footText = (TextView) footView.findViewById(R.id.foot_view);
                footText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            // Removing first keeps addFooterView from stacking the same footer twice when the last
            // page is reloaded.
            listView.removeFooterView(footView);
            listView.addFooterView(footView);
            infor_other_pulltolistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        } else {
            if (footView != null) {
                listView.removeFooterView(footView);
            }
            infor_other_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    @Override
    public void showEmpty() {
        if (infor_other_pulltolistview == null) return;
        stopRefresh();
        // The empty and failed states appear only on the first page; a later page that fails keeps
        // the items already shown and lowers the page again.
        if (page == 1) {
            adapter.empty = true;
            adapter.notifyDataSetChanged();
            // Pull-up is turned off, so an empty channel cannot request page 2.
            infor_other_pulltolistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            page--;
        }
        // Any end footer from an earlier reply is removed.
        if (footView != null) listView.removeFooterView(footView);
    }


    @Override
    public void showLoadFailed() {
        if (infor_other_pulltolistview == null) return;
        stopRefresh();
        if (page == 1) {
            adapter.failed = true;
            adapter.notifyDataSetChanged();
        } else {
            page--;
        }
        if (footView != null) listView.removeFooterView(footView);
    }

    /**
     * Ends the pull indicator. showArticles, showEmpty and showLoadFailed call it first, so a
     * finished article request never leaves the indicator running.
     */
    public void stopRefresh() {
        infor_other_pulltolistview.onRefreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerCarousel != null) {
            // The carousel outlives the view, so its auto-scroll stops only when the fragment
            // itself is destroyed.
            bannerCarousel.stopAutoScroll();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls infor_other_pulltolistview, which the article callbacks test to ignore
        // replies that arrive after this.
        unbinder.unbind();
    }
}
