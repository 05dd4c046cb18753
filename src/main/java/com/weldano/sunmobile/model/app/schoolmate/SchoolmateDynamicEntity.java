/*
 * Serializable record for one shared post. It holds its author as a UserEntity, the content, a
 * creation date, a target type and id with a title, a list of image strings, int flags, comment
 * and zan counters, the users in zanList, and a list of CommentReplyEntity replies. Most fields
 * have setters, so callers can patch counters and lists in place, but targetId, title, isDelete,
 * isPublic and isAllowLearn are read-only. The same isDelete, isPublic and isAllowLearn fields
 * also appear on CourseEntity.
 */
package com.weldano.sunmobile.model.app.schoolmate;

import com.weldano.sunmobile.model.app.CommentReplyEntity;
import com.weldano.sunmobile.model.app.UserEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SchoolmateDynamicEntity implements Serializable {
    private int shareId;
    private UserEntity userEntity;
    private String content;
    private String createDate;
    /**
     * targetType and targetId are kept together here, but this class only stores them and never
     * checks that they agree.
     */
    private String targetType;
    private int targetId;
    private String title;
    private ArrayList<String> shareImgList;
    /**
     * These flag-like values are ints, so callers compare them as numbers; this class does not
     * define what the numbers mean.
     */
    private int isAuthor;
    private int isDelete;
    private int isPublic;
    private int isAllowLearn;
    /**
     * commentTotal and zanTotal are stored independently of replyList and zanList, so after a
     * change callers must update both the count and the list; for example, adding a user to
     * zanList leaves zanTotal unchanged until setZanTotal is called.
     */
    private int commentTotal;
    private int zanTotal;
    private int alreadyZan;
    private int zanId;
    private ArrayList<UserEntity> zanList;
    private List<CommentReplyEntity> replyList;

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public int getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getShareImgList() {
        return shareImgList;
    }

    public void setShareImgList(ArrayList<String> shareImgList) {
        this.shareImgList = shareImgList;
    }

    public int isIsAuthor() {
        return isAuthor;
    }

    public void setIsAuthor(int isAuthor) {
        this.isAuthor = isAuthor;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public int getIsAllowLearn() {
        return isAllowLearn;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public int getZanTotal() {
        return zanTotal;
    }

    public void setZanTotal(int zanTotal) {
        this.zanTotal = zanTotal;
    }

    public int getAlreadyZan() {
        return alreadyZan;
    }

    public void setAlreadyZan(int alreadyZan) {
        this.alreadyZan = alreadyZan;
    }

    public void setZanId(int zanId) {
        this.zanId = zanId;
    }

    public ArrayList<UserEntity> getZanList() {
        return zanList;
    }

    public void setZanList(ArrayList<UserEntity> zanList) {
        this.zanList = zanList;
    }

    public List<CommentReplyEntity> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<CommentReplyEntity> replyList) {
        this.replyList = replyList;
    }
}
