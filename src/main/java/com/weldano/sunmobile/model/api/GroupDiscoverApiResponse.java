/*
 * Reply carrying a list of GroupListEntity items together with a groupStatus kept as a string,
 * both read-only and null when absent.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.group.GroupListEntity;

import java.util.List;

public class GroupDiscoverApiResponse extends ApiResponse {
    private List<GroupListEntity> groupList;
    private String groupStatus;

    public List<GroupListEntity> getGroupList() {
        return groupList;
    }

    public String getGroupStatus() {
        return groupStatus;
    }
}
