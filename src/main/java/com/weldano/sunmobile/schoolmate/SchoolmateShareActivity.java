/*
 * Lists one user's shares in the base class's refreshable list, paging through the page counter
 * kept on ISchoolmateActionImpl. initData reads the title and user id, builds the list and
 * adapter, and loads the first page. onRefresh resets the counter to 1 and onLoadMore increments
 * it before making the same request; the success callback clears the rows only for page 1. Tapping
 * a row opens SchoolmateDetailActivity with that share as its content.
 */
package com.weldano.sunmobile.schoolmate;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.schoolmate.ISchoolmateActionImpl;
import com.weldano.sunmobile.model.api.SchoolmateShareApiResponse;
import com.weldano.sunmobile.model.app.schoolmate.SchoolmateDynamicEntity;
import com.weldano.sunmobile.schoolmate.adapter.SchoolmateListAdapter;
import com.weldano.sunmobile.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's shares: extras ACTIVITY_TITLE (title) and ACTIVITY_ID (user id).
 */
public class SchoolmateShareActivity extends BaseActivityWithTopList {
    private ISchoolmateActionImpl mActionImpl;
    private List<SchoolmateDynamicEntity> mShareList;
    private SchoolmateListAdapter mAdapter;
    private int mUserId;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initData() {
        setTopBarTitle(getIntent().getStringExtra(AppConstants.ACTIVITY_TITLE));
        // Defaults to 0 when the extra is missing, and the value goes unchanged into every
        // request.
        mUserId = getIntent().getIntExtra(AppConstants.ACTIVITY_ID, 0);
        mActionImpl = new ISchoolmateActionImpl(getApplicationContext());
        mShareList = new ArrayList<>();
        // The adapter holds mShareList itself, so the clear and addAll in requestData change what
        // it shows once it is notified.
        mAdapter = new SchoolmateListAdapter(this, mShareList, mActionImpl);
        setAdapter(mAdapter);
        requestData();
    }

    private void requestData() {
        // The success callback reads mActionImpl.page when the answer arrives, so onRefresh and
        // onLoadMore set the page before calling this.
        mActionImpl.getShareList(mUserId, new IApiCallbackListener<SchoolmateShareApiResponse>() {
            @Override
            public void onSuccess(SchoolmateShareApiResponse response) {
                // Stops the refresh or load-more indicator on both success and failure. A nonzero
                // code leaves the rows unchanged.
                refreshComplete();
                if (response.getCode() == 0) {
                    // Page 1 replaces the rows, later pages append.
                    if (mActionImpl.page == 1) {
                        mShareList.clear();
                    }
                    List<SchoolmateDynamicEntity> list = response.getDynamicList();
                    // A null page adds nothing; for example, page 2 returning null keeps the rows
                    // of page 1.
                    if (list != null) {
                        mShareList.addAll(list);
                    }
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                refreshComplete();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No "position" extra: that one would remove a row of the feed screen below.
        Intent intent = new Intent(this, SchoolmateDetailActivity.class);
        // The entity itself is passed as the extra, so its type must be one that putExtra accepts,
        // such as Serializable or Parcelable.
        intent.putExtra(AppConstants.ACTIVITY_CONTENT, mShareList.get(position));
        startActivity(intent);
    }

    @Override
    public void onWidgetClick(View view) {
    }

    @Override
    public void onRefresh() {
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page number, for example from 1 to 2. The callback then appends the
        // rows, because only page 1 clears the list.
        mActionImpl.page++;
        requestData();
    }
}
