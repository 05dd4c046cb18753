/*
 * Shows a pull-to-refresh list of courses whose source depends on the courseType argument: read,
 * required, recommended, or a text search. newInstance stores the type in the arguments, and
 * optionally the search text and the all-projects flag. initData reads them, and requestData picks
 * the matching StudyActionImpl call. All calls share one callback that replaces the list on page 1
 * and appends on later pages. A project change reloads from page 1, and so does new search text
 * for fragments flagged with setSearch.
 */
package com.weldano.sunmobile.study;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.base.app.BaseFragmentWithList;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.study.StudyActionImpl;
import com.weldano.sunmobile.model.api.StudyCourseListApiResponse;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.study.adapter.StudyCourseListAdapter;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.MainSearchMsgEvent;
import com.weldano.sunmobile.utils.eventbus.ProjectMsgEvent;
import com.weldano.sunmobile.utils.log.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Name：StudyCourseListFragment
 * Feature:培训课程列表
 * Action：传递类型：当前课程、必修课程、推荐课程，绑定不同的Action
 */

public class StudyCourseListFragment extends BaseFragmentWithList {
    private List<CourseEntity> mCourseEntityList;
    private StudyCourseListAdapter mAdapter;

    private StudyActionImpl mIStudyAction;

    private String courseType;  //课程类别：当前课程、必修课程、推荐课程
    private boolean isAll;  //是否查找所有项目的课程，默认查找当前项目
    private String searchContent;   //查找内容
    private boolean isSearch = false;

    //接口回调
    private IActionCallbackListener mActionCallbackListener = new IActionCallbackListener<StudyCourseListApiResponse>() {
        @Override
        public void onSuccess(StudyCourseListApiResponse response, Object... args) {
            if (mIStudyAction.page == 1) {
                mCourseEntityList.clear();
            }
            mCourseEntityList.addAll(response.getCourseList());
            if (mCourseEntityList.size() > 0) {
                showContent();
            } else {
                showLoading();
            }
            mAdapter.notifyDataSetChanged();
            refreshComplete();
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
            refreshComplete();
        }
    };

    /**
     * 实例化Fragment、传递参数
     *
     * @param courseType 课程类别
     */
    public static StudyCourseListFragment newInstance(String courseType) {
        StudyCourseListFragment fragment = new StudyCourseListFragment();
        Bundle args = new Bundle();
        args.putString(AppConstants.INTENT_STUDY_COURSETYPE, courseType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 实例化Fragment、传递参数
     *
     * @param courseType    课程类别
     * @param searchContent 查找内容
     * @param isAll         是否查找所有项目
     */
    public static StudyCourseListFragment newInstance(String courseType, String searchContent, boolean isAll) {
        StudyCourseListFragment fragment = new StudyCourseListFragment();
        Bundle args = new Bundle();
        args.putString(AppConstants.INTENT_STUDY_COURSETYPE, courseType);
        args.putString(AppConstants.INTENT_STUDY_SEARCHCONTENT, searchContent);
        args.putBoolean(AppConstants.INTENT_STUDY_SEARCHALL, isAll);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        showLoading();
        registerEventBus();
    }

    /**
     * The arguments must have been set through newInstance, because getArguments() is null
     * otherwise.
     */
    @Override
    public void initData() {
        courseType = getArguments().getString(AppConstants.INTENT_STUDY_COURSETYPE);
        mCourseEntityList = new ArrayList<>();
        mAdapter = new StudyCourseListAdapter(getContext(), mCourseEntityList);
        setAdapter(mAdapter);
        searchContent = getArguments().getString(AppConstants.INTENT_STUDY_SEARCHCONTENT);
        mIStudyAction = new StudyActionImpl(getContext());
        requestData();
    }


    /**
     * mIStudyAction is created on demand because the sticky ProjectMsgEvent can arrive at
     * registration in initWidget, before initData. At that point courseType is still null, so no
     * branch matches and nothing is requested. An unrecognised type likewise requests nothing.
     */
    private void requestData() {
        if (mIStudyAction == null) mIStudyAction = new StudyActionImpl(getContext());
        if (AppConstants.INTENT_STUDY_READ.equals(courseType)) {
            mIStudyAction.getCourseListForRead(AppConstants.selectProjectEntity.getId(), mActionCallbackListener);
        } else if (AppConstants.INTENT_STUDY_REQUIRED.equals(courseType)) {
            mIStudyAction.getCourseListForRequired(AppConstants.selectProjectEntity.getId(), mActionCallbackListener);
        } else if (AppConstants.INTENT_STUDY_RECOMMED.equals(courseType)) {
            mIStudyAction.getCourseListForRecommed(AppConstants.selectProjectEntity.getId(), mActionCallbackListener);
        } else if (AppConstants.INTENT_STUDY_SEARCH.equals(courseType)) {
            isAll = getArguments().getBoolean(AppConstants.INTENT_STUDY_SEARCHALL);
            // Sends project id 0 when searching all projects. With isAll false and current project
            // 7, only project 7 is searched.
            int projectId = isAll ? 0 : AppConstants.selectProjectEntity.getId();
            mIStudyAction.getCourseListForSearch(projectId, searchContent, mActionCallbackListener);
        }
    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    public void onRefresh() {
        mIStudyAction.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        mIStudyAction.page++;
        requestData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSearch(MainSearchMsgEvent event) {
        // Only fragments flagged through setSearch react. They take the new text and reload from
        // page 1 through onRefresh, while other fragments keep their list.
        if (isSearch) {
            searchContent = event.getSearchContent();
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscription made in initWidget.
        unregisterEventBus();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < mCourseEntityList.size()) {
            Intent intent = new Intent(getContext(), StudyInfoActivity.class);
            intent.putExtra("Course", mCourseEntityList.get(position));
            startActivity(intent);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onProjectMsgEventMain(ProjectMsgEvent event) {
        MyLog.e(event.getProjectId());
        // Resets the page when the action exists, then reloads for the newly selected project.
        if (mIStudyAction != null) mIStudyAction.page = 1;
        requestData();
    }

    /**
     * Returns this so the flag can be chained onto newInstance, as in newInstance(type, text,
     * false).setSearch(true).
     */
    public StudyCourseListFragment setSearch(boolean isSearch) {
        this.isSearch = isSearch;
        return this;
    }
}
