/*
 * Response type carrying one start timestamp, held as a String rather than a number.
 */
package com.weldano.sunmobile.model.api;

public class StudyResAttendanceApiResponse extends ApiResponse {
    private String startTimestamp;

    public String getStartTimestamp() {
        return startTimestamp;
    }
}
