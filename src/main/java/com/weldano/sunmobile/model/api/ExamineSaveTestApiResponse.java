/*
 * Reply carrying one ExamineResultEntity, the same type ExamineTestHistoryApiResponse carries with
 * its history list.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.examine.ExamineResultEntity;

public class ExamineSaveTestApiResponse extends ApiResponse {
    private ExamineResultEntity examResultEntity;

    public ExamineResultEntity getExamResultEntity() {
        return examResultEntity;
    }
}
