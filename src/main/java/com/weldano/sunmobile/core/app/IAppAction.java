/*
 * Declares the app-wide actions a screen calls: account, version check, home and project data,
 * likes, collections, tags, shares and comment replies. None returns a value; each reports back
 * through either an action listener or an API listener, depending on the method.
 */
package com.weldano.sunmobile.core.app;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.model.app.ProjectEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * App-wide actions.
 */
public interface IAppAction {
    void register(String loginName, String email, String pwd, IActionCallbackListener listener);
    void saveMonitoringTime(long intoAppDate, long outAppDate, IActionCallbackListener listener);
    void getNewestAPK(IActionCallbackListener listener);
    void login(String loginName, String pwd, String deviceToken, String pushUserId, IActionCallbackListener listener);
    void getHome(IActionCallbackListener listener);
    /**
     * The title picker fragment calls this and reads a project list reply in its success callback.
     */
    void getProjectList(IActionCallbackListener listener);
    void getAnnounceList(IApiCallbackListener listener);
    void getAnnounceDetail(int announceId, IApiCallbackListener listener);
    void updateProjectList(ArrayList<ProjectEntity> projectEntityList, IApiCallbackListener listener);
    void getloggedInUser(IActionCallbackListener listener);
    /**
     * This is the only method here without a listener, and the picker calls it to save the chosen
     * project.
     */
    void setLoggedInProject(ProjectEntity projectEntity);
    /**
     * zanCourse and zanQuestion take only the target id, while this one also takes the like type
     * as a string.
     */
    void zan(String zanType, int targetId, IActionCallbackListener listener);
    void zanCourse(int targetId, IActionCallbackListener listener);
    void zanQuestion(int targetId, IActionCallbackListener listener);
    void collect(String collectTargetType, int targetId, IActionCallbackListener listener);
    void collectCourse(int targetId, IActionCallbackListener listener);
    void collectQuestion(int targetId, IActionCallbackListener listener);
    void collectCancel(int collectId, IActionCallbackListener listener);
    void deleteShare(int shareId, IApiCallbackListener listener);
    void saveShare(String content, String type, List<File> files, int targetId, IApiCallbackListener listener);
    void deleteCommentReply(int commentId, String targetType, IApiCallbackListener listener);
    void saveCommentReply(int targetId, int rootId, int replyId, int replyUserId, String targetType, String content, IApiCallbackListener listener);
    /**
     * Paging is passed in here as page and rp arguments, not kept by the caller's action object.
     */
    void getRestReplyList(int commentId, int targetId, String targetType, int page, int rp, IApiCallbackListener listener);
    void getCommentReplyList(int targetId, String targetType, IApiCallbackListener listener);
    void getTagList(IApiCallbackListener listener);
    void saveTag(String tagName, int collectId, IApiCallbackListener listener);
    void deleteTag(int tagId, IApiCallbackListener listener);
}
