/*
 * Backs a tabbed pager with a list of fragments and a parallel list of tab titles, matched by
 * position.
 */
package com.dravotia.org.featuresmalltown.presentation.view.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dravotia.org.featuresmalltown.presentation.view.fragment.PresenterFragment;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<PresenterFragment> fragments;
    private List<String> titles;

    /**
     * titles must hold at least as many entries as fragments, or getPageTitle throws for the extra
     * positions.
     */
    public TabPagerAdapter(FragmentManager fm, List<PresenterFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
