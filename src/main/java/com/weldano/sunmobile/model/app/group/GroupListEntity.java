/*
 * Serializable group summary: an int id plus title, image, description, openingDegree and
 * groupStatus strings.
 */
package com.weldano.sunmobile.model.app.group;

import java.io.Serializable;

public class GroupListEntity implements Serializable {
    private int groupId;
    private String title;
    private String groupImg;
    private String groupDesc;
    private String openingDegree;
    private String groupStatus;

    public int getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }

    public String getGroupImg() {
        return groupImg;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public String getOpeningDegree() {
        return openingDegree;
    }

    public String getGroupStatus() {
        return groupStatus;
    }

    /**
     * groupStatus is the only settable field, so a holder can change a group's status in place
     * while the rest stays unchanged.
     */
    public void setGroupStatus(String groupStatus) {
        this.groupStatus = groupStatus;
    }
}
