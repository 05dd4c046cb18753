/*
 * Serializable history entry of an exam: history id, submit date, final score as a double, a
 * status string and an isSubmit int, all with getters only.
 */
package com.weldano.sunmobile.model.app.examine;

import java.io.Serializable;

public class ExamineResultHistoryEntity implements Serializable {
    private int actTestHistoryId;
    private String submitDate;
    private double historyFinalScore;
    private String historyStatus;
    /**
     * An int, not a boolean; 0 when unset.
     */
    private int isSubmit;

    public int getActTestHistoryId() {
        return actTestHistoryId;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public double getHistoryFinalScore() {
        return historyFinalScore;
    }

    public String getHistoryStatus() {
        return historyStatus;
    }

    public int getIsSubmit() {
        return isSubmit;
    }
}
