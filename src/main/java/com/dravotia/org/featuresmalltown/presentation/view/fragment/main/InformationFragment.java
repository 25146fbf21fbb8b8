/*
 * Hosts the information screen: four tabs over a ViewPager, with the policy list on the second tab
 * and channel lists on the others, plus an in-app update prompt. onCreateView builds the tabs and
 * then asks the presenter from initPresenter to check for an update, so initPresenter must run
 * first. The presenter answers through showUpdate, which opens a dimmed popup. Confirming either
 * starts the download service or first asks for storage permission; in that case the intent is
 * kept in updateIntent so onRequestPermissionsResult can start it once permission is granted.
 */
package com.dravotia.org.featuresmalltown.presentation.view.fragment.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.api.RetrofitClient;
import com.dravotia.org.featuresmalltown.presentation.content.UpdatePresenter;
import com.dravotia.org.featuresmalltown.presentation.content.UpdatePresenterImpl;
import com.dravotia.org.featuresmalltown.presentation.model.UpdateApkDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.adapter.pager.TabPagerAdapter;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.PresenterFragment;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.information.InforOtherFragment;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.information.InforPolicyFragment;
import com.dravotia.org.featuresmalltown.presentation.view.service.UpdateService;
import com.dravotia.org.featuresmalltown.util.PreferenceUtil;
import com.dravotia.org.featuresmalltown.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息页面
 */

public class InformationFragment extends PresenterFragment implements UpdateApkView {
    @BindView(R.id.information_tabs)
    TabLayout information_tabs;
    @BindView(R.id.information_vp)
    ViewPager information_vp;

    /**
     * Tab titles in tab order; createTabView also reads them for the custom tab labels.
     */
    private List<String> titles = new ArrayList<>();
    private List<PresenterFragment> fragments = new ArrayList<>();
    private Unbinder unbinder;
    /**
     * Holds only the last channel fragment created in initTabs (channel 3); the others can be
     * reached only through fragments.
     */
    private InforOtherFragment otherFragment;
    private InforPolicyFragment policyFragment;
    private FragmentManager fragmentManager;
    private TextView okTv;
    private TextView cancelTv;
    private TextView remindTv;
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * Download address from the latest update reply; it is read when the confirm button is
     * pressed.
     */
    private String apkUrl="";
    private UpdatePresenter presenter;
    private BaseActivity activity;
    private ApiService api;
    /**
     * Request code used when asking for storage permission and matched in
     * onRequestPermissionsResult.
     */
    private static int requestCode=110;
    /**
     * Update service intent, built on confirm and kept so it can be started after a permission
     * grant.
     */
    Intent updateIntent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.information_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        initTabs();
        return view;
    }

    private void initTabs() {
        // Child fragment manager, so the tab pages are owned by this fragment rather than by the
        // activity.
        fragmentManager = getChildFragmentManager();
        titles.clear();
        titles.add(getResources().getString(R.string.infor_industrydynamics));
        titles.add(getResources().getString(R.string.infor_policyfile));
        titles.add(getResources().getString(R.string.infor_smalltownstrategy));
        titles.add(getResources().getString(R.string.infor_importantnews));
        information_tabs.setTabMode(TabLayout.MODE_FIXED);
        fragments.clear();
        for (int i = 0; i < titles.size(); i++) {
            information_tabs.addTab(information_tabs.newTab().setText(titles.get(i)));
            // Index 1 is the policy tab; indices 0, 2 and 3 each get a channel fragment via
            // setChannel(i), so the channels are 0, 2 and 3.
            if (i==1){
                policyFragment=new InforPolicyFragment();
                fragments.add(policyFragment);
            }else{
                otherFragment=new InforOtherFragment();
                otherFragment.setChannel(i);
                fragments.add(otherFragment);
            }
        }
        TabPagerAdapter adapter = new TabPagerAdapter(fragmentManager, fragments, titles);
        information_vp.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter and replaces the ones added in the
        // loop above, so custom views are attached only afterwards.
        information_tabs.setupWithViewPager(information_vp);
        information_tabs.setTabsFromPagerAdapter(adapter);

        for (int i = 0; i < information_tabs.getTabCount(); i++) {
            TabLayout.Tab tab = information_tabs.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(i));
            }
        }
        // Styles the initially selected tab; this must follow the loop, because updateTabStyle
        // reads each tab's custom view.
        updateTabStyle(information_tabs.getTabAt(information_tabs.getSelectedTabPosition()), true);

        information_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The update check runs each time the view is created.
        presenter.checkUpdate();
    }

    @Override
    public void initPresenter() {
        api = RetrofitClient.createService(ApiService.class);
        activity = new BaseActivity() {
            @Override
            public void initViews() {

            }
        };
        // Passes both the host activity and a throwaway BaseActivity whose initViews is empty.
        presenter = new UpdatePresenterImpl(api, getActivity(), activity, this);
    }

    private View createTabView(int i) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tab_item, null);
        TextView tab_item_tv = (TextView) view.findViewById(R.id.tab_item_textview);
        tab_item_tv.setText(titles.get(i));
        return view;
    }

    /**
     * A selected tab gets bold text in one color and a visible dot; an unselected tab gets normal
     * text in another color, and its dot is removed from the layout (GONE).
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean isSelect) {
        if (isSelect) {
            TextView tab_item_tv = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);
            tab_item_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tab_item_tv.setTextColor(getResources().getColor(R.color.color_16c4b0));
            tab_item_tv.setText(tab.getText());
            tab.getCustomView().findViewById(R.id.tab_item_point).setVisibility(View.VISIBLE);
        } else {
            TextView tab_item_tv = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);
            tab_item_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tab_item_tv.setTextColor(getResources().getColor(R.color.color_353c47));
            tab_item_tv.setText(tab.getText());
            tab.getCustomView().findViewById(R.id.tab_item_point).setVisibility(View.GONE);
        }
    }

    @Override
    public void showUpdate(UpdateApkDto.DataBean data) {
        apkUrl = data.getApk();
        // The dialog appears only when an apk address is present and the server version string
        // differs in any way from the installed versionName. A lower server version also differs,
        // so it prompts too.
        if (!TextUtils.isEmpty(apkUrl) && !data.getVersion().equals(getVersionName())) {
            showUpdateDialog(data.getVersion());
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Reads the installed versionName and returns an empty string when the package lookup fails.
     */
    public String getVersionName() {
        PackageManager packageManager = getActivity().getPackageManager();
        String packName = "";
        try {
            packName = packageManager.getPackageInfo(getActivity().getPackageName(), 0).versionName;
            Log.i("msg", packName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("msg", e.getMessage());
        }
        return packName;
    }

    private void showUpdateDialog(String version) {
        // The popup and its content view are created on the first call and reused after that;
        // listeners and text are set again on every call.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(getActivity());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            // The background drawable, together with setOutsideTouchable, lets a tap outside the
            // popup dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            if (popupView == null) {
                popupView = getActivity().getLayoutInflater().inflate(R.layout.update_apk_remind, null);
            }
        }
        popupWindow.setContentView(popupView);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, whether by either button or by a tap outside, stores true under
                // UPDATE_APK and restores the full window alpha that was lowered to 0.5 below.
                PreferenceUtil.putBoolean(getActivity(), "UPDATE_APK", true);
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        remindTv = (TextView) popupView.findViewById(R.id.update_apk_remind);
        cancelTv = (TextView) popupView.findViewById(R.id.update_cancle);
        okTv = (TextView) popupView.findViewById(R.id.update_OK);
        // Fills the message with the installed version and the offered version.
        remindTv.setText(getString(R.string.update_apk_message, getVersionName(), version));
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissUpdateDialog();
                updateIntent =new Intent(getActivity(),UpdateService.class);
                updateIntent.putExtra("app_name", getResources().getString(R.string.app_name));
                updateIntent.putExtra("updateurl",apkUrl);
                // Without storage permission the service is not started here. The permission is
                // requested through this fragment, so the answer arrives in its
                // onRequestPermissionsResult.
                if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},requestCode);
                    ToastUtils.showTextDuration(getActivity(),"请允许权限进行下载安装",Toast.LENGTH_SHORT);
                }else {
                    getActivity().startService(updateIntent);
                }
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissUpdateDialog();
            }
        });
        // Dims the host window to half alpha while the popup is open; the dismiss listener sets it
        // back to 1.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void dismissUpdateDialog() {
        // Does nothing when no popup was ever created or when it is not showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request made by the confirm button is handled, and the download starts only
        // when the first permission in the reply was granted.
        if(requestCode==InformationFragment.requestCode){
            if(permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)&&grantResults[0]== PackageManager.PERMISSION_GRANTED){
                if (updateIntent!=null){
                    getActivity().startService(updateIntent);
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The popup is dismissed before unbinding so it does not stay on screen after the
        // fragment's view is gone.
        dismissUpdateDialog();
        unbinder.unbind();
    }
}
