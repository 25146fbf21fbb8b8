/*
 * Hosts the five main sections behind a custom bottom tab bar, keeping one fragment per section
 * inside content_layout and switching between them by hide and show. A tab change flows from the
 * tab group listener to showTab. showTab opens a transaction in the shared fragmentTransaction
 * field, hides currentFragment, lets one show method add or show the chosen fragment, and commits.
 * The town list fragment calls back here to toggle popuwindow_shown. resetSmalltownLocation writes
 * straight into that fragment's views to close its location selector when another tab is picked.
 * Back presses are also reported to the analytics library, and share results are passed on to the
 * sharing library.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.main.InformationFragment;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.main.InvestmentFragment;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.main.SmalltownlistFragment;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.main.ThinktankFragment;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.main.UserFragment;
import com.dravotia.org.featuresmalltown.presentation.view.widgets.CustomRadioGroup;
import com.dravotia.org.featuresmalltown.util.ActivityStack;

/**
 * App主体显示活动界面
 */
public class MainActivity extends FragmentActivity implements LoadingView{
    @BindView(R.id.bottom_bar_rGroup) //自定义RadioGroup控件
            CustomRadioGroup mCustomRadioGRoup;
    @BindView(R.id.content_layout) //Fragment 填充View的布局
            RelativeLayout mContentLayout;
    /**
     * The fragment showTab hides before showing the next one; it stays null until the first
     * showTab call.
     */
    private Fragment currentFragment;
    /**
     * Set when the activity object is built, before onCreate; every show method reuses this one
     * manager.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();
    private InformationFragment informationFragment;//资讯Fragment页
    private SmalltownlistFragment smalltownlistFragment;//小镇列表Fragment页
    private ThinktankFragment thinktankFragment;//智库Fragment页
    private InvestmentFragment investmentFragment;//我要投资Fragment页
    private UserFragment userFragment;//用户Fragment页
    /**
     * Shared state between showTab and the show methods: showTab begins it, one show method adds
     * to it, and showTab commits it. The show methods therefore work only when called from
     * showTab.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Records the tab index after each change; onCreate pushes it to the tab group through
     * syncTabIndex.
     */
    private int selectedIndex = 0;//选中RadioButton位置，默认为第0个
    /**
     * These values must match the order of the items added in initTabs, which follows the icon and
     * text arrays.
     */
    public static final int TAB_INFORMATION = 0;//底部导航栏第0个RadioButton
    public static final int TAB_SMALLTOWNLIST = 1;//底部导航栏第1个RadioButton
    public static final int TAB_THINKTANK = 2;//底部导航栏第2个RadioButton
    public static final int TAB_INVESTMENT = 3;//底部导航栏第3个RadioButton
    public static final int TAB_USER = 4;//底部导航栏第4个RadioButton
    @BindView(R.id.popuwindow_shown)//弹出窗
            View popuwindow_shown;

        /**
         * Indexed in parallel with normalIcons and the tab texts; initTabs loops over
         * normalIcons.length, so all three arrays need at least five entries.
         */
        private int[] lightIcons = {R.drawable.information_light,
                R.drawable.smalltownlist_light,
                R.drawable.thinktank_light,
                R.drawable.investment_light,
                R.drawable.user_light};
        private int[] normalIcons = {R.drawable.information_normal,
                R.drawable.smalltownlist_normal,
                R.drawable.thinktank_normal,
                R.drawable.investment_normal,
                R.drawable.user_normal};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // initTabs runs first so the group holds its five items before syncTabIndex checks one of
        // them; showTab then shows the information fragment directly.
        initTabs();
        syncTabIndex();
        showTab(TAB_INFORMATION);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * 同步底部导航栏选中项
     * */
    public void syncTabIndex() {
        // With the default selectedIndex of 0, this checks the information tab.
        mCustomRadioGRoup.setCheckedIndex(selectedIndex);
    }

    /**
     * 设置底部导航栏TabHost
     * */
    private void initTabs() {
        String[] tabTexts = new String[]{getResources().getString(R.string.main_information),
                getResources().getString(R.string.main_smalltownlist),
                getResources().getString(R.string.main_thinktank),
                getResources().getString(R.string.main_investment),
                getResources().getString(R.string.main_user)};
        // Clearing first means calling initTabs again rebuilds the five items instead of adding
        // another set.
        mCustomRadioGRoup.removeAllViews();//移除所有的RadioButton
        for (int i = 0; i < normalIcons.length; i++) {
            mCustomRadioGRoup.addItem(normalIcons[i],lightIcons[i],tabTexts[i]);//添加RadioButton
        }
        mCustomRadioGRoup.setOnItemChangedListener(new CustomRadioGroup.OnItemChangedListener() {//设置RadioButton被选中时监听
            @Override
            public void onItemChanged() {
                // Every branch except the town list tab hides the popup overlay and resets the
                // town location selector. Returning to the town list keeps the selector's state as
                // the user left it.
                if(mCustomRadioGRoup.getCheckedIndex()==TAB_INFORMATION){//资讯RadioButton被选中
                    popuwindow_shown.setVisibility(View.GONE);//隐藏弹出窗
                    resetSmalltownLocation();
                    showTab(TAB_INFORMATION);//显示资讯Fragment页
                }else if(mCustomRadioGRoup.getCheckedIndex()==TAB_SMALLTOWNLIST){
                    showTab(TAB_SMALLTOWNLIST);
                }
                else if(mCustomRadioGRoup.getCheckedIndex()==TAB_THINKTANK){
                    popuwindow_shown.setVisibility(View.GONE);//隐藏弹出窗
                    resetSmalltownLocation();
                    showTab(TAB_THINKTANK);
                }else if(mCustomRadioGRoup.getCheckedIndex()==TAB_INVESTMENT){
                    popuwindow_shown.setVisibility(View.GONE);//隐藏弹出窗
                    resetSmalltownLocation();
                    showTab(TAB_INVESTMENT);
                }else if(mCustomRadioGRoup.getCheckedIndex()==TAB_USER){
                    popuwindow_shown.setVisibility(View.GONE);//隐藏弹出窗
                    resetSmalltownLocation();
                    showTab(TAB_USER);
                }
                // Read after showTab, so selectedIndex holds the tab that was just shown.
                selectedIndex = mCustomRadioGRoup.getCheckedIndex();
            }
        });
    }

    /**
     * 选中指定项的底部导航栏及对应的Fragment
     * */
    public void showTab(int tab){
        fragmentTransaction = fragmentManager.beginTransaction();
        // Hiding, not removing, keeps each fragment and its state alive between tab switches.
        if(currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
        switch (tab){
            case TAB_INFORMATION:
                showInformation();//选中第一个RadioButton对应的资讯Fragment页
                break;
            case TAB_SMALLTOWNLIST:
                showSmalltownlist();//选中第2个RadioButton对应的小镇Fragment页
                break;
            case TAB_THINKTANK:
                showThinktank();//选中第3个RadioButton对应的智库Fragment页
                break;
            case TAB_INVESTMENT:
                showInvestment();//选中第4个RadioButton对应的我要投资Fragment页
                break;
            case TAB_USER:
                showUser();//选中第5个RadioButton对应的用户Fragment页
                break;
            // An unknown index hides the current fragment, shows nothing and leaves
            // currentFragment unchanged.
            default:
                break;
        }
        // A single commit applies the hide and the show together.
        fragmentTransaction.commit();//提交所有通过FragmentTransaction进行的修改
    }
    /**
     * 选中第一个RadioButton对应的信息Fragment页
     * */
    private void showInformation() {
        // A fragment already held by the manager under this tag, such as one restored after the
        // activity is recreated, is reused and shown instead of a second copy being added. The
        // same three-way pattern repeats in each show method below.
        if(informationFragment == null) {
            if(fragmentManager != null && fragmentManager.findFragmentByTag("Information") != null) {
                informationFragment = (InformationFragment) fragmentManager.findFragmentByTag("Information");
                fragmentTransaction.show(informationFragment);
            }else {
                informationFragment = new InformationFragment();
                fragmentTransaction.add(R.id.content_layout, informationFragment, "Information");
            }
        }else {
            fragmentTransaction.show(informationFragment);
        }
        currentFragment = informationFragment;
    }
    /**
     * 选中第2个RadioButton对应的小镇列表Fragment页
     * */
    private void showSmalltownlist() {
        if(smalltownlistFragment == null) {
            if(fragmentManager != null && fragmentManager.findFragmentByTag("Smalltownlist") != null) {
                smalltownlistFragment = (SmalltownlistFragment) fragmentManager.findFragmentByTag("Smalltownlist");
                fragmentTransaction.show(smalltownlistFragment);
            }else {
                smalltownlistFragment = new SmalltownlistFragment();
                fragmentTransaction.add(R.id.content_layout, smalltownlistFragment, "Smalltownlist");
            }
        }else {
            fragmentTransaction.show(smalltownlistFragment);
        }
        // The callback is set on every show, including a fragment restored by tag, so popup events
        // always reach this activity.
        smalltownlistFragment.setCallback(this);
        currentFragment = smalltownlistFragment;
    }
    /**
     * 选中第3个RadioButton对应的智库Fragment页
     * */
    private void showThinktank() {
        if(thinktankFragment == null) {
            if(fragmentManager != null && fragmentManager.findFragmentByTag("Thinktank") != null) {
                thinktankFragment = (ThinktankFragment) fragmentManager.findFragmentByTag("Thinktank");
                fragmentTransaction.show(thinktankFragment);
            }else {
                thinktankFragment = new ThinktankFragment();
                fragmentTransaction.add(R.id.content_layout, thinktankFragment, "Thinktank");
            }
        }else {
            fragmentTransaction.show(thinktankFragment);
        }
        currentFragment = thinktankFragment;
    }
    /**
     * 选中第4个RadioButton对应的我要投资Fragment页
     * */
    private void showInvestment() {
        if(investmentFragment == null) {
            if(fragmentManager != null && fragmentManager.findFragmentByTag("Investment") != null) {
                investmentFragment = (InvestmentFragment) fragmentManager.findFragmentByTag("Investment");
                fragmentTransaction.show(investmentFragment);
            }else {
                investmentFragment = new InvestmentFragment();
                fragmentTransaction.add(R.id.content_layout, investmentFragment, "Investment");
            }
        }else {
            fragmentTransaction.show(investmentFragment);
        }
        currentFragment = investmentFragment;
    }

    /**
     * 选中第5个RadioButton对应的用户Fragment页
     * */
    private void showUser() {
        if(userFragment == null) {
            if(fragmentManager != null && fragmentManager.findFragmentByTag("User") != null) {
                userFragment = (UserFragment) fragmentManager.findFragmentByTag("User");
                fragmentTransaction.show(userFragment);
            }else {
                userFragment = new UserFragment();
                fragmentTransaction.add(R.id.content_layout, userFragment, "User");
            }
        }else {
            fragmentTransaction.show(userFragment);
        }
        currentFragment = userFragment;
    }

    @Override
    public void onBackPressed() {
        // The process end is reported to the analytics agent before ActivityStack.exitApp and the
        // default back handling run.
        MobclickAgent.onKillProcess(this);
        ActivityStack.exitApp();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //接口方法实现
    @Override
    public void onPopupShown() {//显示弹出框
        // Called back by the town list fragment when its filter popup opens.
        popuwindow_shown.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPopupHidden() {//隐藏弹出框
        // Called back by the town list fragment when its popup closes, mirroring onPopupShown.
        popuwindow_shown.setVisibility(View.GONE);
    }

    /**
     * 恢复小镇位置弹出框初始状态
     * */
    public void resetSmalltownLocation(){
        // Each view is null-checked on its own, so only the views that are set get touched, while
        // popupVisible is cleared in every case. Calling this before the town list tab was ever
        // shown does nothing.
        if(smalltownlistFragment != null){
            if(smalltownlistFragment.smalltown_location != null){
                smalltownlistFragment.smalltown_location.setTextColor(getResources().getColor(R.color.color_353c47));
            }
            if(smalltownlistFragment.smalltown_location_choose_point != null){
                smalltownlistFragment.smalltown_location_choose_point.setImageResource(R.drawable.smalltown_location_down);
            }
            if(smalltownlistFragment.popuwindow_shown_frag != null){
                smalltownlistFragment.popuwindow_shown_frag.setVisibility(View.GONE);
            }
            if(smalltownlistFragment.smalltown_location_rl != null){
                smalltownlistFragment.smalltown_location_rl.setVisibility(View.GONE);
            }
            smalltownlistFragment.popupVisible = false;
        }
    }

    /**
     * 获取分享回调数据的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the share API so results from share flows reach the sharing
        // library.
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
    }
}
