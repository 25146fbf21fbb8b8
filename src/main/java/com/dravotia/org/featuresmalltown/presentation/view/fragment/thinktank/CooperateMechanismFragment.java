/*
 * Shows a paged list of records in a pull-to-refresh list, and opens a web page with a tapped
 * record's detail URL. initPresenter builds the loader. onCreateView binds the list and calls
 * setupViews, which wires pull-down to reload page 1 and pull-up to fetch the next page, then
 * requests the first page. The loader answers through showData, showEmpty or showError. These
 * update dataList, the adapter's empty and failed flags, the footer and the refresh mode. The
 * shared page counter goes up before each pull-up request and goes back down when that later page
 * fails or comes back empty.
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
import com.dravotia.org.featuresmalltown.presentation.main.CooperateLoader;
import com.dravotia.org.featuresmalltown.presentation.main.CooperateLoaderImpl;
import com.dravotia.org.featuresmalltown.presentation.model.thinktank.CooperateDto;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.PresenterFragment;
import com.dravotia.org.featuresmalltown.presentation.view.thinktank.CooperateAdapter;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.web.WebNormalActivity;

import java.util.ArrayList;
import java.util.List;

public class CooperateMechanismFragment extends PresenterFragment implements CooperateView {
    /**
     * Set by ButterKnife and nulled by onDestroyView, which the show methods check before touching
     * the view.
     */
    @BindView(R.id.cooperate_pulltolistview)
    PullToRefreshListView cooperate_pulltolistview;
    private Unbinder unbinder;
    /**
     * Page last requested, starting at 1; pull-down resets it, pull-up raises it before the
     * request, and an empty or failed later page lowers it again.
     */
    private int page = 1;
    /**
     * Rows from every page loaded since the last page-1 response, in order; item clicks index into
     * this list.
     */
    private List<CooperateDto.DataBean> dataList = new ArrayList<>();
    private ListView listView;
    private CooperateAdapter adapter;
    private CooperateLoader presenter;
    private ApiService service;
    private BaseActivity activity;
    /**
     * Footer shown once the last page is reached; it is inflated on first need and then reused.
     */
    private View footView;
    private TextView footText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_cooperate_mechanism, container, false);
        // Binding has to come before setupViews, because setupViews dereferences the bound list.
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        // The inner ListView takes the adapter, the footer and the context menu registration.
        listView = cooperate_pulltolistview.getRefreshableView();
        registerForContextMenu(listView);
        adapter = new CooperateAdapter(getActivity());
        cooperate_pulltolistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Turns pull-up back on, since showData or showEmpty may have switched it off
                // after the last page or an empty first page.
                cooperate_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
                page = 1;
                presenter.loadPage(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request so the response handlers see the page being loaded;
                // showEmpty and showError undo it.
                page++;
                presenter.loadPage(page);
            }
        });
        cooperate_pulltolistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores position 0 and any position past the loaded rows, such as the footer, so
                // the get call stays in range; with 3 rows, positions 1 to 3 map to indices 0 to
                // 2.
                if (position < 1 || position > dataList.size()) return;
                Intent intent=new Intent(getActivity(), WebNormalActivity.class);
                intent.putExtra("webTitle","企业信息");
                // 列表头部占一个位置
                intent.putExtra("webUrl",dataList.get(position-1).getDetailUrl());
                startActivity(intent);
            }
        });
        // initPresenter must have run before this point, or presenter is still null here.
        presenter.loadPage(page);
        listView.setAdapter(adapter);
    }

    @Override
    public void initPresenter() {
        service = RetrofitClient.createService(ApiService.class);
        // An empty anonymous BaseActivity instance, handed to the loader alongside the real host
        // activity from getActivity.
        activity = new BaseActivity() {
            @Override
            public void initViews() {

            }
        };
        presenter = new CooperateLoaderImpl(service, getActivity(), activity, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls cooperate_pulltolistview, so responses that arrive later return early in the show
        // methods; a second unbind throws.
        unbinder.unbind();
    }

    @Override
    public void showData(List<CooperateDto.DataBean> data, int totalPage) {
        // Drops a response that arrives after the view was destroyed.
        if (cooperate_pulltolistview == null) return;
        stopRefresh();
        // Page 1 replaces the rows so that a pull-down refresh does not duplicate them; later
        // pages append.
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
        // Only an exact match counts as the last page: with totalPage 3, page 3 shows the footer
        // and disables pull-up, while pages 1 and 2 keep both directions.
        if (page == totalPage) {
            if(footView==null) {
                footView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footview, null);
                footText = (TextView) footView.findViewById(R.id.foot_view);
                // Setting a listener, even an empty one, makes the footer text clickable.
                footText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            // Removing first stops the footer from being added twice when the last page is loaded
            // again.
            listView.removeFooterView(footView);
            listView.addFooterView(footView);
            cooperate_pulltolistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            if (footView != null)
                listView.removeFooterView(footView);
            cooperate_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
        }

    }

    @Override
    public void showEmpty() {
        if (cooperate_pulltolistview == null) return;
        stopRefresh();
        // An empty first page shows the adapter's empty state and turns off pull-up.
        if (page == 1) {
            adapter.empty = true;
            adapter.notifyDataSetChanged();
            cooperate_pulltolistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            // Undoes the raise from onPullUpToRefresh: after asking for page 3 and getting
            // nothing, page is 2 again, so the next pull-up asks for 3 once more.
            page--;
        }
        if (footView != null)
            listView.removeFooterView(footView);
    }

    @Override
    public void showError(String msg) {
        if (cooperate_pulltolistview == null) return;
        stopRefresh();
        // A failed first page shows the adapter's failed state; a failed later page rolls the
        // counter back so that a retry requests the same page.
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
        // Ends the pull indicator; callers run it after their null check because it dereferences
        // the bound view.
        cooperate_pulltolistview.onRefreshComplete();
    }
}
