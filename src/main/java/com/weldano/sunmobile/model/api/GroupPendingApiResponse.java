/*
 * Reply carrying a list of GroupPendingEntity items under pendingList, null when the reply omits
 * it.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.group.GroupPendingEntity;

import java.util.List;

public class GroupPendingApiResponse extends ApiResponse {
    private List<GroupPendingEntity> pendingList;

    public List<GroupPendingEntity> getPendingList() {
        return pendingList;
    }
}
