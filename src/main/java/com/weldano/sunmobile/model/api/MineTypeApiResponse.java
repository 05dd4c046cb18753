/*
 * Reply carrying a list of TagEntity items under the field name typeList.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.TagEntity;

import java.util.List;

public class MineTypeApiResponse extends ApiResponse {
    private List<TagEntity> typeList;

    public List<TagEntity> getTypeList() {
        return typeList;
    }
}
