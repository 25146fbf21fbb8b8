/*
 * Shows a paged, pull-to-refresh list of investment items and opens a tapped item's detail URL in
 * a web activity. initPresenter must run before the view is created, because onCreateView binds
 * the views and initView at once asks the presenter for page 1. The presenter reports back through
 * showInvestments, showEmpty or showLoadFailed. These share the page counter and dataList with the
 * refresh listeners: pull-down resets to page 1, pull-up advances it, and failures roll it back.
 * Every callback returns early once onDestroyView has unbound the views.
 */
package com.dravotia.org.featuresmalltown.presentation.view.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.dravotia.org.featuresmalltown.presentation.main.InvestmentLoader;
import com.dravotia.org.featuresmalltown.presentation.main.InvestmentLoaderImpl;
import com.dravotia.org.featuresmalltown.presentation.model.thinktank.InvestmentDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.web.WebNormalActivity;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.PresenterFragment;
import com.dravotia.org.featuresmalltown.presentation.view.thinktank.InvestmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class InvestmentFragment extends PresenterFragment implements InvestmentView {

    @BindView(R.id.investment_pulltolistview)
    PullToRefreshListView investment_pulltolistview;

    private Unbinder unbinder;//注解工具对象

    private InvestmentLoader presenter;
    private ApiService dataService;
    private BaseActivity baseActivity;
    private InvestmentAdapter adapter;
    private TextView footTextView;
    private View footView;
    ListView listView;

    /**
     * Page last requested: at 1 the next result replaces the list, and at higher values it is
     * appended.
     */
    private int page=1;
    private List<InvestmentDto.DataBean> dataList =new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.investment_fragment, container, false);

        unbinder = ButterKnife.bind(this,rootView);

        initView();

        return rootView;
    }

    private void initView() {

        // Kept in listView because showInvestments adds and removes the footer on this inner list,
        // not on the wrapper.
        listView=investment_pulltolistview.getRefreshableView();
        registerForContextMenu(listView);
        adapter = new InvestmentAdapter(getActivity());
        listView.setAdapter(adapter);

        investment_pulltolistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView){//下拉刷新
                // Re-enables pull-up, which the last-page branch of showInvestments turns off.
                investment_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
                page=1;
                presenter.loadPage(page);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView){//上拉加载
                page++;
                presenter.loadPage(page);
            }
        });

        investment_pulltolistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions run one ahead of dataList indices, so with 3 items positions 1
                // to 3 map to indices 0 to 2. Position 0 and anything past the data, such as the
                // footer, are ignored.
                if(position<1 || position>dataList.size()) return;
                Intent intent = new Intent(getActivity(),WebNormalActivity.class);
                intent.putExtra("webTitle","");
                intent.putExtra("webUrl",dataList.get(position-1).getDetailUrl());
                startActivity(intent);
            }
        });

        presenter.loadPage(page);
    }

    @Override
    public void initPresenter(){
        dataService = RetrofitClient.createService(ApiService.class);
        baseActivity=new BaseActivity(){
            @Override
            public void initViews() {

            }
        };
        // The presenter gets a Retrofit-built ApiService, the host activity, an anonymous
        // BaseActivity with an empty initViews, and this fragment as the view that receives
        // results.
        presenter =new InvestmentLoaderImpl(dataService,getActivity(),baseActivity,this);
    }

    @Override
    public void onDestroyView(){
        // unbind nulls investment_pulltolistview, which the show callbacks check so they ignore
        // results that arrive after the view is gone.
        super.onDestroyView();
        //解绑
        unbinder.unbind();
    }

    @Override
    public void showInvestments(List<InvestmentDto.DataBean> collection, int totalPage) {
        if(investment_pulltolistview==null) return;

        stopRefreshing();

        if(page==1){
            dataList.clear();
            dataList.addAll(collection);
        }else{
            dataList.addAll(collection);
        }

        if(dataList!=null && dataList.size()>0){
            adapter.failed=false;
            adapter.empty=false;
            adapter.setItems(dataList);
            adapter.notifyDataSetChanged();
        }else if(dataList!=null && dataList.size()==0 && page==1){
            adapter.empty=true;
            adapter.notifyDataSetChanged();
        }

        // Reaching totalPage shows the footer and limits the list to pull-down, so no further page
        // is requested. For example, page 3 of 3 stops here, while page 2 of 3 keeps pull-up
        // enabled.
        if(page==totalPage){//如果是最后一页
            if (footView==null){
                footView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footview, null);
                footTextView = (TextView) footView.findViewById(R.id.foot_view);
                footTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            // Removing first keeps the footer from being added twice when the last page is
            // reloaded.
            listView.removeFooterView(footView);
            listView.addFooterView(footView);
            investment_pulltolistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else{
            if(footView!=null){
                listView.removeFooterView(footView);
            }
            investment_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    @Override
    public void showEmpty() {
        if(investment_pulltolistview==null) return;
        stopRefreshing();
        if (page==1){
            adapter.empty=true;
            adapter.notifyDataSetChanged();
            investment_pulltolistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else{
            // An empty later page undoes the pull-up increment, so the next pull-up asks for the
            // same page again: from page 3 it returns to 2, and the next pull-up retries 3.
            page--;
        }
        if(footView!=null){
            listView.removeFooterView(footView);
        }
    }

    @Override
    public void showLoadFailed() {
        if(investment_pulltolistview==null) return;
        stopRefreshing();
        if (page==1){
            adapter.failed=true;
            adapter.notifyDataSetChanged();
        }else{
            // As in showEmpty, a failed later page keeps the items already shown and rolls page
            // back for a retry.
            page--;
        }
        if(footView!=null){
            listView.removeFooterView(footView);
        }
    }

    public void stopRefreshing(){
        // Ends the pull-to-refresh indicator; each result callback calls it before updating the
        // list.
        investment_pulltolistview.onRefreshComplete();
    }

}
