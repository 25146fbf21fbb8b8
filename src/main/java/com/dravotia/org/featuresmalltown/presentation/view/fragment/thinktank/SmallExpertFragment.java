/*
 * Shows a paged list of expert records in a pull-to-refresh list. initPresenter creates the
 * loader. onCreateView binds the list and runs setupViews, which hooks pull-down to reload page 1
 * and pull-up to fetch the next page, then requests page 1. The loader reports back through
 * showData, showEmpty or showError. These keep dataList, the adapter flags, the end-of-list footer
 * and the refresh mode in step with the page counter, which is rolled back when a later page fails
 * or is empty.
 */
package com.dravotia.org.featuresmalltown.presentation.view.fragment.thinktank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dravotia.org.featuresmalltown.presentation.main.SmallExpertLoader;
import com.dravotia.org.featuresmalltown.presentation.main.SmallExpertLoaderImpl;
import com.dravotia.org.featuresmalltown.presentation.model.thinktank.SmallExpertDto;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.PresenterFragment;
import com.dravotia.org.featuresmalltown.presentation.view.thinktank.ExpertAdapter;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SmallExpertFragment extends PresenterFragment implements SmallExpertView {
    /**
     * Filled by ButterKnife and set to null in onDestroyView; every show method checks it first.
     */
    @BindView(R.id.smallexpert_pulltolistview)
    PullToRefreshListView smallexpert_pulltolistview;
    private Unbinder unbinder;
    /**
     * Page last requested, starting at 1; pull-up raises it before the request, pull-down resets
     * it, and a failed or empty later page lowers it.
     */
    private int page = 1;
    /**
     * Rows gathered from all pages since the last page-1 response.
     */
    private List<SmallExpertDto.DataBean> dataList = new ArrayList<>();
    private ListView listView;
    private ExpertAdapter adapter;
    private SmallExpertLoader presenter;
    private ApiService service;
    private BaseActivity activity;
    /**
     * End-of-list footer, inflated once and reused each time the last page is reached.
     */
    private View footView;
    private TextView footText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_small_expert, container, false);
        // Must run before setupViews, which reads the bound list.
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        listView = smallexpert_pulltolistview.getRefreshableView();
        registerForContextMenu(listView);
        adapter = new ExpertAdapter(getActivity());
        smallexpert_pulltolistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Turns pull-up back on in case the last page or an empty first page had switched
                // it off.
                smallexpert_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
                page = 1;
                presenter.loadPage(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before loading so the handlers know which page answered; showEmpty and
                // showError undo this.
                page++;
                presenter.loadPage(page);
            }
        });
        // Depends on initPresenter having set presenter before the view is created.
        presenter.loadPage(page);
        listView.setAdapter(adapter);
    }

    @Override
    public void initPresenter() {
        service = RetrofitClient.createService(ApiService.class);
        // An anonymous BaseActivity with an empty initViews, passed to the loader together with
        // the host activity.
        activity = new BaseActivity() {
            @Override
            public void initViews() {

            }
        };
        presenter = new SmallExpertLoaderImpl(service, getActivity(), activity, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears smallexpert_pulltolistview, so late responses are ignored by the null checks;
        // calling it twice throws.
        unbinder.unbind();
    }

    @Override
    public void showData(List<SmallExpertDto.DataBean> data, int totalPage) {
        // Ignores responses that arrive after the view is gone.
        if (smallexpert_pulltolistview == null) return;
        stopRefresh();
        // A first-page response replaces the rows so a refresh does not duplicate them; other
        // pages are appended.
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
        // The footer appears only when page equals totalPage: with totalPage 2, page 2 adds it and
        // disables pull-up, while page 1 removes it and allows both directions.
        if (page == totalPage) {
            if(footView==null) {
                footView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footview, null);
                footText = (TextView) footView.findViewById(R.id.foot_view);
                // An empty listener still makes the footer text clickable.
                footText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            // Removing before adding keeps a single footer when the last page is reloaded.
            listView.removeFooterView(footView);
            listView.addFooterView(footView);
            smallexpert_pulltolistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            if (footView != null)
                listView.removeFooterView(footView);
            smallexpert_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
        }

    }

    @Override
    public void showEmpty() {
        if (smallexpert_pulltolistview == null) return;
        stopRefresh();
        // An empty first page shows the empty state and stops pull-up.
        if (page == 1) {
            adapter.empty = true;
            adapter.notifyDataSetChanged();
            smallexpert_pulltolistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            // Restores the page that was last loaded, so the next pull-up requests the same page
            // again; for example, 4 drops back to 3.
            page--;
        }
        if (footView != null)
            listView.removeFooterView(footView);
    }

    @Override
    public void showError(String msg) {
        if (smallexpert_pulltolistview == null) return;
        stopRefresh();
        // A failed first page sets the adapter's failed state; a failed later page is rolled back
        // so a retry asks for it again.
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
        // Stops the refresh animation; it dereferences the bound view, so it runs only after the
        // null check.
        smallexpert_pulltolistview.onRefreshComplete();
    }
}
