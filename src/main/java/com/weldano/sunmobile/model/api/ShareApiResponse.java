/*
 * Response type returning one int share id, 0 when unset.
 */
package com.weldano.sunmobile.model.api;

public class ShareApiResponse extends ApiResponse {
    private int shareId;

    public int getShareId() {
        return shareId;
    }
}
