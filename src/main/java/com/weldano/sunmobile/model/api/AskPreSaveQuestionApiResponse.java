/*
 * Reply carrying one int, userCreditPoint, which defaults to 0 when unset.
 */
package com.weldano.sunmobile.model.api;

public class AskPreSaveQuestionApiResponse extends ApiResponse {
    private int userCreditPoint;

    public int getUserCreditPoint() {
        return userCreditPoint;
    }
}
