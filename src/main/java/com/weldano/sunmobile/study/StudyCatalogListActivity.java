/*
 * Shows one course category as a pull-to-refresh list, with the category's sub-categories first
 * and its courses after them. initData reads the CatalogEntity from the intent; for a positive id
 * it builds the adapter over both lists and loads page one. Refresh resets the page counter on
 * StudyActionImpl and load-more advances it. Tapping a sub-category opens another instance of this
 * activity, and tapping a course opens StudyInfoActivity.
 */
package com.weldano.sunmobile.study;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.study.StudyActionImpl;
import com.weldano.sunmobile.model.api.StudyCatalogListApiResponse;
import com.weldano.sunmobile.model.app.study.CatalogEntity;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.study.adapter.StudyCourseListAdapter;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Name：StudyCatalogListActivity
 * Feature：课程列表
 * Action：课程分类列表信息和课程列表信息,首位为分类，其次为课程
 */

public class StudyCatalogListActivity extends BaseActivityWithTopList {
    private CatalogEntity mCatalogEntity;
    private List<CatalogEntity> mCatalogEntityList;
    private List<CourseEntity> mCourseEntityList;
    private StudyCourseListAdapter mAdapter;

    private StudyActionImpl mIStudyAction;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_ptr_list;
    }

    /**
     * A title passed in the intent wins; without one, the study_open_catalog string is used.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        showLoading();
        String title = getIntent().getStringExtra(AppConstants.ACTIVITY_TITLE);
        if (StrUtil.isEmpty(title)) {
            setTopBarTitle(R.string.study_open_catalog);
        } else {
            setTopBarTitle(title);
        }
    }

    @Override
    public void initData() {
        mCatalogEntity = (CatalogEntity) getIntent().getSerializableExtra(AppConstants.INTENT_STUDY_CATALOGID);
        // A missing entity, or an id of zero or below, stops here, so nothing is requested and the
        // loading view stays.
        if (mCatalogEntity == null || mCatalogEntity.getCatalogId() <= 0) {
            return;
        }

        mCatalogEntityList = new ArrayList<>();
        mCourseEntityList = new ArrayList<>();
        mAdapter = new StudyCourseListAdapter(this, mCourseEntityList, mCatalogEntityList);
        setAdapter(mAdapter);

        mIStudyAction = new StudyActionImpl(this);

        requestData();
    }

    @Override
    public void onWidgetClick(View v) {

    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Requests the current project's courses under this category for mIStudyAction.page. Page
        // 1 replaces both lists and is the only page whose categories are taken; later pages only
        // append courses. When both lists are empty the loading view stays up, and an empty course
        // list stops further load-more.
        mIStudyAction.getCourseListForCatalog(AppConstants.selectProjectEntity.getId(), mCatalogEntity.getCatalogId(), new IActionCallbackListener<StudyCatalogListApiResponse>() {
            @Override
            public void onSuccess(StudyCatalogListApiResponse response, Object... args) {
                refreshComplete();
                if (mIStudyAction.page == 1) {
                    mCatalogEntityList.clear();
                    mCourseEntityList.clear();
                    mCatalogEntityList.addAll(response.getCatalogList());
                }
                mCourseEntityList.addAll(response.getCourseList());
                if (mCatalogEntityList.size() > 0 || mCourseEntityList.size() > 0) {
                    showContent();
                } else {
                    showLoading();
                }
                mAdapter.notifyDataSetChanged();

                if (mCourseEntityList.size() == 0) {
                    loadMoreFinish(false);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                refreshComplete();
            }
        });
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

    /**
     * Rows below the adapter's catalog count are categories. Other rows map to a course by
     * subtracting that count: with 3 categories, row 5 is course index 2.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int newPosition = position - mAdapter.getCatalogSize();
        if (mAdapter.isHasCatalog() && position < mAdapter.getCatalogSize()) {
            Intent intent = new Intent(this, StudyCatalogListActivity.class);
            CatalogEntity catalogEntity = mCatalogEntityList.get(position);
            intent.putExtra(AppConstants.INTENT_STUDY_CATALOGID, catalogEntity);
            intent.putExtra(AppConstants.ACTIVITY_TITLE, catalogEntity.getCatalogName());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, StudyInfoActivity.class);
            intent.putExtra("Course", mCourseEntityList.get(newPosition));
            startActivity(intent);
        }
    }
}
