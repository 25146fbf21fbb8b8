/*
 * Lists videos page by page in a pull-to-refresh list, and starts a player screen with the tapped
 * row's video id. initPresenter builds the loader. onCreateView binds the list and calls
 * setupViews, which sets pull-down to reload page 1 and pull-up to load the next page, then
 * requests page 1. The loader's replies come in through showData, showEmpty or showError. These
 * update dataList, the adapter's empty and failed flags, the footer and the refresh mode. The
 * shared page counter is stepped back when a later page returns nothing or fails.
 */
package com.dravotia.org.featuresmalltown.presentation.view.fragment.thinktank;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.dravotia.org.featuresmalltown.presentation.main.VideoLoader;
import com.dravotia.org.featuresmalltown.presentation.main.VideoLoaderImpl;
import com.dravotia.org.featuresmalltown.presentation.model.thinktank.VideoDto;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.PresenterFragment;
import com.dravotia.org.featuresmalltown.presentation.view.thinktank.VideoAdapter;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank.PlayVideoActivity;

import java.util.ArrayList;
import java.util.List;

public class StudyOnLineFragment extends PresenterFragment implements VideoView {
    /**
     * Set by ButterKnife and cleared in onDestroyView; the show methods return early while it is
     * null.
     */
    @BindView(R.id.online_pulltolistview)
    PullToRefreshListView online_pulltolistview;
    /**
     * Page last requested, starting at 1; raised by pull-up before loading, reset by pull-down,
     * and lowered when a later page is empty or fails.
     */
    private int page = 1;
    /**
     * Rows from every page since the last first-page response; item taps read the video id from
     * here.
     */
    private List<VideoDto.DataBean> dataList = new ArrayList<>();
    private ListView listView;
    private Unbinder unbinder;
    private VideoAdapter adapter;
    private VideoLoader presenter;
    private ApiService service;
    private BaseActivity activity;
    /**
     * Footer shown at the last page; inflated on first use and kept for reuse.
     */
    private View footView;
    private TextView footText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_study_on_line, container, false);
        // Needs to run before setupViews, which uses the bound list.
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        listView = online_pulltolistview.getRefreshableView();
        registerForContextMenu(listView);
        adapter = new VideoAdapter(getActivity());
        online_pulltolistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Turns pull-up back on, which the last page or an empty first page may have
                // disabled.
                online_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
                page = 1;
                presenter.loadPage(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised ahead of the request so the handlers see the page in flight; rolled back
                // on an empty or failed reply.
                page++;
                presenter.loadPage(page);
            }
        });
        online_pulltolistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips position 0 and any position past the rows, such as the footer; with 5
                // rows, only positions 1 to 5 open a video.
                if (position < 1 || position > dataList.size()) return;
                Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                // 列表头部占一个位置
                intent.putExtra("videoId", dataList.get(position - 1).getVideoId());
                startActivity(intent);
            }
        });
        // presenter must already exist from initPresenter, or this call meets a null field.
        presenter.loadPage(page);
        listView.setAdapter(adapter);
    }

    @Override
    public void initPresenter() {
        service = RetrofitClient.createService(ApiService.class);
        // An empty anonymous BaseActivity handed to the loader along with the real host activity.
        activity = new BaseActivity() {
            @Override
            public void initViews() {

            }
        };
        presenter = new VideoLoaderImpl(service, getActivity(), activity, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls online_pulltolistview so that late replies are dropped by the null checks; a
        // repeated call throws.
        unbinder.unbind();
    }

    @Override
    public void showData(List<VideoDto.DataBean> data, int totalPage) {
        // Drops replies that arrive after the view was destroyed.
        if (online_pulltolistview == null) return;
        stopRefresh();
        // Page 1 replaces the rows so that refreshing does not repeat them; later pages append.
        if (page == 1) {
            dataList.clear();
            dataList.addAll(data);
        } else {
            dataList.addAll(data);
        }

        if (dataList != null && dataList.size() > 0) {
            adapter.failed = false;
            adapter.empty = false;
            adapter.setItems(dataList);
            adapter.notifyDataSetChanged();
        } else if (dataList != null && dataList.size() == 0 && page == 1) {
            adapter.empty = true;
            adapter.notifyDataSetChanged();
        }
        // Only page == totalPage counts as the end: with totalPage 3, page 3 shows the footer and
        // allows pull-down only, while pages 1 and 2 remove it and allow both.
        if (page == totalPage) {
            if(footView==null) {
                footView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footview, null);
                footText = (TextView) footView.findViewById(R.id.foot_view);
                // Even an empty listener makes the footer text clickable.
                footText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            // Removing first means reloading the last page never leaves two footers.
            listView.removeFooterView(footView);
            listView.addFooterView(footView);
            online_pulltolistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            if (footView != null)
                listView.removeFooterView(footView);
            online_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
        }

    }

    @Override
    public void showEmpty() {
        if (online_pulltolistview == null) return;
        stopRefresh();
        // An empty first page shows the adapter's empty state and turns off pull-up.
        if (page == 1) {
            adapter.empty = true;
            adapter.notifyDataSetChanged();
            online_pulltolistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            // Steps back from the page that came back empty, so a pull-up from page 2 that finds
            // nothing leaves page at 2 and the next pull-up asks for 3 again.
            page--;
        }
        if (footView != null)
            listView.removeFooterView(footView);
    }

    @Override
    public void showError(String msg) {
        if (online_pulltolistview == null) return;
        stopRefresh();
        // A first-page failure shows the failed state; a later-page failure rolls the counter back
        // so that a retry asks for the same page.
        if (page == 1) {
            adapter.failed = true;
            adapter.notifyDataSetChanged();
        } else {
            page--;
        }
        if (footView != null)
            listView.removeFooterView(footView);
    }

    public void stopRefresh() {
        // Ends the refresh indicator; it dereferences the bound view and so runs only after the
        // null check.
        online_pulltolistview.onRefreshComplete();
    }
}
