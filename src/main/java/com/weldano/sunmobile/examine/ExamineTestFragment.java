/*
 * Shows a paged list of tests for the currently selected project and opens a detail screen for the
 * tapped test. initData builds the list and adapter, then requestData fetches whatever page the
 * page field holds. Refresh, load more and the sticky project event all set page and then call
 * requestData. The success callback clears the shared list for page 1 and appends for later pages.
 * The list given to the adapter is only changed in place, so notifyDataSetChanged picks up the new
 * rows. EventBus registration made in initData is undone in onDestroyView.
 */
package com.weldano.sunmobile.examine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseFragmentWithList;
import com.weldano.sunmobile.core.examine.ExamineActionImpl;
import com.weldano.sunmobile.examine.adapter.ExamineTestAdapter;
import com.weldano.sunmobile.model.api.ExamineTestListApiResponse;
import com.weldano.sunmobile.model.app.examine.ExamineTestEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.ProjectMsgEvent;
import com.weldano.sunmobile.utils.log.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 检测考试列表页面
 */
public class ExamineTestFragment extends BaseFragmentWithList {

    /**评测类别*/
    private List<ExamineTestEntity> mTestEntityList;
    private ExamineTestAdapter mAdapter;
    /**
     * 1-based page number sent with each request; refresh and project changes reset it to 1, and
     * load more increments it.
     */
    private int page = 1;
    private ExamineActionImpl mActionImpl;

    /**
     * Passes courseType through the fragment arguments under AppConstants.INTENT_STUDY_COURSETYPE,
     * where they are kept when the fragment is recreated.
     */
    public static ExamineTestFragment newInstance(String courseType) {
        ExamineTestFragment fragment = new ExamineTestFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.INTENT_STUDY_COURSETYPE, courseType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        showLoading();
        mActionImpl = new ExamineActionImpl(getContext());
        mTestEntityList = new ArrayList<>();
        mAdapter = new ExamineTestAdapter(getContext(), mTestEntityList);
        setAdapter(mAdapter);
        // The subscriber is sticky, so registering can deliver a stored ProjectMsgEvent at once,
        // which starts another page-1 request.
        requestData();
        registerEventBus();
    }

    private void requestData() {
        // Guards against a call that arrives before initData has created the action object.
        if (mActionImpl == null) {
            mActionImpl = new ExamineActionImpl(getContext());
        }
        // The page is copied into the action object before each call, which is how the request
        // knows which page to load.
        mActionImpl.page = page;
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getExamineTestList(AppConstants.selectProjectEntity.getId(), new IApiCallbackListener<ExamineTestListApiResponse>() {

            @Override
            public void onSuccess(ExamineTestListApiResponse apiResponse) {
                refreshComplete();
                if (apiResponse.getCode() == 0) {
                    List<ExamineTestEntity> testList = apiResponse.getTestList();
                    // Page 1 replaces the rows, while later pages are appended after what is
                    // already shown.
                    if (ExamineTestFragment.this.page == 1) {
                        mTestEntityList.clear();
                    }
                    if (testList != null && testList.size() > 0) {
                        mTestEntityList.addAll(testList);
                    }
                    // An empty result skips showContent, so after the first load the loading view
                    // from initData stays visible.
                    if (mTestEntityList.size() > 0) {
                        showContent();
                    }
                    mAdapter.notifyDataSetChanged();
                }
                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                refreshComplete();
                dismissDialog();
            }
        });
    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    public void onRefresh() {
        page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        page++;
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores positions beyond the data rows, such as a footer view.
        if (position < mTestEntityList.size()) {
            Intent intent = new Intent(getContext(), ExamineTestDetailActivity.class);
            intent.putExtra("moduleId", mTestEntityList.get(position).getModuleId());
            startActivity(intent);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onProjectMsgEventMain(ProjectMsgEvent event) {
        MyLog.e(event.getProjectId());
        // Only a different project id brings back the loading view, but the list reloads from page
        // 1 either way.
        if (event.getProjectId() != AppConstants.selectProjectEntity.getId()) {
            showLoading();
        }
        page = 1;
        requestData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterEventBus();
    }
}
