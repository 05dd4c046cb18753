/*
 * Declares the app-wide account, home, feed and tag calls. None returns a value, so every outcome
 * reaches the caller through the IApiCallbackListener passed last. Most calls take the session
 * token first, while register, login and getNewestAPK take none.
 */
package com.weldano.sunmobile.api.app;

import com.weldano.sunmobile.api.IApiCallbackListener;

import java.io.File;
import java.util.List;

/**
 * App-wide api: login, home, praise, collect, share, comments and tags.
 */
public interface IAppApi {
    void register(String loginName, String email, String password, IApiCallbackListener listener);
    /**
     * login sends the device's identification, system, version, models and brand, plus deviceToken
     * and pushUserId, alongside the credentials.
     */
    void login(String loginName, String password, String identification, String system, String version, String models, String brand, String deviceToken, String pushUserId, IApiCallbackListener listener);
    void getHome(String token, IApiCallbackListener listener);
    void getProjectList(String token, IApiCallbackListener listener);
    /**
     * page and rp page the list here, as in the other list calls of this api.
     */
    void getAnnounceList(String token, int page, int rp, IApiCallbackListener listener);
    void getAnnounceDetail(String token, int announceId, IApiCallbackListener listener);
    void updateProjectList(String token, String projectIdList, IApiCallbackListener listener);
    void zan(String token, String targetType, int targetId, IApiCallbackListener listener);
    void collect(String token, String targetType, int targetId, IApiCallbackListener listener);
    void collectCancel(String token, int collectId, IApiCallbackListener listener);
    void deleteShare(String token, int shareId, IApiCallbackListener listener);
    /**
     * saveShare is the only call in this interface that carries files, as mapFile.
     */
    void saveShare(String token, String content, String targetType, List<File> mapFile, int targetId, IApiCallbackListener listener);
    void deleteCommentReply(String token, int deleteId, String targetType, IApiCallbackListener listener);
    void saveCommentReply(String token, int targetId, int rootId, int parentId, int parentUserId, String targetType, String content, IApiCallbackListener listener);
    /**
     * Unlike the page/rp lists, this one is bounded by firsetResult and maxResult.
     */
    void getRestReplyList(String token, int commentId, int targetId, String targetType, int firsetResult, int maxResult, IApiCallbackListener listener);
    void getCommentReplyList(String token, int targetId, String targetType, int page, int rp, IApiCallbackListener listener);
    void getTagList(String token, IApiCallbackListener listener);
    void saveTag(String token, String tagName, int collectId, IApiCallbackListener listener);
    void deleteTag(String token, int tagId, IApiCallbackListener listener);
    /**
     * Both times are long values, and they are reported together with the device identification.
     */
    void saveMonitoringTime(String token, long intoAppDate, long outAppDate, String identification, IApiCallbackListener listener);
    void getNewestAPK(IApiCallbackListener listener);
}
