/*
 * Shows the course categories returned for the current project with catalog id 0, in a
 * pull-to-refresh grid. A tapped category opens StudyCatalogListActivity. Requests go through
 * StudyActionImpl: page 1 replaces the list and later pages append to it. A ProjectMsgEvent
 * reloads from page 1.
 */
package com.weldano.sunmobile.study;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseFragmentWithGrid;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.study.StudyActionImpl;
import com.weldano.sunmobile.model.api.StudyCatalogListApiResponse;
import com.weldano.sunmobile.model.app.study.CatalogEntity;
import com.weldano.sunmobile.study.adapter.StudyCatalogAdapter;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.ProjectMsgEvent;
import com.weldano.sunmobile.utils.log.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Name：StudyCatalogListFragment
 * Feature:培训课程分类Fragment
 */
public class StudyCatalogListFragment extends BaseFragmentWithGrid {
    private List<CatalogEntity> mCatalogEntityList;
    private StudyCatalogAdapter mAdapter;
    private StudyActionImpl mIStudyAction;

    @Override
    protected int getLayoutId() {
        return R.layout.include_ptr_grid;
    }

    /**
     * Load-more is switched off from the start. Registering here subscribes the fragment to the
     * project event handled below.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        showLoading();
        registerEventBus();
        loadMoreFinish(false);
    }

    @Override
    public void initData() {
        mCatalogEntityList = new ArrayList<>();
        mAdapter = new StudyCatalogAdapter(getContext(), mCatalogEntityList);
        setAdapter(mAdapter);
        mIStudyAction = new StudyActionImpl(getContext());
        requestData();
    }

    @Override
    public void onWidgetClick(View v) {

    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Passes 0 as the category id, unlike StudyCatalogListActivity, which passes the chosen
        // category's id. Only the category list of the response is used here, and an empty result
        // keeps the loading view shown.
        mIStudyAction.getCourseListForCatalog(AppConstants.selectProjectEntity.getId(), 0, new IActionCallbackListener<StudyCatalogListApiResponse>() {
            @Override
            public void onSuccess(StudyCatalogListApiResponse response, Object... args) {
                if (mIStudyAction.page == 1) {
                    mCatalogEntityList.clear();
                }
                mCatalogEntityList.addAll(response.getCatalogList());
                if (mCatalogEntityList.size() > 0) {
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
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onProjectMsgEventMain(ProjectMsgEvent event) {
        MyLog.e(event.getProjectId());
        // A sticky event delivered on registration comes before initData, which loads anyway.
        if (mIStudyAction == null) return;
        // Switching project restarts at page 1, so the list is replaced rather than appended.
        mIStudyAction.page = 1;
        requestData();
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each category row opens a nested list titled with that category's name.
        if (position < mCatalogEntityList.size()) {
            Intent intent = new Intent(getContext(), StudyCatalogListActivity.class);
            CatalogEntity catalogEntity = mCatalogEntityList.get(position);
            intent.putExtra(AppConstants.INTENT_STUDY_CATALOGID, catalogEntity);
            intent.putExtra(AppConstants.ACTIVITY_TITLE, catalogEntity.getCatalogName());
            startActivity(intent);
        }
    }
}
