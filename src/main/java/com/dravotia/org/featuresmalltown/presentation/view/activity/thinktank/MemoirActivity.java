/*
 * Shows a paged list of research reports with pull-to-refresh and opens an entry's URL in a web
 * page screen when it is tapped. Each pull sets the page counter and asks the MemoirLoader
 * presenter for that page. The presenter answers through showMemoirs, showLoadFailed or showEmpty,
 * which merge results into dataList, roll the counter back when a later page fails, and switch the
 * footer and pull modes. The page field is shared by the pull callbacks and these answers, so each
 * answer is read against the page most recently requested.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.api.RetrofitClient;
import com.dravotia.org.featuresmalltown.presentation.main.MemoirLoader;
import com.dravotia.org.featuresmalltown.presentation.main.MemoirLoaderImpl;
import com.dravotia.org.featuresmalltown.presentation.model.thinktank.MemoirDto;
import com.dravotia.org.featuresmalltown.presentation.view.thinktank.MemoirAdapter;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.web.WebNormalActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 回忆录列表
 *
 */

public class MemoirActivity extends BaseActivity implements MemoirView {
    @BindView(R.id.memoir_title)
    RelativeLayout memoir_title;
    @BindView(R.id.memoir_pulltolistview)
    PullToRefreshListView memoir_pulltolistview;
    private ListView memoirList;

    private MemoirAdapter adapter;
    /**
     * Page number of the latest request. It starts at 1, pull-down resets it to 1, pull-up raises
     * it, and it drops back when a later page fails or comes back empty.
     */
    private int page = 1;
    private View footerView;
    private TextView footerText;
    private ApiService apiService;
    private BaseActivity noOpActivity;
    private MemoirLoader presenter;
    /**
     * Every item loaded so far, in page order; the adapter is handed this same list, and item
     * clicks index into it.
     */
    private List<MemoirDto.DataBean> dataList = new ArrayList<MemoirDto.DataBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memoir);
        ButterKnife.bind(this);
        setupViews();
    }

    /**
     * Creates the API service and the presenter. setupViews calls presenter.loadPage, so this must
     * have run before setupViews.
     */
    @Override
    public void initViews() {
        apiService = RetrofitClient.createService(ApiService.class);
        noOpActivity = new BaseActivity() {
            @Override
            public void initViews() {

            }
        };
        presenter = new MemoirLoaderImpl(apiService, this, noOpActivity, this);
    }

    public void setupViews() {
        TextView titleTx = (TextView) memoir_title.findViewById(R.id.base_title);
        titleTx.setText("研究报告");

        ImageView gobackIv = (ImageView) memoir_title.findViewById(R.id.base_goback);
        gobackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        memoirList = memoir_pulltolistview.getRefreshableView();
        registerForContextMenu(memoirList);

        adapter = new MemoirAdapter(this);
        memoirList.setAdapter(adapter);

        memoir_pulltolistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down turns pull-up back on, because reaching the last page earlier limits
                // the list to PULL_FROM_START.
                memoir_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
                page = 1;
                presenter.loadPage(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                presenter.loadPage(page);
            }
        });

        memoir_pulltolistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are shifted by one from dataList: position 1 opens dataList[0],
                // while position 0 and anything past the data, such as the footer at size + 1, are
                // ignored.
                if (position < 1 || position > dataList.size()) return;
                //跳转到网页查看详情
                Intent intent = new Intent(MemoirActivity.this, WebNormalActivity.class);
                intent.putExtra("webTitle", "研究报告");
                intent.putExtra("webUrl", dataList.get(position - 1).getUrl());
                startActivity(intent);
            }
        });
        //首次进入页面加载数据
        presenter.loadPage(page);
    }

    @Override
    public void showMemoirs(List<MemoirDto.DataBean> memoirs, int lastPage) {
        // Page 1 replaces the current items so that a refresh does not duplicate them; later pages
        // are appended.
        stopRefreshing();
        if (page == 1) {
            dataList.clear();
            dataList.addAll(memoirs);
        } else {
            dataList.addAll(memoirs);
        }

        // A non-empty list clears the failed and empty flags and shows the items. An empty list
        // only turns on the empty state when page is 1. An empty later page still leaves the
        // earlier items shown.
        if (dataList != null && dataList.size() > 0) {
            adapter.failed = false;
            adapter.empty = false;
            adapter.setItems(dataList);
            adapter.notifyDataSetChanged();
        } else if (dataList != null && dataList.size() == 0 && page == 1) {
            adapter.empty = true;
            adapter.notifyDataSetChanged();
        }

        /** 处理上拉加载footer **/
        if (page == lastPage) {
            // Reached when page equals lastPage, e.g. page 3 with lastPage 3. The footer is
            // inflated only once and reused on later last-page loads.
            if (footerView == null) {
                footerView = LayoutInflater.from(this).inflate(R.layout.listview_footview, null);
                footerText = (TextView) footerView.findViewById(R.id.foot_view);
                footerText.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                    }
                });
            }

            // Removing the footer first keeps it from being added twice when the last page is
            // loaded again after a refresh.
            memoirList.removeFooterView(footerView);
            memoirList.addFooterView(footerView);

            // On the last page only pull-down stays available. A page below lastPage, such as 2 of
            // 3, takes the else branch, which drops the footer and allows both directions.
            memoir_pulltolistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            if (footerView != null) memoirList.removeFooterView(footerView);

            memoir_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    @Override
    public void showLoadFailed() {
        // The adapter's failed flag only takes effect when the first page is the one loading.
        stopRefreshing();
        if (page == 1) {
            adapter.failed = true;
            adapter.notifyDataSetChanged();
        } else {
            // Rolling the counter back makes the next pull-up request the same page again instead
            // of skipping it.
            page--;
        }
        if (footerView != null) memoirList.removeFooterView(footerView);
    }

    @Override
    public void showEmpty() {
        stopRefreshing();
        if (page == 1) {
            adapter.empty = true;
            adapter.notifyDataSetChanged();

            // No data on the first page leaves only pull-down available.
            memoir_pulltolistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            page--;
        }
        if (footerView != null) {
            memoirList.removeFooterView(footerView);
        }
    }

    public void stopRefreshing() {
        memoir_pulltolistview.onRefreshComplete();
    }
}
