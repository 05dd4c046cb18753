/*
 * Turns each group and topic call into a request through HttpEngine. Every method starts from
 * newParams, which puts the token and the API version under "vs". It then adds its own arguments
 * as strings, captures the reply class in a Gson TypeToken, and hands the action path, map, Type
 * and listener to postHandle, or to postImageHandle when files go along. The instance holds no
 * state beyond the engine and an optional request tag, so one object can serve any number of
 * calls.
 */
package com.weldano.sunmobile.api.group;

import com.google.gson.reflect.TypeToken;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.net.HttpEngine;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.GroupDiscoverApiResponse;
import com.weldano.sunmobile.model.api.GroupInfoAipResponse;
import com.weldano.sunmobile.model.api.GroupListApiResponse;
import com.weldano.sunmobile.model.api.GroupPendingApiResponse;
import com.weldano.sunmobile.model.api.MemberApiResponse;
import com.weldano.sunmobile.model.api.TopicDetailApiResponse;
import com.weldano.sunmobile.model.api.TopicListApiResponse;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.weldano.sunmobile.api.utils.ApiConstants.API_VERSION;

/**
 * 圈子Api实现
 */
public class GroupApiImpl implements IGroupApi {

    /**
     * Set from HttpEngine.getInstance() in the no-arg constructor, which the tagged constructor
     * also runs.
     */
    private HttpEngine mHttpEngine;
    /**
     * Stays null when the no-arg constructor is used; every request from this instance passes the
     * same tag as the first argument to the engine.
     */
    private String requestTag;

    public GroupApiImpl() {
        mHttpEngine = HttpEngine.getInstance();
    }

    public GroupApiImpl(String requestTag) {
        // Chaining to this() sets mHttpEngine before the tag; without it the engine field would
        // stay null and every call would throw NullPointerException.
        this();
        this.requestTag = requestTag;
    }

    /**
     * Builds a fresh map per request, e.g. newParams("abc") gives {token=abc, vs=API_VERSION}, so
     * parameters never carry over from one call to the next; a null token is stored as a null
     * value, which HashMap allows.
     */
    private Map<String, String> newParams(String token) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        return paramMap;
    }

    @Override
    public void getGroupList(String token, IApiCallbackListener listener) {
        // The anonymous subclass with {} is how Gson's TypeToken records a type; for a plain class
        // like GroupListApiResponse the result equals its Class object.
        Type type = new TypeToken<GroupListApiResponse>() {
        }.getType();
        // Only token and vs are sent, and the action path ends in "?" like every path in this
        // class.
        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/group!getGroupList.action?", newParams(token), type, listener);
    }

    /**
     * @param operateType 1置顶 2取消置顶 3退出 4解散
     */
    @Override
    public void operateGroup(String token, int groupId, int operateType, IApiCallbackListener listener) {
        Map<String, String> paramMap = newParams(token);
        // The map holds only strings, so ints go through Integer.toString, e.g. groupId 15 becomes
        // "15".
        paramMap.put("groupId", Integer.toString(groupId));
        paramMap.put("operateType", Integer.toString(operateType));
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        // Only the base ApiResponse is expected back, as for setGroupAdmin, the member add and
        // delete calls, both approvals and deleteTopic.
        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/group!operateGroup.action?", paramMap, type, listener);
    }

    @Override
    public void getDiscoverList(String token, String searchContent, int page, int rp, IApiCallbackListener listener) {
        Map<String, String> paramMap = newParams(token);
        // searchContent is put as given, so a null search is stored as a null map value rather
        // than an empty string.
        paramMap.put("searchContent", searchContent);
        // page 2 with rp 20 goes into the map as "2" and "20".
        paramMap.put("page", Integer.toString(page));
        paramMap.put("rp", Integer.toString(rp));
        Type type = new TypeToken<GroupDiscoverApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/group!getDiscoverList.action?", paramMap, type, listener);
    }

    @Override
    public void getGroupInfo(String token, int groupId, IApiCallbackListener listener) {
        Map<String, String> paramMap = newParams(token);
        paramMap.put("groupId", Integer.toString(groupId));
        Type type = new TypeToken<GroupInfoAipResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/group!getGroupInfo.action?", paramMap, type, listener);
    }

    /**
     * 申请加入，回复的groupStatus: APPROVAL 已加入，PENDING 待审批
     */
    @Override
    public void joinGroup(String token, int groupId, String reason, IApiCallbackListener listener) {
        Map<String, String> paramMap = newParams(token);
        paramMap.put("groupId", Integer.toString(groupId));
        paramMap.put("reason", reason);
        // The reply is parsed as GroupDiscoverApiResponse, the same type as the discover list, not
        // as the base ApiResponse.
        Type type = new TypeToken<GroupDiscoverApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/group!joinGroup.action?", paramMap, type, listener);
    }

    /**
     * 创建(groupId 0)或修改圈子，回复保存后的圈子资料
     *
     * @param modifiedType 0创建 1头像 2名称 3简介 4公开程度(PUBLIC/PRIVATE)
     */
    @Override
    public void saveOrModifiedGroup(String token, int groupId, String title, String groupDesc, String openingDegree,
                                    int modifiedType, List<File> mapFile, IApiCallbackListener listener) {
        Map<String, String> paramMap = newParams(token);
        // All four text fields and modifiedType are put whatever modifiedType is, so a change to
        // one field still passes the others as given, null values included.
        paramMap.put("groupId", Integer.toString(groupId));
        paramMap.put("title", title);
        paramMap.put("groupDesc", groupDesc);
        paramMap.put("openingDegree", openingDegree);
        paramMap.put("modifiedType", Integer.toString(modifiedType));
        Type type = new TypeToken<GroupInfoAipResponse>() {
        }.getType();
        // This is the only call here that goes through postImageHandle, which takes mapFile
        // alongside the string map.
        mHttpEngine.postImageHandle(requestTag, "interfaceapi/groupintmgt/group!saveOrModifiedGroup.action?", paramMap, mapFile, type, listener);
    }

    @Override
    public void getMemberList(String token, int groupId, IApiCallbackListener listener) {
        Map<String, String> paramMap = newParams(token);
        paramMap.put("groupId", Integer.toString(groupId));
        // Parsed into MemberApiResponse, the same type getAddMemberList uses.
        Type type = new TypeToken<MemberApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/group!getMemberList.action?", paramMap, type, listener);
    }

    /**
     * 设置或取消管理员
     */
    @Override
    public void setGroupAdmin(String token, int groupId, int userId, IApiCallbackListener listener) {
        Map<String, String> paramMap = newParams(token);
        paramMap.put("groupId", Integer.toString(groupId));
        // One int userId per call, unlike the userIds string taken by the add and delete member
        // calls.
        paramMap.put("userId", Integer.toString(userId));
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/group!setGroupAdmin.action?", paramMap, type, listener);
    }

    /**
     * @param userIds 逗号分隔的用户id
     */
    @Override
    public void deleteGroupMember(String token, int groupId, String userIds, IApiCallbackListener listener) {
        Map<String, String> paramMap = newParams(token);
        paramMap.put("groupId", Integer.toString(groupId));
        // userIds is passed through untouched, e.g. "3,8,12"; no splitting or checking happens
        // here.
        paramMap.put("userIds", userIds);
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/group!deleteGroupMember.action?", paramMap, type, listener);
    }

    /**
     * 可添加的成员(不在圈内的用户)
     */
    @Override
    public void getAddMemberList(String token, int groupId, int page, int rp, IApiCallbackListener listener) {
        Map<String, String> paramMap = newParams(token);
        paramMap.put("groupId", Integer.toString(groupId));
        paramMap.put("page", Integer.toString(page));
        paramMap.put("rp", Integer.toString(rp));
        Type type = new TypeToken<MemberApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/group!getAddMemberList.action?", paramMap, type, listener);
    }

    /**
     * @param userIds 逗号分隔的用户id
     */
    @Override
    public void addGroupMember(String token, int groupId, String userIds, IApiCallbackListener listener) {
        Map<String, String> paramMap = newParams(token);
        // This call uses the same parameter set as deleteGroupMember; only the action path and the
        // meaning differ.
        paramMap.put("groupId", Integer.toString(groupId));
        paramMap.put("userIds", userIds);
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/group!addGroupMember.action?", paramMap, type, listener);
    }

    /**
     * 待审批的入圈申请
     */
    @Override
    public void getPendingList(String token, int page, int rp, IApiCallbackListener listener) {
        Map<String, String> paramMap = newParams(token);
        // No groupId is put, so this request names no single group.
        paramMap.put("page", Integer.toString(page));
        paramMap.put("rp", Integer.toString(rp));
        Type type = new TypeToken<GroupPendingApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/group!getPendingList.action?", paramMap, type, listener);
    }

    @Override
    public void approvalAgree(String token, int groupId, int userId, IApiCallbackListener listener) {
        Map<String, String> paramMap = newParams(token);
        paramMap.put("groupId", Integer.toString(groupId));
        paramMap.put("userId", Integer.toString(userId));
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        // Agree and refuse share groupId and userId; only refuse adds a reason.
        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/group!approvalAgree.action?", paramMap, type, listener);
    }

    @Override
    public void approvalRefuse(String token, int groupId, int userId, String reason, IApiCallbackListener listener) {
        Map<String, String> paramMap = newParams(token);
        paramMap.put("groupId", Integer.toString(groupId));
        paramMap.put("userId", Integer.toString(userId));
        // A null reason is stored as a null map value.
        paramMap.put("reason", reason);
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/group!approvalRefuse.action?", paramMap, type, listener);
    }

    @Override
    public void getTopicList(String token, int groupId, int page, int rp, IApiCallbackListener listener) {
        Map<String, String> paramMap = newParams(token);
        paramMap.put("groupId", Integer.toString(groupId));
        paramMap.put("page", Integer.toString(page));
        paramMap.put("rp", Integer.toString(rp));
        Type type = new TypeToken<TopicListApiResponse>() {
        }.getType();
        // Topic calls post to the topic! action rather than group!.
        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/topic!getTopicList.action?", paramMap, type, listener);
    }

    /**
     * 话题详情，评论按page/rp分页
     */
    @Override
    public void getTopicDetail(String token, int groupId, int topicId, int page, int rp, IApiCallbackListener listener) {
        Map<String, String> paramMap = newParams(token);
        paramMap.put("groupId", Integer.toString(groupId));
        // Both groupId and topicId are sent, together with page and rp for the comments.
        paramMap.put("topicId", Integer.toString(topicId));
        paramMap.put("page", Integer.toString(page));
        paramMap.put("rp", Integer.toString(rp));
        Type type = new TypeToken<TopicDetailApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/topic!getTopicDetail.action?", paramMap, type, listener);
    }

    @Override
    public void deleteTopic(String token, int topicId, IApiCallbackListener listener) {
        Map<String, String> paramMap = newParams(token);
        // Only topicId is sent, with no groupId, unlike getTopicDetail.
        paramMap.put("topicId", Integer.toString(topicId));
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/topic!deleteTopic.action?", paramMap, type, listener);
    }
}
