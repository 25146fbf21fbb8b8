/*
 * Hosts two fragment pages, SmallExpertFragment and CooperateMechanismFragment, behind a fixed
 * two-tab strip under a title bar. initView fills titles and fragments in matching order, hands
 * both to TabPagerAdapter on the ViewPager and links the tab strip to it. Each tab then gets a
 * custom view, and updateTabStyle switches its text style and dot marker between selected and
 * unselected.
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
import com.dravotia.org.featuresmalltown.presentation.view.fragment.thinktank.CooperateMechanismFragment;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.thinktank.SmallExpertFragment;

import java.util.ArrayList;
import java.util.List;

public class FlatActivity extends FragmentActivity {
    @BindView(R.id.flat_vp)
    ViewPager flat_vp;
    @BindView(R.id.flat_tabs)
    TabLayout flat_tabs;
    @BindView(R.id.flat_title)
    RelativeLayout flat_title;

    private FragmentManager fragmentManager;
    private List<PresenterFragment> fragments = new ArrayList<>();
    /**
     * Tab titles by index; createTabView reads from this list, so any tab index must stay below
     * its size, which is two here.
     */
    private List<String> titles = new ArrayList<>();
    private SmallExpertFragment expertFragment;
    private CooperateMechanismFragment mechanismFragment;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flat);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        TextView title = (TextView) flat_title.findViewById(R.id.base_title);
        title.setText("智库平台");
        ImageView goBack = (ImageView) flat_title.findViewById(R.id.base_goback);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        fragmentManager = getSupportFragmentManager();
        titles.add(getResources().getString(R.string.thinktank_expert));
        titles.add(getResources().getString(R.string.thinktank_mechanism));

        flat_tabs.setTabMode(TabLayout.MODE_FIXED);
        fragments.clear();
        for (int i = 0; i < titles.size(); i++) {
            flat_tabs.addTab(flat_tabs.newTab().setText(titles.get(i)));
        }
        expertFragment = new SmallExpertFragment();
        mechanismFragment = new CooperateMechanismFragment();

        fragments.add(expertFragment);
        fragments.add(mechanismFragment);

        // The tab strip's first child is its internal row of tab views, so dividers set here fall
        // between tabs.
        LinearLayout linearLayout = (LinearLayout) flat_tabs.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.tablayout_split));

        TabPagerAdapter adapter = new TabPagerAdapter(fragmentManager, fragments, titles);
        flat_vp.setAdapter(adapter);
        flat_tabs.setupWithViewPager(flat_vp);
        flat_tabs.setTabsFromPagerAdapter(adapter);

        // 这里需遍历设置下TabLayout的自定义Item View
        for (int i = 0; i < flat_tabs.getTabCount(); i++) {
            // Custom views go on only after setupWithViewPager and setTabsFromPagerAdapter, since
            // both rebuild the tab list and would discard views set earlier.
            TabLayout.Tab tab = flat_tabs.getTabAt(i);
            if (tab != null) {
                View tabView = createTabView(i);
                tab.setCustomView(tabView);
            }
        }

        // The listener below fires only on later changes, so the tab selected at start is styled
        // here.
        updateTabStyle(flat_tabs.getTabAt(flat_tabs.getSelectedTabPosition()), true);

        flat_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, true);
            }

            // Unselected tabs revert to the normal style, so only the current tab keeps the bold
            // text and the dot.
            @Override public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Inflates tab_item without a parent and sets its text from titles at the given position.
     */
    private View createTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        TextView textView = (TextView) view.findViewById(R.id.tab_item_textview);
        textView.setText(titles.get(position));

        return view;
    }

    /**
     * Needs the tab to carry the custom view from createTabView, because both branches look up
     * tab_item_textview and tab_item_point in it. Selected means bold, color_16c4b0 and a visible
     * dot; unselected means normal weight, color_353c47 and the dot gone. The text is refreshed
     * from the tab's own text each time.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean isSelected) {
        if (isSelected) {
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextColor(getResources().getColor(R.color.color_16c4b0));
            textView.setText(tab.getText());
            View point = tab.getCustomView().findViewById(R.id.tab_item_point);
            point.setVisibility(View.VISIBLE);
        } else {
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setTextColor(getResources().getColor(R.color.color_353c47));
            textView.setText(tab.getText());
            View point = tab.getCustomView().findViewById(R.id.tab_item_point);
            point.setVisibility(View.GONE);
        }
    }
}
