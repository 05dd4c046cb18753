/*
 * Mutable serializable row for one group entry: an id, a title, an image, a role string and an int
 * alreadyTop value, each with a getter and a setter.
 */
package com.weldano.sunmobile.model.app.group;

import java.io.Serializable;

public class MemberGroupListEntity implements Serializable {
    private int groupId;
    private String groupRole;
    /**
     * Kept as an int rather than a boolean, so callers compare numbers; this class defines no
     * meaning for particular values.
     */
    private int alreadyTop;
    private String groupImg;
    private String openingDegree;
    private String title;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupRole() {
        return groupRole;
    }

    public void setGroupRole(String groupRole) {
        this.groupRole = groupRole;
    }

    public int getAlreadyTop() {
        return alreadyTop;
    }

    public void setAlreadyTop(int alreadyTop) {
        this.alreadyTop = alreadyTop;
    }

    public String getGroupImg() {
        return groupImg;
    }

    public void setGroupImg(String groupImg) {
        this.groupImg = groupImg;
    }

    public void setOpeningDegree(String openingDegree) {
        this.openingDegree = openingDegree;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
