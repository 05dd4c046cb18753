/*
 * Shows a course's description and a formatted info line made from its creator, modified date and
 * view total. The entity can arrive through setCourseDetailEntity before or after the view is
 * built. Both that setter and initData call updateUI, which does nothing until the view and the
 * entity both exist, so whichever call comes last fills the text.
 */
package com.weldano.sunmobile.study;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseFragment;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.utils.eventbus.StudyInfoDownloadMsgEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程详情: 课程简介
 */
public class StudyInfoDescFragment extends BaseFragment {

    /**
     * May be set before the view exists; it is shown once the view is built.
     */
    private CourseEntity mCourseEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.study_frag_infodesc;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Index 1 asks StudyInfoActivity for the description.
        EventBus.getDefault().post(new StudyInfoDownloadMsgEvent(1));
    }

    @Override
    public void initWidget() {
        showContent();
    }

    @Override
    public void initData() {
        updateUI();
    }

    @Override
    public void onWidgetClick(View v) {
    }

    public void setCourseDetailEntity(CourseEntity courseEntity) {
        mCourseEntity = courseEntity;
        updateUI();
    }

    /**
     * For example, if the entity is set while mView is still null, this returns early, and the
     * later initData call draws the text.
     */
    private void updateUI() {
        if (mView == null || mCourseEntity == null) {
            return;
        }
        ((TextView) mView.findViewById(R.id.study_tv_desc)).setText(mCourseEntity.getCourseDesc());
        ((TextView) mView.findViewById(R.id.study_tv_info)).setText(getString(R.string.study_info_desc_info,
                mCourseEntity.getCreator(), mCourseEntity.getModifiedDate(), mCourseEntity.getViewTotal()));
    }
}
