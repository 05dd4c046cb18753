/*
 * Reply carrying one ExamineDetailEntity under the field name examActivityEntity, the same type
 * ExamineTestDetailApiResponse carries.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.examine.ExamineDetailEntity;

public class ExamineEnrollApiResponse extends ApiResponse {
    private ExamineDetailEntity examActivityEntity;

    public ExamineDetailEntity getExamActivityEntity() {
        return examActivityEntity;
    }
}
