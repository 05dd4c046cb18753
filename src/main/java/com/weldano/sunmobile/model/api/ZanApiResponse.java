/*
 * Response type carrying a single int zanId, 0 when unset.
 */
package com.weldano.sunmobile.model.api;

public class ZanApiResponse extends ApiResponse {
    private int zanId;

    public int getZanId() {
        return zanId;
    }
}
