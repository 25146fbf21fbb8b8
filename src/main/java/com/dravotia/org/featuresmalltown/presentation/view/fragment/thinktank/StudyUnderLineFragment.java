/*
 * Shows a paged pull-to-refresh list of UnderCourseDto rows supplied by a presenter, and opens
 * UnderCourseSignActivity for a tapped row. onCreateView binds the views, then initView wires the
 * listeners and requests page 1; the presenter answers through showData, showEmpty or showError.
 * pageIndex is state shared by these paths: pull-down resets it to 1, pull-up raises it before the
 * request, and the callbacks lower it again when a later page brings nothing or fails. dataList
 * gathers rows across pages and feeds both the adapter and the click lookup.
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
import com.dravotia.org.featuresmalltown.presentation.main.ThinkTankListLoader;
import com.dravotia.org.featuresmalltown.presentation.main.UnderCoursePresenterImpl;
import com.dravotia.org.featuresmalltown.presentation.model.thinktank.UnderCourseDto;
import com.dravotia.org.featuresmalltown.presentation.view.thinktank.UnderCourseAdapter;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank.UnderCourseSignActivity;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.PresenterFragment;

import java.util.ArrayList;
import java.util.List;

public class StudyUnderLineFragment extends PresenterFragment implements UnderCourseView {
    private ListView listView;
    private Unbinder unbinder;
    @BindView(R.id.underline_pulltolistview)
    PullToRefreshListView underline_pulltolistview;
    private UnderCourseAdapter adapter;
    private ThinkTankListLoader presenter;
    private ApiService courseService;
    private BaseActivity activity;
    /**
     * 1-based page last requested; the show callbacks step it back when a later page did not load,
     * so the next pull-up asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Footer view, inflated only once, the first time the last page is reached, and reused after
     * that.
     */
    private View footView;
    private TextView footTextView;
    private List<UnderCourseDto.DataBean> dataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_under_line, container, false);
        // The unbinder is kept so onDestroyView can release the bound view.
        unbinder = ButterKnife.bind(this, view);
        this.initView();
        return view;
    }

    @Override
    public void initPresenter() {
        courseService = RetrofitClient.createService(ApiService.class);
        // A bare BaseActivity with an empty initViews is handed to the presenter together with the
        // real host from getActivity().
        activity = new BaseActivity() {
            @Override
            public void initViews() {

            }
        };
        presenter = new UnderCoursePresenterImpl(courseService, getActivity(), activity, StudyUnderLineFragment.this);
    }


    private void initView() {
        // Footers and the adapter go on the inner ListView, not on the pull-to-refresh wrapper.
        listView = underline_pulltolistview.getRefreshableView();
        // presenter must already be set by initPresenter before this runs, because loadPage is
        // called at the end of this method.
        registerForContextMenu(listView);
        adapter = new UnderCourseAdapter(getActivity());
        underline_pulltolistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reaching the last page switches to PULL_FROM_START, which turns off pull-up, so
                // a refresh turns both directions back on.
                underline_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
                pageIndex = 1;
                presenter.loadPage(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex++;
                presenter.loadPage(pageIndex);
            }
        });
        underline_pulltolistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are one ahead of dataList indexes: position 1 maps to index 0.
                // Position 0 and anything past the last row, such as the footer, are ignored.
                if (position < 1 || position > dataList.size()) return;
                Intent intent = new Intent(getActivity(), UnderCourseSignActivity.class);
                intent.putExtra("ifCanSign",dataList.get(position-1).getIsHolding());
                intent.putExtra("courseUrl",dataList.get(position-1).getUrl());
                intent.putExtra("talNum",dataList.get(position-1).getTelNumber());
                startActivity(intent);
            }
        });
        presenter.loadPage(pageIndex);
        listView.setAdapter(adapter);
    }

    @Override
    public void showData(List<UnderCourseDto.DataBean> dataBeen, int totalPage) {
        // onDestroyView unbinds and nulls this field, so a presenter reply that arrives afterwards
        // is dropped here.
        if (underline_pulltolistview == null) return;
        // Stops the refresh indicator before any branch, including an empty reply.
        completeRefresh();
        // Page 1 replaces the list, so a refresh never duplicates rows; other pages append, and an
        // empty one (code 202 comes here too) takes the page index back.
        if (pageIndex == 1) {
            dataList.clear();
            dataList.addAll(dataBeen);
        } else {
            dataList.addAll(dataBeen);
            if (dataBeen.isEmpty()) pageIndex--;
        }
        // Clearing both flags makes the adapter show rows instead of its empty or failed state.
        if (dataList != null && dataList.size() > 0) {
            adapter.failed = false;
            adapter.empty = false;
            adapter.setItems(dataList);
            adapter.notifyDataSetChanged();
        } else if (dataList != null && dataList.size() == 0 && pageIndex == 1) {
            adapter.empty = true;
            adapter.notifyDataSetChanged();
        }


        // For example, with totalPage 3 the second pull-up brings pageIndex to 3, so the footer
        // appears and pull-up is turned off.
        if (pageIndex == totalPage) {
            if (footView == null) {
                footView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footview, null);
                footTextView = (TextView) footView.findViewById(R.id.foot_view);
                footTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
            // Removing before adding keeps exactly one footer when the last page is shown again
            // after a refresh.
            listView.removeFooterView(footView);
            listView.addFooterView(footView);
            underline_pulltolistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            if (footView != null) {
                listView.removeFooterView(footView);
            }
            underline_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    @Override
    public void showEmpty() {
        if (underline_pulltolistview == null) return;
        completeRefresh();
        // An empty first page shows the empty state and allows only pull-down; an empty later page
        // just undoes the increment from the pull-up.
        if (pageIndex == 1) {
            adapter.empty = true;
            adapter.notifyDataSetChanged();
            underline_pulltolistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            pageIndex--;
        }
        if (footView != null) {
            listView.removeFooterView(footView);
        }
    }

    @Override
    public void showError(String message) {
        if (underline_pulltolistview == null) return;
        completeRefresh();
        // A failed first page makes the adapter show its failed state; a failed later page keeps
        // its rows and only undoes the page increment.
        if (pageIndex == 1) {
            adapter.failed = true;
            adapter.notifyDataSetChanged();
        } else {
            pageIndex--;
        }
        if (footView != null) {
            listView.removeFooterView(footView);
        }

    }

    //PullRefresh加载完成
    public void completeRefresh() {
        // Public so the refresh indicator is reset the same way from each of the three callbacks.
        underline_pulltolistview.onRefreshComplete();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls underline_pulltolistview, which is the field the show callbacks check
        // before doing anything.
        unbinder.unbind();
    }
}
