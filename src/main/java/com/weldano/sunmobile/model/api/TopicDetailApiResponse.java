/*
 * Response type describing one topic with its author, modified date, content, image list, counters
 * and comment list. Most fields have getters only, but commentTotal, zanTotal and alreadyZan have
 * setters, so a holder can change those three values in place while the rest stays unchanged.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.model.app.home.CommentEntity;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailApiResponse extends ApiResponse {
    private int topicId;
    private UserEntity userEntity;
    private String modifiedDate;
    private String topicContent;
    /**
     * Declared as ArrayList rather than List, so the getter hands back the concrete list type.
     */
    private ArrayList<String> topicImgList;
    /**
     * An int rather than a boolean; it is 0 when not set.
     */
    private int isAuthor;
    private int commentTotal;
    private int zanTotal;
    private int alreadyZan;
    private List<CommentEntity> commentList;

    public int getTopicId() {
        return topicId;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public ArrayList<String> getTopicImgList() {
        return topicImgList;
    }

    public int getIsAuthor() {
        return isAuthor;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    /**
     * The total is stored apart from commentList and is not derived from its size, so setting it
     * leaves the list unchanged.
     */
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

    public List<CommentEntity> getCommentList() {
        return commentList;
    }
}
