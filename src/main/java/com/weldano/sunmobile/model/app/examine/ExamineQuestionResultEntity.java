/*
 * Serializable pair of a question id and an int isCorrect value, both settable, so a holder can
 * build one result per question.
 */
package com.weldano.sunmobile.model.app.examine;

import java.io.Serializable;

public class ExamineQuestionResultEntity implements Serializable {
    private int questionId;
    private int isCorrect;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(int isCorrect) {
        this.isCorrect = isCorrect;
    }
}
