/*
 * Reply carrying one ExamineStartTestEntity under the field name examActivityEntity, which other
 * replies use for ExamineDetailEntity.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.examine.ExamineStartTestEntity;

public class ExamineStartTestApiResponse extends ApiResponse {
    private ExamineStartTestEntity examActivityEntity;

    public ExamineStartTestEntity getExamActivityEntity() {
        return examActivityEntity;
    }
}
