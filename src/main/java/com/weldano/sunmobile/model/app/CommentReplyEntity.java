/*
 * Serializable entry for a comment or reply: who wrote it, the text, who it answers, a date and an
 * isAuthor int. Most fields have setters, so an instance can be filled in by a caller; replyUserId
 * has only a getter and beReplyUserId only a setter.
 */
package com.weldano.sunmobile.model.app;

import java.io.Serializable;

public class CommentReplyEntity implements Serializable {
    private int replyId;
    private int replyUserId;
    private String replyUserName;
    private String replyContent;
    private int beReplyUserId;
    private String beReplyUserName;
    private String createDate;
    private int isAuthor;

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public int getReplyUserId() {
        return replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    /**
     * Write-only here: no getter exists for this value, unlike beReplyUserName which has both.
     */
    public void setBeReplyUserId(int beReplyUserId) {
        this.beReplyUserId = beReplyUserId;
    }

    public String getBeReplyUserName() {
        return beReplyUserName;
    }

    public void setBeReplyUserName(String beReplyUserName) {
        this.beReplyUserName = beReplyUserName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Named like a boolean getter but returns the int as stored; 0 when unset.
     */
    public int isIsAuthor() {
        return isAuthor;
    }

    public void setIsAuthor(int isAuthor) {
        this.isAuthor = isAuthor;
    }
}
