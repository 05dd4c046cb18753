/*
 * Response type carrying only an enroll status as a String.
 */
package com.weldano.sunmobile.model.api;

public class TrainClassEnrollApiResponse extends ApiResponse {
    private String enrollStatus;

    public String getEnrollStatus() {
        return enrollStatus;
    }
}
