/*
 * Reply carrying one AnnounceEntity beside the code and codeDesc inherited from ApiResponse.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.home.AnnounceEntity;

public class AnnounceDetailApiResponse extends ApiResponse {
    private AnnounceEntity announceEntity;

    public AnnounceEntity getAnnounceEntity() {
        return announceEntity;
    }
}
