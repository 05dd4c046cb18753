/*
 * Reply carrying one ExamineDetailEntity under examActivityEntity, matching the field name and
 * type of ExamineEnrollApiResponse.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.examine.ExamineDetailEntity;

public class ExamineTestDetailApiResponse extends ApiResponse {
    private ExamineDetailEntity examActivityEntity;

    public ExamineDetailEntity getExamActivityEntity() {
        return examActivityEntity;
    }
}
