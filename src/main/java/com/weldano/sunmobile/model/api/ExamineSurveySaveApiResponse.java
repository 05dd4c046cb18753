/*
 * Reply carrying one int, actTestHistoryId, which is 0 when absent.
 */
package com.weldano.sunmobile.model.api;

public class ExamineSurveySaveApiResponse extends ApiResponse {
    private int actTestHistoryId;

    public int getActTestHistoryId() {
        return actTestHistoryId;
    }
}
