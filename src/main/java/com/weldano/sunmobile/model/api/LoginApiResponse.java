/*
 * Reply carrying a UserEntity, a token string and a default ProjectEntity; the token is kept as a
 * plain field with no setter or processing.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.ProjectEntity;
import com.weldano.sunmobile.model.app.UserEntity;

public class LoginApiResponse extends ApiResponse {
    private UserEntity userEntity;
    private String token;
    private ProjectEntity defaultProject;

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public String getToken() {
        return token;
    }

    public ProjectEntity getDefaultProject() {
        return defaultProject;
    }
}
