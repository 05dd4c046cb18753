/*
 * Reply carrying a list of AnnounceEntity items; the getter returns null when the field was never
 * set.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.home.AnnounceEntity;

import java.util.List;

public class AnnounceListApiResponse extends ApiResponse {
    private List<AnnounceEntity> announceList;

    public List<AnnounceEntity> getAnnounceList() {
        return announceList;
    }
}
