/*
 * Shows a paged, pull-to-refresh list of towns filtered by a province code and a comma-joined
 * string of industry codes, plus a filter panel opened and closed from the location title. Opening
 * the panel asks the presenter for the menu, and showMenus fills the province and industry lists
 * and their adapters. Taps in those lists change only the pending choice, and confirm turns it
 * into a page-1 request and closes the panel. Town results return through showSmallTowns,
 * showEmpty or showLoadFailed, which share page and towns with the refresh listeners.
 * initPresenter must run before onCreateView, and setCallback before the first toggle.
 */
package com.dravotia.org.featuresmalltown.presentation.view.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.api.RetrofitClient;
import com.dravotia.org.featuresmalltown.presentation.model.smalltownlist.SmallTownDto;
import com.dravotia.org.featuresmalltown.presentation.model.smalltownlist.SmallTownMenuDto;
import com.dravotia.org.featuresmalltown.presentation.smalltown.presenter.SmallTownPresenter;
import com.dravotia.org.featuresmalltown.presentation.smalltown.presenter.SmallTownPresenterImpl;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.LoadingView;
import com.dravotia.org.featuresmalltown.presentation.view.activity.web.WebTownDetailActivity;
import com.dravotia.org.featuresmalltown.presentation.view.adapter.smalltown.LocationAdapter;
import com.dravotia.org.featuresmalltown.presentation.view.adapter.smalltown.SmallTownAdapter;
import com.dravotia.org.featuresmalltown.presentation.view.adapter.smalltown.SmallTownIndustryAdapter;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.PresenterFragment;
import com.dravotia.org.featuresmalltown.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SmalltownlistFragment extends PresenterFragment implements SmallTownView {


    /**
     * True while the filter panel is open; togglePopup reads it to pick its branch and then flips
     * it.
     */
    public boolean popupVisible = false;//是否选择地区或行业

    @BindView(R.id.smalltown_location)
    public TextView smalltown_location;
    @BindView(R.id.smalltown_location_choose_point)
    public ImageView smalltown_location_choose_point;

    @BindView(R.id.popuwindow_shown_frag)
    public View popuwindow_shown_frag;
    @BindView(R.id.smalltown_location_rl)
    public RelativeLayout smalltown_location_rl;

    @BindView(R.id.smalltown_location_lv)
    ListView smalltown_location_lv;
    @BindView(R.id.smalltown_industrydytype_lv)
    ListView smalltown_industrydytype_lv;

    @BindView(R.id.smalltown_pulltolistview)
    PullToRefreshListView smalltown_pulltolistview;

    private Unbinder unbinder;//注解工具对象

    /**
     * Told when the panel opens or closes; togglePopup calls it without a null check, so it must
     * be set first.
     */
    private LoadingView callback;

    private SmallTownPresenter presenter;
    private ApiService dataService;
    private BaseActivity baseActivity;
    private LocationAdapter locationAdapter;
    private SmallTownIndustryAdapter industryAdapter;
    private ListView listView;
    private SmallTownAdapter adapter;
    private TextView footTextView;
    private View footView;

    private List<SmallTownMenuDto.DataBean.ProvinceBean> provinces = new ArrayList<>();//地区列表
    private List<SmallTownMenuDto.DataBean.IndustryBean> industries = new ArrayList<>();//产业类型列表

    private int page=1;
    private List<SmallTownDto.DataBean> towns = new ArrayList<>();//小镇列表
    /**
     * Current filter. Both codes start empty, are overwritten by showMenus, and are sent with
     * every loadPage call.
     */
    private String provinceCode="";
    /**
     * Built as comma-joined industry codes in confirmSmalltownLocationClick.
     */
    private String industryCodes="";


    public void setCallback(LoadingView callback){
        this.callback=callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.smalltownlist_fragment, container, false);

        unbinder = ButterKnife.bind(this,rootView);

        initViews();

        return rootView;
    }

    private void initViews() {
        smalltown_location_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only records and highlights the tapped province; no towns are loaded until
                // confirm is pressed.
                smalltown_location.setText(provinces.get(position).getPname());
                provinceCode=String.valueOf(provinces.get(position).getPcode());
                locationAdapter.setSelectedPosition(position);
                locationAdapter.notifyDataSetInvalidated();
            }
        });

        smalltown_industrydytype_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Industries are multi-select: each tap flips that entry's chosen flag, which
                // confirm reads later.
                if(industries.get(position).isIfChoose()){
                    industries.get(position).setIfChoose(false);
                }else{
                    industries.get(position).setIfChoose(true);
                }
                industryAdapter.notifyDataSetChanged();
            }
        });

        listView=smalltown_pulltolistview.getRefreshableView();
        registerForContextMenu(listView);
        adapter = new SmallTownAdapter(getActivity());
        listView.setAdapter(adapter);

        smalltown_pulltolistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView){//下拉刷新
                smalltown_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
                page=1;
                // Pull-down reloads page 1 with the current filter and re-enables pull-up, which
                // the last-page branch disables.
                presenter.loadPage(page,provinceCode,industryCodes);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView){//上拉加载
                page++;
                presenter.loadPage(page,provinceCode,industryCodes);
            }
        });


        smalltown_pulltolistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions run one ahead of towns indices: with 5 towns, positions 1 to 5 open
                // indices 0 to 4. Position 0, or a footer tap past the data, is ignored.
                if(position<1 || position>towns.size()) return;
                Intent intent = new Intent(getActivity(),WebTownDetailActivity.class);
                intent.putExtra("townTitle",towns.get(position-1).getName());//标题
                intent.putExtra("townDetail",towns.get(position-1).getDetail());//详情
                intent.putExtra("townId",towns.get(position-1).getTownid());//id
                intent.putExtra("isFavorited",towns.get(position-1).getIsFollowd());//是否关注了
                startActivity(intent);
            }
        });

        // Loads with whatever filter is current; on the first view both codes are still empty
        // because no menu has arrived yet.
        presenter.loadPage(page,provinceCode,industryCodes);
    }

    @Override
    public void initPresenter(){
        dataService = RetrofitClient.createService(ApiService.class);
        baseActivity=new BaseActivity(){
            @Override
            public void initViews() {

            }
        };
        // The presenter receives a Retrofit-built ApiService, the host activity, an anonymous
        // BaseActivity with an empty initViews, and this fragment as the view for its results.
        presenter =new SmallTownPresenterImpl(dataService,getActivity(),baseActivity,this);
    }

    @OnClick({R.id.smalltown_location_title})
    public void smalltownLocationChoosePointClick() {
        togglePopup();
    }

    @OnClick({R.id.confirm_smalltownlocation})
    public void confirmSmalltownLocationClick() {
        // Starting from an empty string lets the loop below rebuild the codes from scratch, and
        // page 1 makes the result replace the list.
        industryCodes="";
        page=1;

        // With no province tapped, the first province in the menu is used; if the menu list is
        // empty, the code stays empty.
        if(TextUtils.isEmpty(provinceCode)&&!provinces.isEmpty()){
            provinceCode=String.valueOf(provinces.get(0).getPcode());
        }

        for(SmallTownMenuDto.DataBean.IndustryBean bean:industries){
            if(bean.isIfChoose()){
                // A comma is prefixed only when codes already exist: chosen codes 3 then 7 give
                // "3" and then "3,7".
                industryCodes=(TextUtils.isEmpty(industryCodes)?"":industryCodes+",")+String.valueOf(bean.getIcode());
            }
        }

        // With no industry chosen, nothing is requested and the panel stays open, with
        // industryCodes left empty.
        if(TextUtils.isEmpty(industryCodes)){
            ToastUtils.showTextDuration(getActivity(),"请至少选择一个产业类型",Toast.LENGTH_SHORT);
        }else{
            presenter.loadPage(page,provinceCode,industryCodes);
            // Forcing the flag to true makes togglePopup take its closing branch, whatever the
            // state was.
            popupVisible=true;
            togglePopup();
        }
    }

    public void togglePopup(){
        if (popupVisible) {
            // Closing: the arrow points down, the callback is told, both panel views are hidden,
            // the title returns to its normal colour, and the province highlight is reset to row
            // 0.
            smalltown_location_choose_point.setImageResource(R.drawable.smalltown_location_down);
            callback.onPopupHidden();
            smalltown_location_rl.setVisibility(View.GONE);
            popuwindow_shown_frag.setVisibility(View.GONE);
            smalltown_location.setTextColor(getResources().getColor(R.color.color_353c47));
            popupVisible=false;
            if (locationAdapter!=null){
                locationAdapter.setSelectedPosition(0);
                locationAdapter.notifyDataSetChanged();
            }
        } else {
            smalltown_location_choose_point.setImageResource(R.drawable.smalltown_location_up);
            callback.onPopupShown();
            smalltown_location_rl.setVisibility(View.VISIBLE);
            popuwindow_shown_frag.setVisibility(View.VISIBLE);
            smalltown_location.setTextColor(getResources().getColor(R.color.color_16c4b0));
            popupVisible=true;

            // Every opening reloads the menu, and showMenus then resets the choice to the first
            // province and first industry, discarding earlier taps.
            presenter.loadMenu();
        }
    }

    @Override
    public void onDestroyView(){
        // unbind nulls smalltown_pulltolistview, the field each presenter callback checks before
        // touching views.
        super.onDestroyView();
        //解绑
        unbinder.unbind();
        //适配器随列表视图一起释放，新视图由showMenus重新设置
        locationAdapter=null;
        industryAdapter=null;
    }

    @Override
    public void showMenus(List<SmallTownMenuDto.DataBean> menus) {
        if(smalltown_pulltolistview==null) return;
        // Only the first menu entry is used. It must hold at least one province and one industry,
        // or these get calls throw IndexOutOfBoundsException; their first items become the default
        // filter.
        provinceCode=String.valueOf(menus.get(0).getProvince().get(0).getPcode());
        industryCodes=String.valueOf(menus.get(0).getIndustry().get(0).getIcode());

        provinces.clear();
        provinces.addAll(menus.get(0).getProvince());

        industries.clear();

        // Every industry starts unchosen before the first one is marked below, matching the
        // default industryCodes set above.
        for(SmallTownMenuDto.DataBean.IndustryBean bean:menus.get(0).getIndustry()){
            bean.setIfChoose(false);
            industries.add(bean);
        }

        smalltown_location.setText(menus.get(0).getProvince().get(0).getPname());

        industries.get(0).setIfChoose(true);

        //地区adapter
        if (locationAdapter==null){
            // The first menu for this view creates and attaches the adapter; later menus only
            // refresh the existing adapter.
            locationAdapter = new LocationAdapter(getActivity(),provinces);
            smalltown_location_lv.setAdapter(locationAdapter);
        }else{
            locationAdapter.notifyDataSetChanged();
        }

        if (industryAdapter==null){
            industryAdapter = new SmallTownIndustryAdapter(getActivity(),industries);
            smalltown_industrydytype_lv.setAdapter(industryAdapter);
        }else{
            industryAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showSmallTowns(List<SmallTownDto.DataBean> collection, int totalPage) {
        if(smalltown_pulltolistview==null) return;
        stopRefreshing();

        // Page 1 replaces towns, including after a filter change; later pages are appended.
        if(page==1){
            towns.clear();
            towns.addAll(collection);
        }else{
            towns.addAll(collection);
        }

        if(towns!=null && towns.size()>0){
            adapter.failed=false;
            adapter.empty=false;
            adapter.setItems(towns);
            adapter.notifyDataSetChanged();
        }else if(towns!=null && towns.size()==0 && page==1){
            adapter.empty=true;
            adapter.notifyDataSetChanged();
        }

        // At totalPage the footer is shown and only pull-down remains. For example, page 4 of 4
        // stops here, while page 2 of 4 keeps pull-up.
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
            // Removed before adding, so reloading the last page does not attach the footer twice.
            listView.removeFooterView(footView);
            listView.addFooterView(footView);
            smalltown_pulltolistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else{
            if(footView!=null){
                listView.removeFooterView(footView);
            }
            smalltown_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
        }

    }

    @Override
    public void showEmpty() {
        if(smalltown_pulltolistview==null) return;
        stopRefreshing();
        if (page==1){
            adapter.empty=true;
            adapter.notifyDataSetChanged();
            smalltown_pulltolistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else{
            // Undoes the pull-up increment so the next pull-up retries the same page: an empty
            // page 3 sets page back to 2.
            page--;
        }
        if(footView!=null){
            listView.removeFooterView(footView);
        }

    }

    @Override
    public void showLoadFailed() {
        if(smalltown_pulltolistview==null) return;
        stopRefreshing();
        if (page==1){
            adapter.failed=true;
            adapter.notifyDataSetChanged();
        }else{
            // A failed later page keeps the towns already listed and rolls page back, as in
            // showEmpty.
            page--;
        }
        if(footView!=null){
            listView.removeFooterView(footView);
        }

    }

    public void stopRefreshing(){
        smalltown_pulltolistview.onRefreshComplete();
    }

}
