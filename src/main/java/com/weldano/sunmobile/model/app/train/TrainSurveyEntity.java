/*
 * Read-only serializable pair of an int qnId and a qnName string, filled only by deserialization.
 */
package com.weldano.sunmobile.model.app.train;

import java.io.Serializable;

public class TrainSurveyEntity implements Serializable {
    private int qnId;
    private String qnName;

    public int getQnId() {
        return qnId;
    }

    public String getQnName() {
        return qnName;
    }
}
