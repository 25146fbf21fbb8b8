/*
 * Shows a paged list of towns in a pull-to-refresh list and opens a tapped town's detail page in
 * WebNormalActivity. initViews builds the presenter around the API service. initView wires the
 * title bar, adapter and refresh listeners, then asks the presenter for page 1. The presenter
 * answers through showBusinessSmallTowns, showEmpty or showLoadFailed; each stops the spinner and
 * reads the shared page counter to decide whether to replace, append or roll back. The refresh
 * mode and a footer view mark whether more pages remain.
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
import com.dravotia.org.featuresmalltown.presentation.main.BusinessSmallTownLoader;
import com.dravotia.org.featuresmalltown.presentation.main.BusinessSmallTownLoaderImpl;
import com.dravotia.org.featuresmalltown.presentation.model.thinktank.BusinessSmallTownDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.web.WebNormalActivity;
import com.dravotia.org.featuresmalltown.presentation.view.thinktank.BusinessSmallTownAdapter;

import java.util.ArrayList;
import java.util.List;

public class BusinessActivity extends BaseActivity implements BusinessSmallTownView{
    @BindView(R.id.business_title)
    RelativeLayout business_title;
    @BindView(R.id.business_pulltolistview)
    PullToRefreshListView business_pulltolistview;

    private BusinessSmallTownLoader presenter;
    private ApiService api;
    private BaseActivity stubActivity;
    private BusinessSmallTownAdapter adapter;

    private View footView;
    private TextView footTextView;
    private ListView listView;

    /**
     * Page most recently requested: starts at 1, reset to 1 on pull-down, incremented before each
     * pull-up request and decremented when that request fails or comes back empty.
     */
    private int page = 1;
    /**
     * Every row loaded so far, in page order; list positions map to it offset by one.
     */
    private List<BusinessSmallTownDto.DataBean> dataList = new ArrayList<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business);
        ButterKnife.bind(this);

        initView();

    }
    @Override
    public void initViews() {
        api = RetrofitClient.createService(ApiService.class);
        stubActivity = new BaseActivity() {
            @Override
            public void initViews() {

            }
        };
        presenter = new BusinessSmallTownLoaderImpl(api, this, stubActivity, this);
    }

    /**
     * Needs presenter already set, because its last step loads page 1 through it.
     */
    public void initView(){
        TextView title = (TextView) business_title.findViewById(R.id.base_title);
        title.setText("小镇招商");
        ImageView goBack = (ImageView) business_title.findViewById(R.id.base_goback);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        listView = business_pulltolistview.getRefreshableView();
        registerForContextMenu(listView);
        adapter = new BusinessSmallTownAdapter(BusinessActivity.this);
        listView.setAdapter(adapter);

        business_pulltolistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView){
                // Re-enables pull-up in case the last page had switched the list to pull-down
                // only.
                business_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
                page = 1;
                presenter.loadPage(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView){
                // Incremented before loading so the result callbacks see the page being fetched;
                // after page 2 has loaded, pulling up asks for 3.
                page++;
                presenter.loadPage(page);
            }
        });
        business_pulltolistview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent,final View view,int position,long id) {
                // Position 1 maps to dataList index 0; position 0 and anything past
                // dataList.size(), such as a footer row, are ignored.
                if (position < 1 || position > dataList.size()) return;
                // the list's first row is the pull-to-refresh header
                Intent intent = new Intent(BusinessActivity.this, WebNormalActivity.class);
                intent.putExtra("webTitle", dataList.get(position - 1).getTownName());
                intent.putExtra("webUrl", dataList.get(position - 1).getDetailUrl());
                startActivity(intent);
            }
        });

        presenter.loadPage(page);

    }
    /**
     * Page 1 replaces dataList and later pages append to it. A non-empty list goes to the adapter
     * with its failed and empty flags cleared; an empty first page sets the empty flag instead.
     * lastPage is compared with page to choose the footer and refresh mode.
     */
    @Override
    public void showBusinessSmallTowns(List<BusinessSmallTownDto.DataBean> towns , int lastPage) {
        stopRefreshing();
        if(page == 1){
            dataList.clear();
            dataList.addAll(towns);
        }else{
            dataList.addAll(towns);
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
            // Removing before adding keeps the footer from being added twice when the last page
            // loads again.
            listView.removeFooterView(footView);
            listView.addFooterView(footView);
            // Pull-up is turned off so no page past lastPage is requested.
            business_pulltolistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else{
            if(footView != null){
                listView.removeFooterView(footView);
            }
            business_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
        }

    }

    /**
     * On page 1 the empty state is shown and pull-up is disabled. On a later page only the counter
     * rolls back: an empty page 3 puts page back to 2, so the next pull-up asks for 3 again.
     */
    @Override
    public void showEmpty() {
        stopRefreshing();
        if(page == 1) {
            adapter.empty = true;
            adapter.notifyDataSetChanged();
            business_pulltolistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else{
            page--;
        }
        if(footView != null){
            listView.removeFooterView(footView);
        }
    }

    /**
     * Mirrors showEmpty: page 1 sets the adapter's failed flag, while a later page only undoes the
     * increment so that page can be retried.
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
     * Ends the pull-to-refresh spinner; each result callback calls it first.
     */
    public void stopRefreshing() {
        business_pulltolistview.onRefreshComplete();
    }
}
