/*
 * Reply carrying a list of MineRelationEntity items, the same element type
 * MineAttentionApiResponse carries.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.mine.MineRelationEntity;

import java.util.List;

public class AskWhoUserApiResponse extends ApiResponse {
    private List<MineRelationEntity> relationList;

    public List<MineRelationEntity> getRelationList() {
        return relationList;
    }
}
