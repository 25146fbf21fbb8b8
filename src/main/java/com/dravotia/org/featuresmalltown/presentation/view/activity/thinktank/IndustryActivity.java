/*
 * Shows a paged list of industry entries in a pull-to-refresh list and opens a tapped entry's
 * detail URL in WebNormalActivity under a fixed title. initViews creates the presenter. initView
 * wires the title bar, adapter and listeners and requests page 1, and the presenter answers
 * through showIndustries, showEmpty or showLoadFailed. Those callbacks share the page counter with
 * the refresh listeners: page 1 replaces the list, later pages append, and a failed or empty later
 * page rolls the counter back.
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
import com.dravotia.org.featuresmalltown.presentation.main.IndustryLoader;
import com.dravotia.org.featuresmalltown.presentation.main.IndustryLoaderImpl;
import com.dravotia.org.featuresmalltown.presentation.model.thinktank.IndustryDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.web.WebNormalActivity;
import com.dravotia.org.featuresmalltown.presentation.view.thinktank.ThinkTankIndustryAdapter;

import java.util.ArrayList;
import java.util.List;

public class IndustryActivity extends BaseActivity implements IndustryView{
    @BindView(R.id.industry_title)
    RelativeLayout industry_title;
    @BindView(R.id.industry_pulltolistview)
    PullToRefreshListView industry_pulltolistview;

    private ApiService api;
    private BaseActivity stubActivity;
    private IndustryLoader presenter;
    private ThinkTankIndustryAdapter adapter;

    private View footView;
    private TextView footTextView;
    private ListView listView;

    /**
     * Page last requested: reset to 1 by pull-down, raised before each pull-up request, and
     * lowered again when that request comes back failed or empty.
     */
    private int page = 1;
    /**
     * All rows loaded so far; list position n shows dataList index n - 1.
     */
    private List<IndustryDto.DataBean > dataList = new ArrayList<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industry);
        ButterKnife.bind(this);

        initView();
    }

    @Override
    public void initViews() {
        api = RetrofitClient.createService(ApiService.class);
        // Handed to the presenter as its activity argument; its own initViews is empty.
        stubActivity = new BaseActivity() {
            @Override
            public void initViews() {

            }
        };
        presenter = new IndustryLoaderImpl(api, this, stubActivity, this);
    }

    /**
     * Must run after presenter is set, as its last step loads page 1 through it.
     */
    public void initView(){
        TextView title = (TextView) industry_title.findViewById(R.id.base_title);
        title.setText("产业联盟");
        ImageView goBack = (ImageView) industry_title.findViewById(R.id.base_goback);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        listView = industry_pulltolistview.getRefreshableView();
        registerForContextMenu(listView);
        adapter = new ThinkTankIndustryAdapter(this);
        listView.setAdapter(adapter);

        industry_pulltolistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView){
                // Restores pull-up, which the last page may have switched off.
                industry_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
                page = 1;
                presenter.loadPage(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView){
                // Raised before the request so the callbacks compare the page actually fetched;
                // after page 2 this asks for page 3.
                page++;
                presenter.loadPage(page);
            }
        });
        industry_pulltolistview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent,final View view,int position,long id) {
                // With 10 rows, positions 1 to 10 map to indexes 0 to 9; the header at 0 and a
                // footer at 11 are ignored.
                if (position < 1 || position > dataList.size()) return;
                // the list's first row is the pull-to-refresh header
                Intent intent = new Intent(IndustryActivity.this, WebNormalActivity.class);
                // Every item opens under the same fixed title; only the URL comes from the row.
                intent.putExtra("webTitle", "企业信息");
                intent.putExtra("webUrl", dataList.get(position - 1).getDetailUrl());
                startActivity(intent);
            }
        });

        presenter.loadPage(page);

    }
    /**
     * Page 1 clears dataList before adding, and later pages append. The adapter gets the whole
     * list with its failed and empty flags cleared, or, for an empty first page, only the empty
     * flag set. When page equals lastPage the footer goes in and pull-up is disabled; otherwise
     * the footer comes out and both directions are allowed.
     */
    @Override
    public void showIndustries(List<IndustryDto.DataBean> industries, int lastPage) {
        stopRefreshing();
        if(page == 1){
            dataList.clear();
            dataList.addAll(industries);
        }else{
            dataList.addAll(industries);
        }
        if(dataList!= null && dataList.size()>0){
            adapter.failed = false;
            adapter.empty = false;
            adapter.setItems(dataList);
            adapter.notifyDataSetChanged();
        }else if(dataList!= null && dataList.size() == 0 && page == 1){
            adapter.empty = true;
            adapter.notifyDataSetChanged();
        }
        // on the last page show the footer and allow only pull-down
        if(page == lastPage){
            if(footView == null){
                footView = LayoutInflater.from(this).inflate(R.layout.listview_footview,null);
                footTextView  = (TextView) footView.findViewById(R.id.foot_view);
                footTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
            // Removing first keeps a repeated last-page load from adding a second footer.
            listView.removeFooterView(footView);
            listView.addFooterView(footView);
            industry_pulltolistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else{
            if(footView != null){
                listView.removeFooterView(footView);
            }
            industry_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * On page 1 the adapter's failed flag is set. On a later page the counter is decremented: a
     * failed page 4 sets it back to 3, so the next pull-up retries 4.
     */
    @Override
    public void showLoadFailed() {
        stopRefreshing();
        if(page == 1) {
            adapter.failed =true;
            adapter.notifyDataSetChanged();
        }else{
            page--;
        }
        if(footView != null){
            listView.removeFooterView(footView);
        }
    }

    /**
     * Like showLoadFailed, but it sets the empty flag and also disables pull-up when page 1 has
     * nothing.
     */
    @Override
    public void showEmpty() {
        stopRefreshing();
        if(page == 1) {
            adapter.empty = true;
            adapter.notifyDataSetChanged();
            industry_pulltolistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else{
            page--;
        }
        if(footView != null){
            listView.removeFooterView(footView);
        }
    }
    /**
     * Hides the refresh spinner; every result callback calls it first.
     */
    public void stopRefreshing() {
        industry_pulltolistview.onRefreshComplete();
    }
}
