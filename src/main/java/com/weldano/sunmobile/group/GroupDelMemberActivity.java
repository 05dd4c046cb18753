/*
 * Lets the owner or an admin tick several members and remove them in one confirmed request,
 * keeping local copies of the owner, admin and member lists in step with the server. Which users
 * are offered depends on the role extra: "HARMAST" offers the admins and then the members, any
 * other value offers members only, and owners are never offered. A successful delete takes the
 * removed users out of the offered list, the admin list and the member list, and adds to a running
 * count. finish returns the lists and that count even when nothing was removed.
 */
package com.weldano.sunmobile.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.group.adapter.GroupSelectMemberAdapter;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.app.group.ContactMemberEntity;
import com.weldano.sunmobile.model.app.group.MemberListEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Removes several members at once. It gets the owner (ACTIVITY_TITLE), admin (ACTIVITY_TYPE) and
 * member (ACTIVITY_CONTENT) lists, "role" and the group id (ACTIVITY_ID), and hands the lists
 * back under the same keys, with the number removed as "deleteNum".
 */
public class GroupDelMemberActivity extends BaseActivityWithTopList {
    private GroupActionImpl mActionImpl;
    private ArrayList<ContactMemberEntity> mHostList;
    private ArrayList<ContactMemberEntity> mAdminList;
    private ArrayList<ContactMemberEntity> mMemberList;
    /** The users this role may remove: the owner removes admins and members, an admin members. */
    private List<MemberListEntity> mRemovableList;
    private GroupSelectMemberAdapter mAdapter;
    private AppPopupWindow mPopupWindow;
    private int mGroupId;
    /**
     * Running total over every successful delete during this visit, not just the last one.
     */
    private int mDeleteNum = 0;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // With nothing ticked, the button shows no dialog and does nothing.
                if (StrUtil.isEmpty(mAdapter.getSelectedIds())) {
                    return;
                }
                // The popup and its listener are created on the first tap and reused on later
                // taps.
                if (mPopupWindow == null) {
                    mPopupWindow = new AppPopupWindow();
                    mPopupWindow.setListener(new AppPopupWindow.OnClickPopupListener() {
                        @Override
                        public void onCancelClick(View view) {
                            mPopupWindow.dismiss();
                        }

                        @Override
                        public void onSureClick(View view, String... params) {
                            mPopupWindow.dismiss();
                            deleteMembers();
                        }
                    });
                }
                mPopupWindow.showJudgePopupContent(getWindow(), R.string.dialog_delete_member);
            }
        };
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra or one that is not a list becomes an empty list, so the loops below and
        // finish never see null.
        mHostList = getList(intent.getSerializableExtra(AppConstants.ACTIVITY_TITLE));
        mAdminList = getList(intent.getSerializableExtra(AppConstants.ACTIVITY_TYPE));
        mMemberList = getList(intent.getSerializableExtra(AppConstants.ACTIVITY_CONTENT));
        mGroupId = intent.getIntExtra(AppConstants.ACTIVITY_ID, 0);
        setTopBarTitle(R.string.group_del_member_title);
        setTopRight1Text(R.string.popup_comment_delete);

        mRemovableList = new ArrayList<>();
        // The constant comes first, so a missing role (null) just fails the check.
        if ("HARMAST".equals(intent.getStringExtra("role"))) {
            addMembers(mAdminList);
        }
        addMembers(mMemberList);
        mActionImpl = new GroupActionImpl(getApplicationContext());
        mAdapter = new GroupSelectMemberAdapter(this, mRemovableList);
        setAdapter(mAdapter);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    private ArrayList<ContactMemberEntity> getList(Serializable extra) {
        // The cast is unchecked: elements are assumed to be ContactMemberEntity, and a wrong
        // element type only fails when an element is read.
        return extra instanceof ArrayList ? (ArrayList<ContactMemberEntity>) extra : new ArrayList<ContactMemberEntity>();
    }

    private void addMembers(List<ContactMemberEntity> contacts) {
        for (ContactMemberEntity contact : contacts) {
            // The offered list holds each contact's MemberListEntity. removeContacts later matches
            // contacts through the same getter using contains, so the match rests on
            // MemberListEntity's equals.
            mRemovableList.add(contact.getMemberListEntity());
        }
    }

    private void deleteMembers() {
        // Taken before the request, so the rows removed on success are the ones that were sent,
        // even if the ticks change while the request is running.
        final List<MemberListEntity> selected = new ArrayList<>(mAdapter.getSelectedList());
        mActionImpl.deleteGroupMember(mGroupId, mAdapter.getSelectedIds(), new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (response.getCode() == 0) {
                    // The offered rows are removed first, then the adapter's selection is cleared
                    // so that no removed user stays selected.
                    mRemovableList.removeAll(selected);
                    mAdapter.getSelectedList().clear();
                    // The owner list is left alone because owners are never offered. For example,
                    // removing two members leaves mHostList unchanged, shortens mMemberList by two
                    // and adds 2 to mDeleteNum.
                    removeContacts(mAdminList, selected);
                    removeContacts(mMemberList, selected);
                    mDeleteNum += selected.size();
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
            }
        });
    }

    private void removeContacts(List<ContactMemberEntity> contacts, List<MemberListEntity> removed) {
        Iterator<ContactMemberEntity> iterator = contacts.iterator();
        while (iterator.hasNext()) {
            if (removed.contains(iterator.next().getMemberListEntity())) {
                iterator.remove();
            }
        }
    }

    @Override
    public void finish() {
        // The result is set inside finish, so the back key, which calls finish, also returns the
        // lists.
        Intent intent = new Intent();
        intent.putExtra(AppConstants.ACTIVITY_TITLE, mHostList);
        intent.putExtra(AppConstants.ACTIVITY_TYPE, mAdminList);
        intent.putExtra(AppConstants.ACTIVITY_CONTENT, mMemberList);
        intent.putExtra("deleteNum", mDeleteNum);
        setResult(GroupMemberActivity.RESULT_STATE_CODE, intent);
        super.finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mAdapter.toggle(position);
    }

    @Override
    public void onWidgetClick(View view) {
    }

    @Override
    public void onRefresh() {
        // There is nothing to reload because the lists come only from the intent, so the indicator
        // is just stopped.
        refreshComplete();
    }

    @Override
    public void onLoadMore() {
        refreshComplete();
    }
}
