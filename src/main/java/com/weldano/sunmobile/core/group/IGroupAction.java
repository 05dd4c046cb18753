/*
 * Declares the group operations the screens can request: listing and discovering groups, reading
 * and saving group details, managing members and admins, handling join approvals, and reading or
 * deleting topics. Every method returns void and hands its outcome to the IApiCallbackListener it
 * receives, so results reach the caller only through that listener.
 */
package com.weldano.sunmobile.core.group;

import com.weldano.sunmobile.api.IApiCallbackListener;

import java.io.File;
import java.util.List;

/**
 * Group actions.
 */
public interface IGroupAction {
    void getGroupList(IApiCallbackListener listener);
    void operateGroup(int groupId, int operateType, IApiCallbackListener listener);
    void getDiscoverList(String searchContent, IApiCallbackListener listener);
    void getGroupInfo(int groupId, IApiCallbackListener listener);
    void joinGroup(int groupId, String reason, IApiCallbackListener listener);
    /**
     * Carries the text fields and a List of Files together in one call, along with groupId and
     * modifiedType.
     */
    void saveOrModifiedGroup(int groupId, String title, String groupDesc, String degree, int modifiedType, List<File> files, IApiCallbackListener listener);
    void getMemberList(int groupId, IApiCallbackListener listener);
    void setGroupAdmin(int groupId, int userId, IApiCallbackListener listener);
    /**
     * Takes member IDs as a single String here and in addGroupMember, while setGroupAdmin and the
     * approval methods take one int userId.
     */
    void deleteGroupMember(int groupId, String userIds, IApiCallbackListener listener);
    void getAddMemberList(int groupId, IApiCallbackListener listener);
    void addGroupMember(int groupId, String userIds, IApiCallbackListener listener);
    void getPendingList(IApiCallbackListener listener);
    void approvalAgree(int groupId, int userId, IApiCallbackListener listener);
    void approvalRefuse(int groupId, int userId, String reason, IApiCallbackListener listener);
    void getTopicList(int groupId, IApiCallbackListener listener);
    void getTopicDetail(int groupId, int topicId, IApiCallbackListener listener);
    void deleteTopic(int topicId, IApiCallbackListener listener);
}
