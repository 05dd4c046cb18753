/*
 * Reply describing one group: image, title, openingDegree and description as strings, an int
 * member total, a list of MemberListEntity items, a string groupStatus and an int group id.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.group.MemberListEntity;

import java.util.List;

public class GroupInfoAipResponse extends ApiResponse {
    private String groupImg;
    private String title;
    private String openingDegree;
    private String groupDesc;
    private int memberTotal;
    private List<MemberListEntity> memberList;
    private String groupStatus;
    private int groupId;

    public String getGroupImg() {
        return groupImg;
    }

    public String getTitle() {
        return title;
    }

    public String getOpeningDegree() {
        return openingDegree;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public int getMemberTotal() {
        return memberTotal;
    }

    /**
     * memberTotal is the only field with a setter, and it is stored separately from memberList, so
     * nothing here makes it equal that list's size.
     */
    public void setMemberTotal(int memberTotal) {
        this.memberTotal = memberTotal;
    }

    public List<MemberListEntity> getMemberList() {
        return memberList;
    }

    public String getGroupStatus() {
        return groupStatus;
    }

    public int getGroupId() {
        return groupId;
    }
}
