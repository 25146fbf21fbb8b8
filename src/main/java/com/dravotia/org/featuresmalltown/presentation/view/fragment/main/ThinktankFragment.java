/*
 * Shows the think-tank screen: a pull-to-refresh list whose header holds a banner pager and eight
 * shortcut buttons, followed by rows of small towns. initPresenter builds the presenter that
 * initView uses, so it must run before the view is created. Loading is chained: a banner result,
 * whether shown, empty or failed, triggers loadSmallTowns, and the town result refills the shared
 * towns list and sets the adapter's empty or failed flags. Every show callback that touches views
 * returns early once onDestroyView has unbound the list view. Banner auto-scroll starts with the
 * first banner reply and stops in onDestroy.
 */
package com.dravotia.org.featuresmalltown.presentation.view.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.api.ApiUrls;
import com.dravotia.org.featuresmalltown.api.RetrofitClient;
import com.dravotia.org.featuresmalltown.presentation.main.MainPresenter;
import com.dravotia.org.featuresmalltown.presentation.main.MainPresenterImpl;
import com.dravotia.org.featuresmalltown.presentation.model.BannerDto;
import com.dravotia.org.featuresmalltown.presentation.model.smalltownlist.SmallTownDto;
import com.dravotia.org.featuresmalltown.presentation.view.adapter.smalltown.SmallTownAdapter;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.SubmitMessageActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank.BusinessActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank.ExpertActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank.FlatActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank.IndustryActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank.MemoirActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank.TrainCoachActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.web.WebNormalActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.web.WebTownDetailActivity;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.PresenterFragment;
import com.dravotia.org.featuresmalltown.presentation.view.widgets.BannerViewpager;
import com.dravotia.org.featuresmalltown.util.BannerController;

import java.util.ArrayList;
import java.util.List;

//智库
public class ThinktankFragment extends PresenterFragment implements View.OnClickListener, HomeView {
    /**
     * Held from onCreateView until onDestroyView, where it clears the bound list view.
     */
    private Unbinder unbinder;
    @BindView(R.id.thinktank_pulltolistview)
    PullToRefreshListView thinktank_pulltolistview;
    /**
     * The inner ListView of the pull-to-refresh widget; the header view and the adapter are both
     * attached to it.
     */
    ListView listView;
    private BannerViewpager bannerViewpager;
    private LinearLayout pointGroup;
    private TextView trainTextView;
    private TextView projectTextView;
    private TextView planTextView;
    private TextView expertTextView;
    private TextView businessTextView;
    private TextView flatTextView;
    private TextView memoirTextView;
    private TextView industryTextView;

    private BannerController bannerController;
    private SmallTownAdapter adapter;

    private View footerView;
    private TextView footerTextView;
    /**
     * Single list object kept for the fragment's whole life; the item click listener indexes into
     * it, so it is refilled in place, never replaced.
     */
    private List<SmallTownDto.DataBean> towns = new ArrayList<>();
    /**
     * Set in initPresenter; initView calls it directly, so a null here means initPresenter has not
     * run yet.
     */
    private MainPresenter presenter;
    private ApiService townService;
    private BaseActivity baseActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.thinktank_fragment, container, false);
        // Binding must come before initView, which reads the bound list view straight away.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        listView = thinktank_pulltolistview.getRefreshableView();
        registerForContextMenu(listView);
        // The header is added before setAdapter below, the order older ListView versions require
        // for header views.
        initHeaderView();
        adapter = new SmallTownAdapter(getActivity());
        thinktank_pulltolistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down only reloads banners, but every banner callback then reloads towns,
                // so one gesture refreshes both parts.
                presenter.loadBanners(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        thinktank_pulltolistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows below 2 are treated as header rows and anything past the towns is ignored;
                // with 3 towns, positions 2, 3 and 4 map to towns 0, 1 and 2, and position 5
                // returns early.
                if (position < 2 || position > towns.size() + 1) return;
                Intent intent = new Intent(getActivity(), WebTownDetailActivity.class);
                intent.putExtra("townTitle", towns.get(position - 2).getName());
                intent.putExtra("townDetail", towns.get(position - 2).getDetail());
                intent.putExtra("townId", towns.get(position - 2).getTownid());
                intent.putExtra("isFavorited", towns.get(position - 2).getIsFollowd());
                startActivity(intent);
            }
        });
        // Initial load, issued once the refresh listener and click listener are in place.
        presenter.loadBanners(1);
        presenter.loadSmallTowns();
        listView.setAdapter(adapter);
    }

    /**
     * 初始化头部轮播
     */
    private void initHeaderView() {
        // Inflated without a parent; the list supplies the layout parameters when the header is
        // added.
        LinearLayout headerView = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.thinktank_header_view, null);
        bannerViewpager = headerView.findViewById(R.id.thinktank_viewpager);
        pointGroup = headerView.findViewById(R.id.point_group);
        trainTextView = headerView.findViewById(R.id.thinktank_train_tv);
        projectTextView = headerView.findViewById(R.id.thinktank_project_tv);
        planTextView = headerView.findViewById(R.id.thinktank_plan_tv);
        expertTextView = headerView.findViewById(R.id.thinktank_expert_tv);
        businessTextView = headerView.findViewById(R.id.thinktank_business_tv);
        flatTextView = headerView.findViewById(R.id.thinktank_flat_tv);
        memoirTextView = headerView.findViewById(R.id.thinktank_memoir_tv);
        industryTextView = headerView.findViewById(R.id.thinktank_industry_tv);
        trainTextView.setOnClickListener(this);
        projectTextView.setOnClickListener(this);
        planTextView.setOnClickListener(this);
        expertTextView.setOnClickListener(this);
        businessTextView.setOnClickListener(this);
        flatTextView.setOnClickListener(this);
        memoirTextView.setOnClickListener(this);
        industryTextView.setOnClickListener(this);
        listView.addHeaderView(headerView);
    }

    @Override
    public void initPresenter() {
        townService = RetrofitClient.createService(ApiService.class);
        // An anonymous BaseActivity with an empty initViews, created here only to be passed into
        // the presenter.
        baseActivity = new BaseActivity() {
            @Override
            public void initViews() {

            }
        };
        presenter = new MainPresenterImpl(townService, getActivity(), baseActivity, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the list view field to null, which the show callbacks test so that late
        // replies are dropped.
        unbinder.unbind();
    }

    @Override
    public void showBanners(List<BannerDto.DataBean> dataBeans) {
        // A reply can come after onDestroyView has cleared the bound views; it is dropped then.
        if (thinktank_pulltolistview == null) return;
        // Only the first banner reply creates the controller and starts auto-scroll; later replies
        // just rebind the new data, so auto-scroll is never started twice.
        if (bannerController == null) {
            bannerController = new BannerController(getActivity());
            bannerController.setup(bannerViewpager, pointGroup, dataBeans);
            bannerController.startAutoScroll();
        } else {
            bannerController.setup(bannerViewpager, pointGroup, dataBeans);
        }
        // Towns are requested after banners succeed; the empty and failed callbacks below do the
        // same, so the list loads whatever the banner result.
        presenter.loadSmallTowns();
    }

    @Override
    public void onBannersEmpty() {
        presenter.loadSmallTowns();
    }

    @Override
    public void onBannersFailed() {
        presenter.loadSmallTowns();
    }

    @Override
    public void showSmallTowns(List<SmallTownDto.DataBean> dataBeans) {
        if (thinktank_pulltolistview == null) return;
        // Ends the pull-down refresh indicator whether or not any towns arrived.
        thinktank_pulltolistview.onRefreshComplete();
        // Clearing and refilling keeps the same list object that the click listener reads.
        towns.clear();
        towns.addAll(dataBeans);
        // towns is never null, so the branches split only on size; an empty reply sets the empty
        // flag without calling setItems.
        if (towns != null && towns.size() > 0) {
            // Both flags are reset so a previous failed or empty state does not stay on screen
            // once towns arrive.
            adapter.failed = false;
            adapter.empty = false;
            adapter.setItems(towns);
            adapter.notifyDataSetChanged();
        } else if (towns != null && towns.size() == 0) {
            adapter.empty = true;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmpty() {
        if (thinktank_pulltolistview == null) return;
        thinktank_pulltolistview.onRefreshComplete();
        // The empty state is shown, and pulling is limited to pull-down so only a full
        // reload can follow.
        adapter.empty = true;
        adapter.notifyDataSetChanged();
        // Restricts pulling to pull-down.
        thinktank_pulltolistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The footer is removed only if one was ever created.
        if (footerView != null) {
            listView.removeFooterView(footerView);
        }
    }

    @Override
    public void showLoadFailed() {
        if (thinktank_pulltolistview == null) return;
        thinktank_pulltolistview.onRefreshComplete();
        // Unlike showEmpty, the refresh mode is left unchanged here.
        adapter.failed = true;
        adapter.notifyDataSetChanged();
        if (footerView != null) {
            listView.removeFooterView(footerView);
        }
    }

    @Override
    public void onClick(View v) {
        // Each header shortcut opens its own screen; the project button tags the submit screen
        // with commitFrom "2", and the plan button opens a web page with a fixed title and URL.
        switch (v.getId()) {
            case R.id.thinktank_train_tv:
                startActivity(new Intent(getActivity(), TrainCoachActivity.class));
                break;
            case R.id.thinktank_project_tv:
                Intent intent = new Intent(getActivity(), SubmitMessageActivity.class);
                intent.putExtra("commitFrom", "2");
                startActivity(intent);
                break;
            case R.id.thinktank_plan_tv:
                Intent intent1 = new Intent(getActivity(),WebNormalActivity.class);
                intent1.putExtra("webTitle","规划服务");
                intent1.putExtra("webUrl", ApiUrls.PLANS_AND_SERVICES_URL);
                startActivity(intent1);
                break;
            case R.id.thinktank_expert_tv:
                startActivity(new Intent(getActivity(), ExpertActivity.class));
                break;
            case R.id.thinktank_business_tv:
                startActivity(new Intent(getActivity(), BusinessActivity.class));
                break;
            case R.id.thinktank_flat_tv:
                startActivity(new Intent(getActivity(), FlatActivity.class));
                break;
            case R.id.thinktank_memoir_tv:
                startActivity(new Intent(getActivity(), MemoirActivity.class));
                break;
            case R.id.thinktank_industry_tv:
                startActivity(new Intent(getActivity(), IndustryActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller stays null if no banners were ever shown, so there may be no auto-scroll
        // to stop.
        if (bannerController != null) {
            bannerController.stopAutoScroll();
        }
    }
}
