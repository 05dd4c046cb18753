/*
 * Serializable description of one exam activity: its id and name, remaining attempts, answer time,
 * score and passing score as doubles, start and end dates as Strings, objective, description, a
 * button status, a tip and actTestAttId.
 */
package com.weldano.sunmobile.model.app.examine;

import java.io.Serializable;

public class ExamineDetailEntity implements Serializable {
    private int examActivityId;
    private String examActivityName;
    /**
     * An int that defaults to 0 when unset.
     */
    private int restAttemptCounts;
    private int answerTime;
    /**
     * score and passingScore are both doubles, so fractional scores such as 7.5 are kept.
     */
    private double score;
    private double passingScore;
    private String examStartDate;
    private String examEndDate;
    private String examObjective;
    private String examDesc;
    private String buttonStatus;
    private String tip;
    private int actTestAttId;

    public int getExamActivityId() {
        return examActivityId;
    }

    public String getExamActivityName() {
        return examActivityName;
    }

    public int getRestAttemptCounts() {
        return restAttemptCounts;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public double getScore() {
        return score;
    }

    public double getPassingScore() {
        return passingScore;
    }

    public String getExamStartDate() {
        return examStartDate;
    }

    public String getExamEndDate() {
        return examEndDate;
    }

    public String getExamObjective() {
        return examObjective;
    }

    public String getExamDesc() {
        return examDesc;
    }

    public String getButtonStatus() {
        return buttonStatus;
    }

    /**
     * The only setter here; buttonStatus is a String that a holder may replace while every other
     * field stays unchanged.
     */
    public void setButtonStatus(String buttonStatus) {
        this.buttonStatus = buttonStatus;
    }

    public String getTip() {
        return tip;
    }

    public int getActTestAttId() {
        return actTestAttId;
    }
}
