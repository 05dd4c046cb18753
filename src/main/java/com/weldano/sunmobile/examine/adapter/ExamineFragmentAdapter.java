/*
 * Supplies the exam module's tabs, one per title. Position 0 builds a test-list fragment and every
 * other position builds a survey-list fragment, each given its title.
 */
package com.weldano.sunmobile.examine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.weldano.sunmobile.examine.ExamineSurveyFragment;
import com.weldano.sunmobile.examine.ExamineTestFragment;

/**
 * 考试模块的两个标签页：第一页考试列表，第二页问卷列表
 */
public class ExamineFragmentAdapter extends FragmentPagerAdapter {

    private String[] mTitles;

    public ExamineFragmentAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 falls through to the survey page, so a third title would add a
        // second survey tab.
        if (position == 0) {
            return ExamineTestFragment.newInstance(mTitles[position]);
        }
        return ExamineSurveyFragment.newInstance(mTitles[position]);
    }

    @Override
    public int getCount() {
        // The page count follows the titles array, so its length sets how many tabs exist.
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
