/*
 * A list screen of collected courses for one tag, loaded page by page. initData reads the tag from
 * the arguments, binds an adapter to a shared course list and loads the first page. onRefresh and
 * onLoadMore set the page counter and call getData. getData copies the counter onto the action
 * object, then fills or appends the list when the response arrives. A tapped row opens the course
 * detail screen only if the permission check allows it.
 */
package com.weldano.sunmobile.mine.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseFragmentWithList;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.model.api.MineCollectCourseApiResponse;
import com.weldano.sunmobile.model.app.TagEntity;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.study.StudyInfoActivity;
import com.weldano.sunmobile.study.adapter.StudyCourseListAdapter;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.JumpPermissionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MineCollectCourseFragment extends BaseFragmentWithList {

    private IMineActionImpl mActionImpl;
    private TagEntity mTabTag;
    private StudyCourseListAdapter mAdapter;
    private List<CourseEntity> mCourseList;

    /**
     * Page counter owned by this fragment. Each request copies it to mActionImpl.page, and a
     * failed later page rolls it back.
     */
    private int page = 1;

    /**
     * A null tag adds no arguments, so mTabTag stays null and getData never sends a request.
     */
    public static MineCollectCourseFragment newInstance(TagEntity tag){
        MineCollectCourseFragment fragment = new MineCollectCourseFragment();
        if (tag != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(AppConstants.ACTIVITY_TYPE, tag);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // newInstance(null) leaves the fragment without arguments
        Serializable serializable = bundle != null ? bundle.getSerializable(AppConstants.ACTIVITY_TYPE) : null;
        if (serializable != null && serializable instanceof TagEntity) {
            mTabTag = (TagEntity)serializable;
        }
        mActionImpl = new IMineActionImpl(getContext());
        mCourseList = new ArrayList<>();
        // The adapter shares mCourseList, so changes to that list show after
        // notifyDataSetChanged.
        mAdapter = new StudyCourseListAdapter(getContext(), mCourseList);
        setAdapter(mAdapter);

        getData();
    }

    private void getData(){
        // With no tag there is nothing to query, so the refresh state is ended at once and no
        // dialog is shown.
        if (mTabTag == null) {
            refreshComplete();
            return;
        }

        showProgressDialog(R.string.alert_load_ing);
        // Must run before the call so the request asks for the page this fragment is on.
        mActionImpl.page = page;
        mActionImpl.getCollectCourseList(mTabTag.getTagId(), "", new IApiCallbackListener<MineCollectCourseApiResponse>() {
            @Override
            public void onSuccess(MineCollectCourseApiResponse response) {
                if (response.getCode() == 0){
                    List<CourseEntity> courses = response.getCollectList();

                    // Page 1 replaces the list and later pages append. For example, a refresh
                    // returning 10 courses followed by a load-more returning 10 leaves 20 rows.
                    if (page == 1) {
                        mCourseList.clear();
                    }
                    if (courses != null && courses.size() > 0) {
                        mCourseList.addAll(courses);
                    }
                    mAdapter.notifyDataSetChanged();
                } else if (page > 1) {
                    // The page that failed is asked for again on the next load-more.
                    page--;
                }

                // An empty list after any response keeps the loading view up rather than showing
                // empty content.
                if (mCourseList.size() > 0) {
                    showContent();
                } else {
                    showLoading();
                }

                dismissDialog();
                refreshComplete();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // A transport failure rolls back the same way as a non-zero code. If page 3 fails,
                // the counter returns to 2, and the next load-more asks for 3 again.
                if (page > 1) {
                    page--;
                }
                refreshComplete();
                dismissDialog();
            }
        });
    }

    @Override
    public void onWidgetClick(View view) {
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // The counter is raised before the request, so getData sees the next page number.
        page++;
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the list size are ignored, so only rows backed by a course can be
        // opened.
        if (position < mCourseList.size()) {
            CourseEntity courseEntity = mCourseList.get(position);
            // The course is passed to the detail screen under the "Course" extra only when the
            // permission check returns true.
            if (JumpPermissionUtil.getCoursePermission(getContext(), courseEntity)) {
                Intent intent = new Intent(getContext(), StudyInfoActivity.class);
                intent.putExtra("Course", courseEntity);
                startActivity(intent);
            }
        }
    }
}
