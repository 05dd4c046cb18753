/*
 * Read-only serializable record for one goods comment: the commenter's name and image, an int
 * commentsLevel, the comment text and a creation date string. It has no setters, so it changes
 * only through deserialization.
 */
package com.weldano.sunmobile.model.app.mall;

import java.io.Serializable;

public class GoodsCommentsEntity implements Serializable {
    private String userName;
    private String userImg;
    private int commentsLevel;
    private String comments;
    private String createDate;

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public int getCommentsLevel() {
        return commentsLevel;
    }

    public String getComments() {
        return comments;
    }

    public String getCreateDate() {
        return createDate;
    }
}
