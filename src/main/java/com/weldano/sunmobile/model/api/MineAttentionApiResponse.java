/*
 * Reply carrying an int attentionStatus and a list of MineRelationEntity items;
 * MineAttentionFragment reads only the list and the inherited code.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.mine.MineRelationEntity;

import java.util.List;

public class MineAttentionApiResponse extends ApiResponse {
    private int attentionStatus;
    private List<MineRelationEntity> relationList;

    public int getAttentionStatus() {
        return attentionStatus;
    }

    public List<MineRelationEntity> getRelationList() {
        return relationList;
    }
}
