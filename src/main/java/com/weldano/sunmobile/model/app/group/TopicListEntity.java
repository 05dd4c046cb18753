/*
 * Serializable record for one topic post: its author as a UserEntity, the text, a modification
 * date, a list of image strings, a comment count, and the zanTotal and alreadyZan values.
 */
package com.weldano.sunmobile.model.app.group;

import com.weldano.sunmobile.model.app.UserEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicListEntity implements Serializable {
    private int topicId;
    private UserEntity userEntity;
    private String modifiedDate;
    private String topicContent;
    /**
     * The getter returns this list itself, so a caller's edits to it show through this object; it
     * stays null unless deserialization fills it.
     */
    private ArrayList<String> topicImgList;
    private int commentTotal;
    private int zanTotal;
    private int alreadyZan;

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

    public int getCommentTotal() {
        return commentTotal;
    }

    public int getZanTotal() {
        return zanTotal;
    }

    /**
     * zanTotal and alreadyZan are the only fields with setters, so callers can update them in
     * place while every other field stays as loaded.
     */
    public void setZanTotal(int zanTotal) {
        this.zanTotal = zanTotal;
    }

    public int getAlreadyZan() {
        return alreadyZan;
    }

    public void setAlreadyZan(int alreadyZan) {
        this.alreadyZan = alreadyZan;
    }
}
