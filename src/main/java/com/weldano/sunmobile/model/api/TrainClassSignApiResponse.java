/*
 * Response type with one int alreadySign value, 0 when unset.
 */
package com.weldano.sunmobile.model.api;

public class TrainClassSignApiResponse extends ApiResponse {
    private int alreadySign;

    public int getAlreadySign() {
        return alreadySign;
    }
}
