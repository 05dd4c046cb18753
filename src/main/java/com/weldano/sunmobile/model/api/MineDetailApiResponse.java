/*
 * Reply carrying one UserEntity, null when the reply leaves it out.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.UserEntity;

public class MineDetailApiResponse extends ApiResponse {
    private UserEntity userEntity;

    public UserEntity getUserEntity() {
        return userEntity;
    }
}
