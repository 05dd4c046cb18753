/*
 * Response type carrying a list of TagEntity items, each an id and name pair.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.TagEntity;

import java.util.List;

public class TagApiResponse extends ApiResponse {
    private List<TagEntity> tagList;

    public List<TagEntity> getTagList() {
        return tagList;
    }
}
