/*
 * Lists the user's recent courses in a list with pull-to-refresh and load-more, and opens a
 * course's detail screen on tap. The page number lives on the shared IMineActionImpl. Refresh and
 * load-more set it before calling requestData, and the callbacks read it to decide whether to
 * replace or append and to roll it back after a failed load.
 */
package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.model.api.MineStudyApiResponse;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.study.StudyInfoActivity;
import com.weldano.sunmobile.study.adapter.StudyCourseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近课程页面
 */
public class MineStudyHistoryActivity extends BaseActivityWithTopList {
    /**
     * Backing list shared with the adapter. It is changed in place and the adapter is notified; it
     * is never replaced.
     */
    private List<CourseEntity> mCourseEntityList;
    private StudyCourseListAdapter mAdapter;
    private IMineActionImpl mActionImpl;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        setTopBarTitle(R.string.mine_study_title);
        mActionImpl = new IMineActionImpl(getApplicationContext());
        mCourseEntityList = new ArrayList<>();
        mAdapter = new StudyCourseListAdapter(this, mCourseEntityList);
        setAdapter(mAdapter);
        requestData();
    }

    /**
     * 请求数据
     */
    private void requestData() {
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getStudyHistoryList(new IApiCallbackListener<MineStudyApiResponse>() {
            @Override
            public void onSuccess(MineStudyApiResponse response) {
                refreshComplete();
                if (response.getCode() == 0) {
                    // Page 1 replaces the list and later pages append to it. Content is shown even
                    // when the reply holds a null or empty course list.
                    if (mActionImpl.page == 1) {
                        mCourseEntityList.clear();
                    }
                    List<CourseEntity> courseEntityList = response.getCourseList();
                    if (courseEntityList != null && courseEntityList.size() > 0) {
                        mCourseEntityList.addAll(courseEntityList);
                    }
                    showContent();
                    mAdapter.notifyDataSetChanged();
                } else if (mActionImpl.page > 1) {
                    // The page that failed is asked for again on the next load-more.
                    mActionImpl.page--;
                }
                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // Example: load-more raises the page from 2 to 3, and if the request fails it
                // drops back to 2, so the next load-more asks for 3 again. Page 1 is never
                // lowered.
                if (mActionImpl.page > 1) {
                    mActionImpl.page--;
                }
                dismissDialog();
                refreshComplete();
            }
        });
    }

    @Override
    public void onWidgetClick(View v) {

    }


    @Override
    public void onRefresh() {
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        mActionImpl.page++;
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions past the end of the course list are ignored. The chosen course is passed whole
        // as the Course extra.
        if (position < mCourseEntityList.size()) {
            CourseEntity entity = mCourseEntityList.get(position);
            Intent intent = new Intent(getApplicationContext(), StudyInfoActivity.class);
            intent.putExtra("Course", entity);
            startActivity(intent);
        }
    }

}
