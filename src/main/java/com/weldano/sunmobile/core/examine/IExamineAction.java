/*
 * Declares the exam and survey calls a screen makes, from listing and enrolling through starting,
 * answering and submitting to history and results. Each one answers through an API listener.
 */
package com.weldano.sunmobile.core.examine;

import com.weldano.sunmobile.api.IApiCallbackListener;

import java.util.Map;

/**
 * Exam and survey actions.
 */
public interface IExamineAction {
    /**
     * The list calls here take no paging arguments, so an implementation supplies page and rp
     * itself, as ExamineActionImpl does from its fields.
     */
    void getExamineTestList(int projectId, IApiCallbackListener listener);
    void getExamineTestDetail(int moduleId, IApiCallbackListener listener);
    void enrollTest(int examActivityId, IApiCallbackListener listener);
    void startTest(int examActivityId, IApiCallbackListener listener);
    void getAnswerList(int examActivityId, int actTestHistoryId, IApiCallbackListener listener);
    /**
     * The submit calls carry the start timestamp and a string-to-string map of parameters.
     */
    void saveSubmit(int examActivityId, int moduleId, int actTestAttId, int actTestHistoryId, long startTimestamp, Map<String, String> paramMap, IApiCallbackListener listener);
    void getTestHistoryList(int moduleId, int actTestAttId, IApiCallbackListener listener);
    void getTestResultList(boolean isSurvey, int actTestHistoryId, IApiCallbackListener listener);
    void getExamineSurveyList(IApiCallbackListener listener);
    void getSurveyAnswerList(int qnId, IApiCallbackListener listener);
    void saveSurveySubmit(int testId, int qnId, long startTimestamp, Map<String, String> paramMap, IApiCallbackListener listener);
}
