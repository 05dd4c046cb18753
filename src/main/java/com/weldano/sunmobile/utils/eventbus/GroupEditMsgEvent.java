/*
 * Carries the id, title, image and openingDegree of a group in one immutable event, so a receiver
 * gets all four values from a single post.
 */
package com.weldano.sunmobile.utils.eventbus;

/**
 * 新建的圈子
 */
public class GroupEditMsgEvent {

    private int groupId;
    private String title;
    private String groupImg;
    private String openingDegree;

    public GroupEditMsgEvent(int groupId, String title, String groupImg, String openingDegree) {
        this.groupId = groupId;
        this.title = title;
        this.groupImg = groupImg;
        this.openingDegree = openingDegree;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }

    public String getGroupImg() {
        return groupImg;
    }

    public String getOpeningDegree() {
        return openingDegree;
    }
}
