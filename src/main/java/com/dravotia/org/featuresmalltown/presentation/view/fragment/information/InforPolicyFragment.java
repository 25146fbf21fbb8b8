/*
 * Shows the policy articles as a paged pull-to-refresh list under a header with two links. The
 * presenter created in initPresenter loads pages and answers through showArticles, showEmpty or
 * showLoadFailed. page is the shared cursor: it is reset to 1 on pull-down, raised on pull-up, and
 * stepped back when a later page comes back empty or failed. articles collects the rows and is
 * handed to the adapter, while the list mode and a footer mark the last page. initPresenter has to
 * run before onCreateView, because the first load is issued there.
 */
package com.dravotia.org.featuresmalltown.presentation.view.fragment.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.api.RetrofitClient;
import com.dravotia.org.featuresmalltown.presentation.content.InformationArticlePresenter;
import com.dravotia.org.featuresmalltown.presentation.content.InformationArticlePresenterImpl;
import com.dravotia.org.featuresmalltown.presentation.model.infor.InforArticleDto;
import com.dravotia.org.featuresmalltown.presentation.view.adapter.infor.InforArticleAdapter;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.policy.PolicyActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.web.WebInforDetaliActivity;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.PresenterFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 政策文件的fragment
 */

public class InforPolicyFragment extends PresenterFragment implements PolicyView{
    @BindView(R.id.infor_policy_pulltolistview)
    PullToRefreshListView infor_policy_pulltolistview;

    /**
     * Inner ListView of the pull-to-refresh widget; the header, footer and adapter are attached to
     * it.
     */
    private ListView listView;
    private Unbinder unbinder;
    private InforArticleAdapter adapter;
    /**
     * Page number of the latest request; every callback reads it to decide whether to replace or
     * append rows.
     */
    private int page=1;
    /**
     * The same list instance is passed to the adapter, so item clicks index into it directly.
     */
    private List<InforArticleDto.DataBean> articles=new ArrayList<>();
    private View footView;
    private TextView footTv;
    private InformationArticlePresenter presenter;

    private ApiService api;
    private BaseActivity activity;

    private TextView countryTv;
    private TextView districtTv;

    @Override
    public void initPresenter() {
        api = RetrofitClient.createService(ApiService.class);
        activity = new BaseActivity() {
            @Override
            public void initViews() {

            }
        };
        presenter = new InformationArticlePresenterImpl(api, getActivity(), activity, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.infor_policy_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        initListView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initListView() {
        listView = infor_policy_pulltolistview.getRefreshableView();
        registerForContextMenu(listView);
        adapter = new InforArticleAdapter(getActivity());
        // The header is added before setAdapter below, because older Android versions only accept
        // ListView headers added before the adapter.
        initHeader();
        page = 1;
        presenter.loadArticlePage(page);
        infor_policy_pulltolistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restores pull-up after the last page turned it off, since the list starts again
                // from page 1.
                infor_policy_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
                page = 1;
                presenter.loadArticlePage(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page += 1;
                presenter.loadArticlePage(page);
            }
        });
        infor_policy_pulltolistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first two positions are treated as non-article rows, one of them the header
                // from initHeader, so article i sits at position i+2. With 5 articles, positions 2
                // to 6 map to indices 0 to 4, and positions 0, 1 and 7 (the footer) are ignored.
                // Clicks are also ignored while the adapter shows its empty or failed state.
                if (adapter.empty || adapter.failed || position < 2 || position > articles.size() + 1) return;
                Intent intent=new Intent(getActivity(),WebInforDetaliActivity.class);
                intent.putExtra("InforTitle",articles.get(position-2).getTitle());
                intent.putExtra("InforUrl",articles.get(position-2).getDetail());
                intent.putExtra("InforImg",articles.get(position-2).getTitleImage());
                intent.putExtra("inforId",articles.get(position-2).getNewsid());
                intent.putExtra("isFavorited",articles.get(position-2).getIsFavorited());
                startActivity(intent);
            }
        });
        listView.setAdapter(adapter);
    }

    private void initHeader() {
        RelativeLayout headerView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.infor_policy_header_view, null);
        countryTv= (TextView) headerView.findViewById(R.id.policy_country_tv);
        districtTv= (TextView) headerView.findViewById(R.id.policy_district_tv);
        countryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),PolicyActivity.class);
                // policyType 1 for the country link; the district link below sends 2.
                intent.putExtra("policyType",1);
                startActivity(intent);
            }
        });
        districtTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),PolicyActivity.class);
                intent.putExtra("policyType",2);
                startActivity(intent);
            }
        });
        listView.addHeaderView(headerView);
    }

    @Override
    public void showArticles(List<InforArticleDto.DataBean> datas, int totalpage) {
        // The bound view is null after onDestroyView, so a reply that arrives late is dropped.
        if (infor_policy_pulltolistview == null) return;
        stopRefresh();
        // Page 1 replaces the rows and later pages append; an empty later page leaves the list as
        // it was.
        if (page == 1) {
            articles.clear();
            articles.addAll(datas);
        } else {
            articles.addAll(datas);
        }
        if (articles != null && articles.size() > 0) {
            adapter.failed = false;
            adapter.empty = false;
            adapter.setItems(articles);
            adapter.notifyDataSetChanged();
        } else if (articles != null && articles.size() == 0 && page == 1) {
            adapter.empty = true;
            adapter.notifyDataSetChanged();
        }
        // On the last page one footer is shown and pull-up is disabled; the footer is removed
        // first so it is never added twice. For example, with totalpage 3 the footer appears once
        // page 3 arrives. On any other page the footer is removed and both directions are allowed.
        if (page == totalpage) {
            // The footer view is inflated once and reused across reloads.
            if (footView == null) {
                footView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footview, null);
                footTv = (TextView) footView.findViewById(R.id.foot_view);
                footTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
            listView.removeFooterView(footView);
            listView.addFooterView(footView);
            infor_policy_pulltolistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else{
            if (footView!=null){
                listView.removeFooterView(footView);
            }
            infor_policy_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    @Override
    public void showEmpty() {
        if (infor_policy_pulltolistview == null) return;
        stopRefresh();
        if (page == 1) {
            adapter.empty = true;
            adapter.notifyDataSetChanged();
            infor_policy_pulltolistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            // Steps back so the next pull-up asks for the same page again: if page 4 comes back
            // empty, page returns to 3 and the next pull-up requests 4 again.
            page--;
        }
        if (footView != null) {
            listView.removeFooterView(footView);
        }
    }

    @Override
    public void showLoadFailed() {
        if (infor_policy_pulltolistview == null) return;
        stopRefresh();
        if (page == 1) {
            adapter.failed = true;
            adapter.notifyDataSetChanged();
        } else {
            // Same step-back as in showEmpty, so a failed page is retried on the next pull-up.
            page--;
        }
        if (footView != null) {
            listView.removeFooterView(footView);
        }
    }

    public void stopRefresh() {
        infor_policy_pulltolistview.onRefreshComplete();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound list view, which the callbacks above check before touching the UI.
        unbinder.unbind();
    }
}
