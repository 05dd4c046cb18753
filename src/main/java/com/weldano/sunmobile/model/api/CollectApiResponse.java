/*
 * Reply carrying one int collectId, 0 when the field is absent.
 */
package com.weldano.sunmobile.model.api;

public class CollectApiResponse extends ApiResponse {
    private int collectId;

    public int getCollectId() {
        return collectId;
    }
}
