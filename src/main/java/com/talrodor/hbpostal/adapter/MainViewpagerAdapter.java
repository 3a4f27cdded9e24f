/*
 * Serves the caller's fragments as ViewPager pages by position. FragmentPagerAdapter asks getItem
 * only the first time a page is created and afterwards reuses the fragment kept in the
 * FragmentManager, so later changes to the list don't replace pages already made.
 */
package com.talrodor.hbpostal.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of a ViewPager: the caller's fragments, in list order.
 */
public class MainViewpagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public MainViewpagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
