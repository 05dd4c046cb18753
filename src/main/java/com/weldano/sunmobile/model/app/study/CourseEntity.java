/*
 * Serializable course record that holds both loaded course data and local state. The loaded data
 * covers a name, an image, a description, a creator, a modification date, view, comment and zan
 * counters, and flags paired with ids, such as alreadyShare with shareId and alreadyCollect with
 * collectId. It can embed a MineNoteEntity and also keeps a dbId string, a userId and a
 * downloadResList of CourseResEntity items, and CourseResEntity carries dbId and userId fields of
 * the same names. Most identity and state fields have setters, so callers update them in place.
 */
package com.weldano.sunmobile.model.app.study;

import com.weldano.sunmobile.model.app.mine.MineNoteEntity;

import java.io.Serializable;
import java.util.List;

public class CourseEntity implements Serializable {
    private int courseId;
    private String courseName;
    private String courseImg;
    private String courseDesc;
    private String creator;
    private String modifiedDate;
    private int viewTotal;
    private int commentTotal;
    private int zanTotal;
    /**
     * Each id that sits beside a flag (zanId, shareId, collectId) is a separate field; nothing
     * here keeps a flag and its id in step, so setting alreadyShare leaves shareId as it was.
     */
    private int zanId;
    private int alreadyShare;
    private int shareId;
    /**
     * alreadyCollect has no setter while collectId does, so only the id can change after loading.
     */
    private int alreadyCollect;
    private int collectId;
    private int actAttId;
    private int allowDownload;
    private int isDelete;
    private int isPublic;
    private int isAllowLearn;
    private MineNoteEntity noteEntity;
    /**
     * dbId and userId have setters and match the fields of the same names on CourseResEntity, but
     * this class does nothing to keep them in step with its resources.
     */
    private String dbId;
    private int userId;
    /**
     * setDownloadResList stores the caller's list itself rather than a copy, so later edits to
     * that list show through getDownloadResList.
     */
    private List<CourseResEntity> downloadResList;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public String getCourseDesc() {
        return courseDesc;
    }

    public String getCreator() {
        return creator;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public int getViewTotal() {
        return viewTotal;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public int getZanTotal() {
        return zanTotal;
    }

    public void setZanTotal(int zanTotal) {
        this.zanTotal = zanTotal;
    }

    public int getZanId() {
        return zanId;
    }

    public void setZanId(int zanId) {
        this.zanId = zanId;
    }

    public int getAlreadyShare() {
        return alreadyShare;
    }

    public void setAlreadyShare(int alreadyShare) {
        this.alreadyShare = alreadyShare;
    }

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public int getAlreadyCollect() {
        return alreadyCollect;
    }

    public int getCollectId() {
        return collectId;
    }

    public void setCollectId(int collectId) {
        this.collectId = collectId;
    }

    public int getActAttId() {
        return actAttId;
    }

    public int getAllowDownload() {
        return allowDownload;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public int getIsAllowLearn() {
        return isAllowLearn;
    }

    public void setIsAllowLearn(int isAllowLearn) {
        this.isAllowLearn = isAllowLearn;
    }

    public MineNoteEntity getNoteEntity() {
        return noteEntity;
    }

    public void setNoteEntity(MineNoteEntity noteEntity) {
        this.noteEntity = noteEntity;
    }

    public String getDbId() {
        return dbId;
    }

    public void setDbId(String dbId) {
        this.dbId = dbId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public List<CourseResEntity> getDownloadResList() {
        return downloadResList;
    }

    public void setDownloadResList(List<CourseResEntity> downloadResList) {
        this.downloadResList = downloadResList;
    }
}
