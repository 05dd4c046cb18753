/*
 * Reply carrying a list of ExamineSurveyEntity items under the field name questionNaireList, null
 * when the reply omits it.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.examine.ExamineSurveyEntity;

import java.util.List;

public class ExamineSurveyListApiResponse extends ApiResponse {
    private List<ExamineSurveyEntity> questionNaireList;

    public List<ExamineSurveyEntity> getQuestionNaireList() {
        return questionNaireList;
    }
}
