/*
 * Response type wrapping a single SchoolmateDynamicEntity; the getter returns null if the field
 * was never set.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.schoolmate.SchoolmateDynamicEntity;

public class SchoolmateDetailApiResponse extends ApiResponse {
    private SchoolmateDynamicEntity shareEntity;

    public SchoolmateDynamicEntity getShareEntity() {
        return shareEntity;
    }
}
