/*
 * Reply carrying an ArrayList of ExamineQuestionResultEntity items; unlike most replies here it
 * also has a setter, so code can replace the whole list after the reply arrives.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.examine.ExamineQuestionResultEntity;

import java.util.ArrayList;

public class ExamineQuestionResultApiResponse extends ApiResponse {
    private ArrayList<ExamineQuestionResultEntity> questionResultList;

    public ArrayList<ExamineQuestionResultEntity> getQuestionResultList() {
        return questionResultList;
    }

    public void setQuestionResultList(ArrayList<ExamineQuestionResultEntity> questionResultList) {
        this.questionResultList = questionResultList;
    }
}
