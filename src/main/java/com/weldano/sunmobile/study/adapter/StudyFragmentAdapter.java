/*
 * Supplies the study tabs to a view pager. The titles and the page count both come from the array
 * passed in, and getItem builds a new fragment for a position whenever the pager asks for one.
 */
package com.weldano.sunmobile.study.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.weldano.sunmobile.study.StudyCatalogListFragment;
import com.weldano.sunmobile.study.StudyCourseListFragment;
import com.weldano.sunmobile.utils.AppConstants;

/**
 * 学习标签页: 当前课程、必修课程、推荐课程、课程分类 (标题见 R.array.study_maintitle)
 */
public class StudyFragmentAdapter extends FragmentPagerAdapter {

    private String[] tabTitle;

    public StudyFragmentAdapter(FragmentManager fm, String[] tabTitle) {
        super(fm);
        this.tabTitle = tabTitle;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 2 pick the course list kind by constant, and any other index gets the
        // catalog list. With a four-title array, position 3 is therefore the catalog tab.
        switch (position) {
            case 0:
                return StudyCourseListFragment.newInstance(AppConstants.INTENT_STUDY_READ);
            case 1:
                return StudyCourseListFragment.newInstance(AppConstants.INTENT_STUDY_REQUIRED);
            case 2:
                return StudyCourseListFragment.newInstance(AppConstants.INTENT_STUDY_RECOMMED);
            default:
                return new StudyCatalogListFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitle[position];
    }

    @Override
    public int getCount() {
        return tabTitle.length;
    }
}
