/*
 * Shows a paged list of pending join requests from the server. Taps on rows do nothing here; the
 * adapter gets the window and the same GroupActionImpl. The page field on that shared object
 * drives paging: refresh sets it to 1 and the next success clears the rows, while load more
 * advances it and the rows are appended.
 */
package com.weldano.sunmobile.group;

import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.group.adapter.GroupApprovalAdapter;
import com.weldano.sunmobile.model.api.GroupPendingApiResponse;
import com.weldano.sunmobile.model.app.group.GroupPendingEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Join requests waiting for the groups the user runs; each row is agreed or refused.
 */
public class GroupApprovalActivity extends BaseActivityWithTopList {
    private GroupActionImpl mActionImpl;
    private List<GroupPendingEntity> mPendingList;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initData() {
        setTopBarTitle(R.string.group_approval_title);
        // A divider height of zero removes the lines between rows.
        mLoadMoreListView.setDividerHeight(0);
        mActionImpl = new GroupActionImpl(getApplicationContext());
        mPendingList = new ArrayList<>();
        // The adapter shares mActionImpl, so any request it makes uses the same object whose page
        // field drives this list.
        setAdapter(new GroupApprovalAdapter(getWindow(), mPendingList, mActionImpl));
        requestData();
    }

    private void requestData() {
        mActionImpl.getPendingList(new IApiCallbackListener<GroupPendingApiResponse>() {
            @Override
            public void onSuccess(GroupPendingApiResponse response) {
                refreshComplete();
                if (response.getCode() == 0) {
                    // Only the first page replaces the rows. A failure or a non-zero code keeps
                    // the rows already shown.
                    if (mActionImpl.page == 1) {
                        mPendingList.clear();
                    }
                    List<GroupPendingEntity> list = response.getPendingList();
                    if (list != null) {
                        mPendingList.addAll(list);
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
        mActionImpl.page++;
        requestData();
    }
}
