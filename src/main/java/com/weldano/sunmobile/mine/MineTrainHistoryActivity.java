/*
 * Shows a paged list of training courses fetched through IMineActionImpl.getTrainHistoryList.
 * initData builds the list and adapter and makes the first request. requestData shows a progress
 * dialog, and on a successful response with code 0 it either replaces or extends mList, depending
 * on the page number kept on mActionImpl. onRefresh and onLoadMore set that page before requesting
 * again. Tapping a row opens a course screen with the course id and the row position as extras.
 */
package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.model.api.MineTrainApiResponse;
import com.weldano.sunmobile.model.app.train.CourseListEntity;
import com.weldano.sunmobile.train.TrainClassDetailActivity;
import com.weldano.sunmobile.train.TrainClassIntroActivity;
import com.weldano.sunmobile.train.adapter.TrainClassListAdapter;
import com.weldano.sunmobile.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的培训班
 */
public class MineTrainHistoryActivity extends BaseActivityWithTopList {

    /**
     * Holds the request object and its public page counter; the page is read on every successful
     * response to decide between replacing and appending.
     */
    private IMineActionImpl mActionImpl;
    /**
     * Handed to the adapter once and afterwards only cleared or extended in place, never
     * reassigned.
     */
    private List<CourseListEntity> mList;
    private TrainClassListAdapter mAdapter;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initData() {
        setTopBarTitle(R.string.mine_train_title);
        mActionImpl = new IMineActionImpl(getApplicationContext());
        mList = new ArrayList<>();
        mAdapter = new TrainClassListAdapter(this, mList);
        setAdapter(mAdapter);
        requestData();
    }

    /**
     * The dialog shown here is closed in both callbacks, so a failed request does not leave it
     * open.
     */
    private void requestData() {
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getTrainHistoryList(new IApiCallbackListener<MineTrainApiResponse>() {
            @Override
            public void onSuccess(MineTrainApiResponse response) {
                dismissDialog();
                refreshComplete();
                // A non-zero code leaves mList and the displayed rows unchanged.
                if (response.getCode() == 0) {
                    // Page 1 replaces the list, later pages append: a refresh sets page to 1, so
                    // the old rows are cleared; a following load-more sets page to 2, and that
                    // response is added after them.
                    if (mActionImpl.page == 1) {
                        mList.clear();
                    }
                    // A null course list adds nothing, but the adapter is still notified, so on
                    // page 1 the list ends up empty.
                    if (response.getCourseList() != null) {
                        mList.addAll(response.getCourseList());
                    }
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                dismissDialog();
                refreshComplete();
            }
        });
    }

    // Enrolled classes open their detail, the others their intro, as in the class list.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the list size, such as an extra row the list view shows, are
        // ignored, which also keeps mList.get from going out of bounds.
        if (position < mList.size()) {
            CourseListEntity course = mList.get(position);
            Intent intent = new Intent(getApplicationContext(), AppConstants.TRAIN_ENROLLED.equals(course.getEnrollStatus())
                    ? TrainClassDetailActivity.class : TrainClassIntroActivity.class);
            intent.putExtra(AppConstants.ACTIVITY_ID, course.getCourseId());
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 before the request makes the success callback clear the old rows.
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so the response for the next page is appended
        // rather than replacing the list.
        mActionImpl.page++;
        requestData();
    }

    @Override
    public void onWidgetClick(View v) {
    }
}
