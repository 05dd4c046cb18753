/*
 * Response type with only a list of SchoolmateDynamicEntity items, the same list the schoolmate
 * list response carries, but without its user.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.schoolmate.SchoolmateDynamicEntity;

import java.util.List;

public class SchoolmateShareApiResponse extends ApiResponse {
    private List<SchoolmateDynamicEntity> dynamicList;

    public List<SchoolmateDynamicEntity> getDynamicList() {
        return dynamicList;
    }
}
