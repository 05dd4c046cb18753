/*
 * Serializable exam outcome: moduleId, actTestAttId and actTestHistoryId, a status and a score
 * policy string, and three doubles for score, passing score and final score, all with getters
 * only.
 */
package com.weldano.sunmobile.model.app.examine;

import java.io.Serializable;

public class ExamineResultEntity implements Serializable {
    private int moduleId;
    private int actTestAttId;
    private int actTestHistoryId;
    private String examStatus;
    private String scorePolicy;
    private double score;
    private double passingScore;
    /**
     * Held apart from score; this class does not compute one from the other, whatever scorePolicy
     * says.
     */
    private double finalScore;

    public int getModuleId() {
        return moduleId;
    }

    public int getActTestAttId() {
        return actTestAttId;
    }

    public int getActTestHistoryId() {
        return actTestHistoryId;
    }

    public String getExamStatus() {
        return examStatus;
    }

    public String getScorePolicy() {
        return scorePolicy;
    }

    public double getScore() {
        return score;
    }

    public double getPassingScore() {
        return passingScore;
    }

    public double getFinalScore() {
        return finalScore;
    }
}
