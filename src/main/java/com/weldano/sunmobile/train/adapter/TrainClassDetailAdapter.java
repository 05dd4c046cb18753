/*
 * Gives a view pager its tabs for a training class detail, with titles and count taken from the
 * passed array. getItem lazily creates one StudyInfoResFragment and returns that same instance for
 * each position. setCourseDetailEntity forwards the detail to that fragment only once getItem has
 * created it; a call before then is dropped.
 */
package com.weldano.sunmobile.train.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.weldano.sunmobile.model.api.TrainClassDetailApiResponse;
import com.weldano.sunmobile.study.StudyInfoResFragment;

/**
 * 培训课程详情标签页: 课程资源与调查问卷 (标题见 R.array.train_detail_tab_title)
 */
public class TrainClassDetailAdapter extends FragmentPagerAdapter {

    private String[] tabTitle;

    private StudyInfoResFragment mStudyInfoResFragment;

    public TrainClassDetailAdapter(FragmentManager fm, String[] tabTitle) {
        super(fm);
        this.tabTitle = tabTitle;
    }

    @Override
    public Fragment getItem(int position) {
        if (mStudyInfoResFragment == null) {
            mStudyInfoResFragment = StudyInfoResFragment.newInstance(false);
        }
        return mStudyInfoResFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitle[position];
    }

    @Override
    public int getCount() {
        return tabTitle.length;
    }

    public void setCourseDetailEntity(TrainClassDetailApiResponse trainClassDetail) {
        if (mStudyInfoResFragment != null) {
            mStudyInfoResFragment.setTrainResOrSurvey(trainClassDetail);
        }
    }
}
