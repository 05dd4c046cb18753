/*
 * Reply carrying a list of KnowQuestionEntity items; the field has no setter and is read through
 * getKnowQuestionList.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.ask.KnowQuestionEntity;

import java.util.List;

public class AskQuestionListApiResponse extends ApiResponse {
    private List<KnowQuestionEntity> knowQuestionList;

    public List<KnowQuestionEntity> getKnowQuestionList() {
        return knowQuestionList;
    }
}
