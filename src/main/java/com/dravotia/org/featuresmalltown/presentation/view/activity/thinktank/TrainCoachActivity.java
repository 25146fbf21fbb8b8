/*
 * Shows a two-tab screen whose tab bar and view pager switch between a StudyOnLineFragment and a
 * StudyUnderLineFragment. setupTabs fills the parallel tabTitles and fragments lists and hands
 * them to TabPagerAdapter. It then links the tabs to the pager, gives each tab a custom view, and
 * restyles tabs as the selection changes. Index i in tabTitles, in fragments and in the tab bar
 * all refer to the same page.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.presentation.view.adapter.pager.TabPagerAdapter;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.PresenterFragment;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.thinktank.StudyOnLineFragment;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.thinktank.StudyUnderLineFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训辅导
 *
 */

public class TrainCoachActivity extends FragmentActivity {

    @BindView(R.id.train_coach_tabs)
    TabLayout train_coach_tabs;
    @BindView(R.id.train_coach_vp)
    ViewPager train_coach_vp;
    @BindView(R.id.train_coach_title)
    RelativeLayout train_coach_title;
    /**
     * Titles by tab index: 0 is thinktank_online and 1 is thinktank_underline. createTabView reads
     * from this list, so it must be filled before the tabs get custom views.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<PresenterFragment> fragments = new ArrayList<>();
    private StudyOnLineFragment onlineFragment;
    private StudyUnderLineFragment underlineFragment;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_coach);
        ButterKnife.bind(this);
        setupTabs();
    }

    private void setupTabs() {
        TextView titleTx = (TextView) train_coach_title.findViewById(R.id.base_title);
        titleTx.setText("培训辅导");
        ImageView gobackIv = (ImageView) train_coach_title.findViewById(R.id.base_goback);
        gobackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        fragmentManager = getSupportFragmentManager();
        tabTitles.add(getResources().getString(R.string.thinktank_online));
        tabTitles.add(getResources().getString(R.string.thinktank_underline));
        train_coach_tabs.setTabMode(TabLayout.MODE_FIXED);
        // Emptied before the two fragments are added, so that each fragment lines up with the
        // title at the same index.
        fragments.clear();

        for (int i = 0; i < tabTitles.size(); i++) {
            train_coach_tabs.addTab(train_coach_tabs.newTab().setText(tabTitles.get(i)));
        }

        onlineFragment = new StudyOnLineFragment();
        underlineFragment = new StudyUnderLineFragment();
        fragments.add(onlineFragment);
        fragments.add(underlineFragment);

        //给tabview设置间隔线
        LinearLayout splits = (LinearLayout) train_coach_tabs.getChildAt(0);
        // Child 0 of the TabLayout is cast to the LinearLayout that holds the tabs, so that a
        // divider drawable is drawn between neighbouring tabs.
        splits.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        splits.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.tablayout_split));

        TabPagerAdapter adapter = new TabPagerAdapter(fragmentManager, fragments, tabTitles);
        train_coach_vp.setAdapter(adapter);
        // Linking the pager and the tab bar makes swiping change the selected tab and makes
        // tapping a tab change the page.
        train_coach_tabs.setupWithViewPager(train_coach_vp);
        train_coach_tabs.setTabsFromPagerAdapter(adapter);

        // Custom views are set only after the pager is linked, so they apply to the tabs that
        // exist at that point. updateTabStyle relies on every tab having one.
        for (int i = 0; i < train_coach_tabs.getTabCount(); i++) {
            TabLayout.Tab tabAt = train_coach_tabs.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(createTabView(i));
            }
        }

        // The tab that starts out selected gets the selected style here, because the listener
        // below reacts only to later changes.
        updateTabStyle(train_coach_tabs.getTabAt(train_coach_tabs.getSelectedTabPosition()), true);

        train_coach_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            // A reselected tab already has the selected style, so nothing changes.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    /**
     * Inflates tab_item and writes the title at this index into its text view. The tab_item_point
     * marker keeps the state set in the layout until the first call to updateTabStyle.
     */
    private View createTabView(int position) {
        View tabView = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        TextView tabTx = (TextView) tabView.findViewById(R.id.tab_item_textview);
        tabTx.setText(tabTitles.get(position));
        return tabView;
    }

    /**
     * Selected tabs get bold text in color_16c4b0 with the tab_item_point marker shown. Unselected
     * tabs get normal text in color_353c47 with the marker gone. The text is reset from
     * tab.getText() each time, and the tab must already have a custom view from createTabView.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean selected) {
        if (selected) {
            TextView tabTv = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);
            tabTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tabTv.setTextColor(getResources().getColor(R.color.color_16c4b0));
            tabTv.setText(tab.getText());
            View view = tab.getCustomView().findViewById(R.id.tab_item_point);
            view.setVisibility(View.VISIBLE);
        } else {
            TextView tabTv = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);
            tabTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tabTv.setTextColor(getResources().getColor(R.color.color_353c47));
            tabTv.setText(tab.getText());
            View view = tab.getCustomView().findViewById(R.id.tab_item_point);
            view.setVisibility(View.GONE);
        }
    }

}
