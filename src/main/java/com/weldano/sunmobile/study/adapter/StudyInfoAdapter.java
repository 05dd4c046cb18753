/*
 * Pages course details as two fragments in a ViewPager: position 0 is a resource fragment built
 * with the download flag, and position 1 is a description fragment. The adapter keeps its own
 * reference to each fragment. getItem fills it when it creates a fragment, and instantiateItem
 * fills it when the fragment manager supplies an existing one. The two setters forward course data
 * to those references. Page count and titles both come from the tabTitle array, while getItem only
 * yields fragments for positions 0 and 1.
 */
package com.weldano.sunmobile.study.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.model.app.study.CourseExamEntity;
import com.weldano.sunmobile.model.app.study.CourseResEntity;
import com.weldano.sunmobile.study.StudyInfoDescFragment;
import com.weldano.sunmobile.study.StudyInfoResFragment;
import com.weldano.sunmobile.utils.log.MyLog;

import java.util.List;

/**
 * @Description:课程详情FragmentPagerAdapter
 */

public class StudyInfoAdapter extends FragmentPagerAdapter {

    private String[] tabTitle;

    /**
     * Read only when the resource fragment is first created in getItem.
     */
    private boolean isDownload = false;

    private StudyInfoResFragment mStudyInfoResFragment;

    private StudyInfoDescFragment mStudyInfoDescFragment;

    public StudyInfoAdapter(FragmentManager fm, String[] tabTitle, boolean isDownload) {
        super(fm);
        this.tabTitle = tabTitle;
        this.isDownload = isDownload;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment ft = null;

        // Each fragment is created once and kept in a field so the setters below can reach it.
        // Until the pager has built or restored a fragment, its setter does nothing.
        try {
            switch (position) {

                case 0:
                    if (mStudyInfoResFragment == null) {
                        mStudyInfoResFragment = StudyInfoResFragment.newInstance(isDownload);
                    }
                    ft = mStudyInfoResFragment;
                    break;
                case 1:
                    if (mStudyInfoDescFragment == null) {
                        mStudyInfoDescFragment = new StudyInfoDescFragment();
                    }
                    ft = mStudyInfoDescFragment;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // A failure is logged, and getItem returns whatever was assigned before it, which is
            // null if creation threw.
            MyLog.e("zh", "exception:" + e.getMessage());
        }

        return ft;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fragment the manager restored after recreation comes back here without getItem.
        Object ft = super.instantiateItem(container, position);
        if (ft instanceof StudyInfoResFragment) {
            mStudyInfoResFragment = (StudyInfoResFragment) ft;
        } else if (ft instanceof StudyInfoDescFragment) {
            mStudyInfoDescFragment = (StudyInfoDescFragment) ft;
        }
        return ft;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed directly, so the position must lie within tabTitle.
        return tabTitle[position];
    }

    @Override
    public int getCount() {
        return tabTitle.length;
    }

    /**
     * Forwards the course, its resource list and the two exam entities to the resource fragment in
     * a single call. Data sent before that fragment exists is not kept.
     */
    public void setCourseResEntity(CourseEntity courseEntity, List<CourseResEntity> studyResourceEntity, CourseExamEntity mCoursePREntity, CourseExamEntity mCourseAFEntity) {
        if (mStudyInfoResFragment != null) {
            mStudyInfoResFragment.setStudyResExamShow(courseEntity, studyResourceEntity, mCoursePREntity, mCourseAFEntity);
        }
    }

    public void setCourseDescEntity(CourseEntity courseDetailEntity) {

        if (mStudyInfoDescFragment != null) {
            mStudyInfoDescFragment.setCourseDetailEntity(courseDetailEntity);
        }
    }
}
