/*
 * Declares exam and survey calls whose listeners are bound to ApiResponse or a subclass, so a
 * listener parameterized with any other reply type does not compile against these methods. Each
 * call takes the token first. The two submit calls also take a start timestamp and a string map.
 */
package com.weldano.sunmobile.api.examine;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.model.api.ApiResponse;

import java.util.Map;

/**
 * Exam and survey api.
 */
public interface IExamineApi {
    void getExamineTestList(String token, int projectId, int page, int rp, IApiCallbackListener<? extends ApiResponse> callbackListener);
    void getExamineTestDetail(String token, int moduleId, IApiCallbackListener<? extends ApiResponse> callbackListener);
    void enrollTest(String token, int examActivityId, IApiCallbackListener<? extends ApiResponse> callbackListener);
    void startTest(String token, int examActivityId, IApiCallbackListener<? extends ApiResponse> callbackListener);
    void getAnswerList(String token, int examActivityId, int actTestHistoryId, IApiCallbackListener<? extends ApiResponse> callbackListener);
    /**
     * saveSubmit carries the fixed ids and startTimestamp as separate arguments and everything
     * else in paramMap.
     */
    void saveSubmit(String token, int examActivityId, int moduleId, int actTestAttId, int actTestHistoryId, long startTimestamp, Map<String, String> paramMap, IApiCallbackListener<? extends ApiResponse> callbackListener);
    void getTestHistoryList(String token, int moduleId, int actTestAttId, int page, int rp, IApiCallbackListener<? extends ApiResponse> callbackListener);
    void getTestResultList(String token, boolean isSurvey, int actTestHistoryId, IApiCallbackListener<? extends ApiResponse> callbackListener);
    void getExamineSurveyList(String token, int page, int rp, IApiCallbackListener<? extends ApiResponse> callbackListener);
    void getSurveyAnswerList(String token, int qnId, IApiCallbackListener<? extends ApiResponse> callbackListener);
    /**
     * The survey submit has the same shape as saveSubmit, but it is keyed by testId and qnId.
     */
    void saveSurveySubmit(String token, int testId, int qnId, long startTimestamp, Map<String, String> paramMap, IApiCallbackListener<? extends ApiResponse> callbackListener);
}
