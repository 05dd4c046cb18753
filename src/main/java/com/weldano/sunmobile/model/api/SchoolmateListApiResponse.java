/*
 * Response type pairing one UserEntity with a list of SchoolmateDynamicEntity items; both have
 * getters only and are null when never set.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.model.app.schoolmate.SchoolmateDynamicEntity;

import java.util.List;

public class SchoolmateListApiResponse extends ApiResponse {
    private UserEntity userEntity;
    private List<SchoolmateDynamicEntity> dynamicList;

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public List<SchoolmateDynamicEntity> getDynamicList() {
        return dynamicList;
    }
}
