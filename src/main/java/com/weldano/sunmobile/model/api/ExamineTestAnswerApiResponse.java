/*
 * Holds a paper reply with a test id, a history id, a start timestamp, a history entity and
 * categories of questions, and turns the user's chosen answers into request parameters.
 * getSubmitParams walks every category and every question in list order and keys each entry by the
 * question id as a string. A question id that appears twice therefore keeps the answer from its
 * later occurrence.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.examine.ExamineCategoryEntity;
import com.weldano.sunmobile.model.app.examine.ExamineQuestionEntity;
import com.weldano.sunmobile.model.app.examine.ExamineTestHistoryEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A paper (test or survey) with its questions grouped by category. */
public class ExamineTestAnswerApiResponse extends ApiResponse {
    private int testId;
    private int actTestHistoryId;
    private long startTimestamp;
    private ExamineTestHistoryEntity testHistoryEntity;
    private List<ExamineCategoryEntity> categoryList;

    public int getTestId() {
        return testId;
    }

    public int getActTestHistoryId() {
        return actTestHistoryId;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public ExamineTestHistoryEntity getTestHistoryEntity() {
        return testHistoryEntity;
    }

    public List<ExamineCategoryEntity> getCategoryList() {
        return categoryList;
    }

    /** The answers to send: question id -> its answers joined by commas. */
    public Map<String, String> getSubmitParams() {
        Map<String, String> params = new HashMap<>();
        // A reply without categories gives an empty map, not null.
        if (categoryList == null) {
            return params;
        }
        for (ExamineCategoryEntity category : categoryList) {
            // Null categories and categories without a question list are skipped instead of
            // failing.
            if (category == null || category.getQuestionList() == null) {
                continue;
            }
            for (ExamineQuestionEntity question : category.getQuestionList()) {
                // The answer list is read without a null check; an empty list gives an empty
                // string for that question.
                List<Object> userAnswer = question.getUserAnswer();
                StringBuilder answer = new StringBuilder();
                for (int i = 0; i < userAnswer.size(); i++) {
                    // Elements are appended in their string form, so answers [2, 5] become "2,5"
                    // and a single answer gets no comma.
                    answer.append(i > 0 ? "," : "").append(userAnswer.get(i));
                }
                params.put(String.valueOf(question.getQuestionId()), answer.toString());
            }
        }
        return params;
    }
}
