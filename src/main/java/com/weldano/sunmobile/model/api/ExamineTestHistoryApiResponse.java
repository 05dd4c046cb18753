/*
 * Reply carrying one ExamineResultEntity next to a list of ExamineResultHistoryEntity items;
 * either may be null when the reply omits it, and neither has a setter.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.examine.ExamineResultEntity;
import com.weldano.sunmobile.model.app.examine.ExamineResultHistoryEntity;

import java.util.List;

public class ExamineTestHistoryApiResponse extends ApiResponse {
    private ExamineResultEntity examResultEntity;
    private List<ExamineResultHistoryEntity> historyList;

    public ExamineResultEntity getExamResultEntity() {
        return examResultEntity;
    }

    public List<ExamineResultHistoryEntity> getHistoryList() {
        return historyList;
    }
}
