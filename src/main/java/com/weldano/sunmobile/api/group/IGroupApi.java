/*
 * Declares the group and topic calls that GroupApiImpl turns into requests carrying the token, the
 * API version and each argument as a string. Every method reports only through its listener. The
 * listener is raw, so the implementation chooses the reply type, not the caller.
 */
package com.weldano.sunmobile.api.group;

import com.weldano.sunmobile.api.IApiCallbackListener;

import java.io.File;
import java.util.List;

/**
 * 圈子Api接口
 */
public interface IGroupApi {
    void getGroupList(String token, IApiCallbackListener listener);
    void operateGroup(String token, int groupId, int operateType, IApiCallbackListener listener);
    void getDiscoverList(String token, String searchContent, int page, int rp, IApiCallbackListener listener);
    void getGroupInfo(String token, int groupId, IApiCallbackListener listener);
    void joinGroup(String token, int groupId, String reason, IApiCallbackListener listener);
    /**
     * mapFile is the only file argument in this interface.
     */
    void saveOrModifiedGroup(String token, int groupId, String title, String groupDesc, String openingDegree, int modifiedType, List<File> mapFile, IApiCallbackListener listener);
    void getMemberList(String token, int groupId, IApiCallbackListener listener);
    void setGroupAdmin(String token, int groupId, int userId, IApiCallbackListener listener);
    /**
     * userIds is one string carrying several ids, while setGroupAdmin and the approvals take a
     * single int userId.
     */
    void deleteGroupMember(String token, int groupId, String userIds, IApiCallbackListener listener);
    void getAddMemberList(String token, int groupId, int page, int rp, IApiCallbackListener listener);
    void addGroupMember(String token, int groupId, String userIds, IApiCallbackListener listener);
    /**
     * getPendingList is the only member call that takes no groupId.
     */
    void getPendingList(String token, int page, int rp, IApiCallbackListener listener);
    void approvalAgree(String token, int groupId, int userId, IApiCallbackListener listener);
    void approvalRefuse(String token, int groupId, int userId, String reason, IApiCallbackListener listener);
    void getTopicList(String token, int groupId, int page, int rp, IApiCallbackListener listener);
    void getTopicDetail(String token, int groupId, int topicId, int page, int rp, IApiCallbackListener listener);
    void deleteTopic(String token, int topicId, IApiCallbackListener listener);
}
