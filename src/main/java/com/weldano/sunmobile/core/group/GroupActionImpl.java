/*
 * Forwards each group action to the group API with a token first and, for list calls, the page and
 * rp fields last, and hands each reply to the caller's listener unchanged. Like the exam action,
 * it reuses the static token in CoreConstants and reads shared preferences only while that is
 * empty, so both classes share one cached value.
 */
package com.weldano.sunmobile.core.group;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.group.GroupApiImpl;
import com.weldano.sunmobile.api.group.IGroupApi;
import com.weldano.sunmobile.core.utils.CoreConstants;
import com.weldano.sunmobile.utils.util.SharedpreferencesUtil;

import java.io.File;
import java.util.List;

/**
 * 为【圈子】发起接口请求实现类封装；回复原样交给调用方
 */
public class GroupActionImpl implements IGroupAction {
    private Context mContext;
    private IGroupApi mGroupApi;

    /**
     * These public fields are read at each list call, so a caller sets page before asking for the
     * next page. They start at 1 and 10.
     */
    public int page = 1;
    public int rp = 10;

    /**
     * Keeps the application context rather than the activity, and names the API after the
     * activity's class.
     */
    public GroupActionImpl(Activity context) {
        mContext = context.getApplicationContext();
        mGroupApi = new GroupApiImpl(context.getClass().getSimpleName());
    }

    /**
     * A fragment that is not attached gives a null context here.
     */
    public GroupActionImpl(Fragment context) {
        mContext = context.getContext();
        mGroupApi = new GroupApiImpl(context.getClass().getSimpleName());
    }

    /**
     * No name is passed to the API when built from a plain context.
     */
    public GroupActionImpl(Context context) {
        mContext = context;
        mGroupApi = new GroupApiImpl();
    }

    private String getToken() {
        // A null or empty token triggers the read. Once it is set, every instance reuses the
        // static value until something clears it.
        if (TextUtils.isEmpty(CoreConstants.TOKEN)) {
            CoreConstants.TOKEN = SharedpreferencesUtil.readString(mContext,
                    "SP_TOKEN", "SP_TOKEN_NAME");
        }
        return CoreConstants.TOKEN;
    }

    @Override
    public void getGroupList(IApiCallbackListener listener) {
        mGroupApi.getGroupList(getToken(), listener);
    }

    @Override
    public void operateGroup(int groupId, int operateType, IApiCallbackListener listener) {
        mGroupApi.operateGroup(getToken(), groupId, operateType, listener);
    }

    @Override
    public void getDiscoverList(String searchContent, IApiCallbackListener listener) {
        // The search text is passed through as given, together with the current page.
        mGroupApi.getDiscoverList(getToken(), searchContent, page, rp, listener);
    }

    @Override
    public void getGroupInfo(int groupId, IApiCallbackListener listener) {
        mGroupApi.getGroupInfo(getToken(), groupId, listener);
    }

    @Override
    public void joinGroup(int groupId, String reason, IApiCallbackListener listener) {
        mGroupApi.joinGroup(getToken(), groupId, reason, listener);
    }

    @Override
    public void saveOrModifiedGroup(int groupId, String title, String groupDesc, String degree, int modifiedType,
                                    List<File> files, IApiCallbackListener listener) {
        // groupId, modifiedType and the files are all passed straight to the API in a single call.
        mGroupApi.saveOrModifiedGroup(getToken(), groupId, title, groupDesc, degree, modifiedType, files, listener);
    }

    @Override
    public void getMemberList(int groupId, IApiCallbackListener listener) {
        mGroupApi.getMemberList(getToken(), groupId, listener);
    }

    @Override
    public void setGroupAdmin(int groupId, int userId, IApiCallbackListener listener) {
        mGroupApi.setGroupAdmin(getToken(), groupId, userId, listener);
    }

    @Override
    public void deleteGroupMember(int groupId, String userIds, IApiCallbackListener listener) {
        // userIds is a single string, so a caller removing several members joins their ids itself.
        mGroupApi.deleteGroupMember(getToken(), groupId, userIds, listener);
    }

    @Override
    public void getAddMemberList(int groupId, IApiCallbackListener listener) {
        mGroupApi.getAddMemberList(getToken(), groupId, page, rp, listener);
    }

    @Override
    public void addGroupMember(int groupId, String userIds, IApiCallbackListener listener) {
        mGroupApi.addGroupMember(getToken(), groupId, userIds, listener);
    }

    @Override
    public void getPendingList(IApiCallbackListener listener) {
        mGroupApi.getPendingList(getToken(), page, rp, listener);
    }

    @Override
    public void approvalAgree(int groupId, int userId, IApiCallbackListener listener) {
        mGroupApi.approvalAgree(getToken(), groupId, userId, listener);
    }

    @Override
    public void approvalRefuse(int groupId, int userId, String reason, IApiCallbackListener listener) {
        mGroupApi.approvalRefuse(getToken(), groupId, userId, reason, listener);
    }

    @Override
    public void getTopicList(int groupId, IApiCallbackListener listener) {
        mGroupApi.getTopicList(getToken(), groupId, page, rp, listener);
    }

    @Override
    public void getTopicDetail(int groupId, int topicId, IApiCallbackListener listener) {
        // The detail call also pages, using the same page and rp as the list calls, so a page set
        // for one carries into the other.
        mGroupApi.getTopicDetail(getToken(), groupId, topicId, page, rp, listener);
    }

    @Override
    public void deleteTopic(int topicId, IApiCallbackListener listener) {
        mGroupApi.deleteTopic(getToken(), topicId, listener);
    }
}
