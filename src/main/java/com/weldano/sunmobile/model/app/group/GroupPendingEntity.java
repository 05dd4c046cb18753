/*
 * Read-only serializable record that pairs one group's id and title with a user's id, name and
 * image and a free-text reason. It has no setters and no constructor, so its fields are filled
 * only by reflection or Java deserialization.
 */
package com.weldano.sunmobile.model.app.group;

import java.io.Serializable;

public class GroupPendingEntity implements Serializable {
    private int groupId;
    private String title;
    private int userId;
    private String userName;
    private String userImg;
    private String reason;

    public int getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getReason() {
        return reason;
    }
}
