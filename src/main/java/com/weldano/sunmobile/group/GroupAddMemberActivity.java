/*
 * Lists the users that can be added to one group, page by page, lets the user tick them, and sends
 * the ticked ids to the server in one call when the top-right button is pressed. The group id from
 * the intent is used for both the list request and the add request. Paging state is the page field
 * on mActionImpl: refresh sets it to 1, load more increments it, and a successful reply clears the
 * list only when it is 1.
 */
package com.weldano.sunmobile.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.group.adapter.GroupSelectMemberAdapter;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.MemberApiResponse;
import com.weldano.sunmobile.model.app.group.MemberListEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks users outside the group (extra ACTIVITY_ID group id) and adds them. The caller gets the
 * count as ACTIVITY_CONTENT with result 901, and the users in mSelectMemberList.
 */
public class GroupAddMemberActivity extends BaseActivityWithTopList {
    /** The users just added; the caller reads it, then sets it to null. */
    public static List<MemberListEntity> mSelectMemberList;

    private GroupActionImpl mActionImpl;
    private List<MemberListEntity> mUserList;
    private GroupSelectMemberAdapter mAdapter;
    /**
     * 0 when the starting intent has no ACTIVITY_ID extra.
     */
    private int mGroupId;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                addMember();
            }
        };
    }

    @Override
    public void initData() {
        // Read before requestData so that the first request already asks for this group.
        mGroupId = getIntent().getIntExtra(AppConstants.ACTIVITY_ID, 0);
        setTopBarTitle(R.string.group_add_member_title);
        setTopRight1Text(R.string.group_add_member_done);
        mActionImpl = new GroupActionImpl(getApplicationContext());
        mUserList = new ArrayList<>();
        // The adapter holds this same list object, so the list is filled in place and never
        // replaced.
        mAdapter = new GroupSelectMemberAdapter(this, mUserList);
        setAdapter(mAdapter);
        requestData();
    }

    private void requestData() {
        mActionImpl.getAddMemberList(mGroupId, new IApiCallbackListener<MemberApiResponse>() {
            @Override
            public void onSuccess(MemberApiResponse response) {
                // Stops the pull or load indicator on any reply, including one with a non-zero
                // code.
                refreshComplete();
                if (response.getCode() == 0) {
                    // Page 1 replaces the rows and later pages append. For example, a refresh
                    // after two load-mores sets page back to 1, so the old rows are cleared before
                    // the new ones are added.
                    if (mActionImpl.page == 1) {
                        mUserList.clear();
                    }
                    List<MemberListEntity> list = response.getMemberList();
                    if (list != null) {
                        mUserList.addAll(list);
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

    private void addMember() {
        final String userIds = mAdapter.getSelectedIds();
        // With nothing ticked, the screen closes without a request and without setting a result.
        if (StrUtil.isEmpty(userIds)) {
            finish();
            return;
        }
        mActionImpl.addGroupMember(mGroupId, userIds, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (response.getCode() == 0) {
                    // Copied, so the list handed out does not follow later changes to the
                    // adapter's selection.
                    List<MemberListEntity> added = new ArrayList<>(mAdapter.getSelectedList());
                    // Only a caller waiting for the result reads (and clears) the list.
                    if (getCallingActivity() != null) {
                        mSelectMemberList = added;
                    }
                    Intent intent = new Intent();
                    intent.putExtra(AppConstants.ACTIVITY_CONTENT, added.size());
                    // Not RESULT_OK: the group info screen sends RESULT_OK to the picture picker.
                    setResult(GroupInfoActivity.RESULT_STATE_CODE, intent);
                    finish();
                }
            }

            // A failed add leaves the screen open with the ticks kept.
            @Override
            public void onFailure(String errorCode, String errorMessage) {
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Flips the tick on the tapped row; getSelectedIds and getSelectedList read these ticks.
        mAdapter.toggle(position);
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
