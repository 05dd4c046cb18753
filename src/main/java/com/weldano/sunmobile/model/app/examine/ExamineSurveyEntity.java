/*
 * Serializable survey record: qnId, testId, actTestHistoryId, start timestamp, name and status.
 * The ids, timestamp and status have setters, the name does not.
 */
package com.weldano.sunmobile.model.app.examine;

import java.io.Serializable;

public class ExamineSurveyEntity implements Serializable {
    private int qnId;
    private int testId;
    private int actTestHistoryId;
    /**
     * A long, matching the start timestamp type in ExamineStartTestEntity.
     */
    private long startTimestamp;
    private String qnName;
    private String qnStatus;

    public int getQnId() {
        return qnId;
    }

    public void setQnId(int qnId) {
        this.qnId = qnId;
    }

    public int getTestId() {
        return testId;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public int getActTestHistoryId() {
        return actTestHistoryId;
    }

    public void setActTestHistoryId(int actTestHistoryId) {
        this.actTestHistoryId = actTestHistoryId;
    }

    /**
     * Write-only: no getter exists for startTimestamp.
     */
    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public String getQnName() {
        return qnName;
    }

    public String getQnStatus() {
        return qnStatus;
    }

    public void setQnStatus(String qnStatus) {
        this.qnStatus = qnStatus;
    }
}
