/*
 * Serves the pager fixed fragments and titles from two parallel lists, which the constructor keeps
 * by reference. The page count comes from the fragment list, so titles must have at least as many
 * entries as fragments, or getPageTitle throws IndexOutOfBoundsException.
 */
package com.weldano.sunmobile.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页：标题和页面一一对应
 */
public class MineTabPagerAdapter extends FragmentPagerAdapter {

    private List<String> mTitles;
    private List<Fragment> mFragments;

    public MineTabPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt instance at that index, so asking for the same position again
        // yields the same fragment object.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
