/*
 * Serializable group of exam questions under one category title; the question list has a getter
 * only and is null if never set.
 */
package com.weldano.sunmobile.model.app.examine;

import java.io.Serializable;
import java.util.List;

public class ExamineCategoryEntity implements Serializable {
    private String categoryTitle;
    private List<ExamineQuestionEntity> questionList;

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public List<ExamineQuestionEntity> getQuestionList() {
        return questionList;
    }
}
