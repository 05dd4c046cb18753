/*
 * Serializable row for one member of a group: user id, name, image and a group role string.
 */
package com.weldano.sunmobile.model.app.group;

import java.io.Serializable;

public class MemberListEntity implements Serializable {
    private int userId;
    /**
     * userName has a getter but no setter, so it comes only from deserialization, while callers
     * can change the other three fields.
     */
    private String userName;
    private String userImg;
    private String groupRole;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getGroupRole() {
        return groupRole;
    }

    public void setGroupRole(String groupRole) {
        this.groupRole = groupRole;
    }
}
