/*
 * Builds the request parameters for the exam, test-history and survey endpoints and hands each
 * request to the HttpEngine through postHandle, together with the request tag, a relative action
 * path and the response type to expect. Results never come back from these void methods; they
 * reach the caller only through the IApiCallbackListener it passes in. Every method sends the
 * token and the API_VERSION value under "vs", then adds its own endpoint's keys. The only state
 * kept is the engine reference and an optional tag, so no call depends on an earlier one. This
 * class does not enforce any order, such as calling startTest before getAnswerList. Most methods
 * build a new map, but the two save methods add their keys to the map the caller supplies.
 */
package com.weldano.sunmobile.api.examine;

import com.google.gson.reflect.TypeToken;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.net.HttpEngine;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.ExamineEnrollApiResponse;
import com.weldano.sunmobile.model.api.ExamineQuestionResultApiResponse;
import com.weldano.sunmobile.model.api.ExamineSaveTestApiResponse;
import com.weldano.sunmobile.model.api.ExamineStartTestApiResponse;
import com.weldano.sunmobile.model.api.ExamineSurveyListApiResponse;
import com.weldano.sunmobile.model.api.ExamineSurveySaveApiResponse;
import com.weldano.sunmobile.model.api.ExamineTestAnswerApiResponse;
import com.weldano.sunmobile.model.api.ExamineTestDetailApiResponse;
import com.weldano.sunmobile.model.api.ExamineTestHistoryApiResponse;
import com.weldano.sunmobile.model.api.ExamineTestListApiResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import static com.weldano.sunmobile.api.utils.ApiConstants.API_VERSION;

public class ExamineApiImpl implements IExamineApi {
    /**
     * The engine reference is taken once from HttpEngine.getInstance() when the object is built.
     * Every request of this instance goes through it.
     */
    private HttpEngine mHttpEngine = HttpEngine.getInstance();
    /**
     * Stays null when the no-argument constructor is used. It is passed unchanged as the first
     * argument of every postHandle call this instance makes.
     */
    private String requestTag;

    /**
     * The request tag is left null, and requests are still sent with that null tag.
     */
    public ExamineApiImpl() {
    }

    /**
     * The tag is stored as given and reused for every request made through this instance.
     */
    public ExamineApiImpl(String tag){
        requestTag = tag;
    }

    /**
     * 获取测试/考试列表
     *
     * @param token  token
     * @param projectId 当期项目id
     * @param page   当前页码
     * @param rp     每页大小
     * @param callbackListener   回调监听
     */
    @Override
    public void getExamineTestList(String token, int projectId, int page, int rp,
                                   IApiCallbackListener<? extends ApiResponse> callbackListener) {

        // A new HashMap is built for each call, so no parameter carries over from one request to
        // the next.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        // Numbers are sent as decimal strings with no range check, so projectId 12 becomes "12". A
        // zero or negative page or rp value is forwarded unchanged.
        paramMap.put("projectId", Integer.toString(projectId));
        paramMap.put("page", Integer.toString(page));
        paramMap.put("rp", Integer.toString(rp));

        // The anonymous TypeToken subclass keeps the concrete response class as a runtime Type,
        // which postHandle receives next to the path.
        Type type = new TypeToken<ExamineTestListApiResponse>() {
        }.getType();
        this.mHttpEngine.postHandle(requestTag, "interfaceapi/testintmgt/test!getTestList.action?", paramMap, type, callbackListener);

    }

    /**
     * 获取测试/考试详情
     *
     * @param token      token
     * @param moduleId   课程id
     * @param callbackListener 回调监听
     */
    @Override
    public void getExamineTestDetail(String token, int moduleId,
                                     IApiCallbackListener<? extends ApiResponse> callbackListener) {

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        // Only the token, the version and this single id are sent, so this request has no paging.
        paramMap.put("moduleId", Integer.toString(moduleId));

        Type type = new TypeToken<ExamineTestDetailApiResponse>() {
        }.getType();
        this.mHttpEngine.postHandle(requestTag, "interfaceapi/testintmgt/test!getTestDetailById.action?", paramMap, type, callbackListener);

    }

    /**
     * 考试报名
     *
     * @param token      token
     * @param examActivityId   活动id
     * @param callbackListener 回调监听
     */
    @Override
    public void enrollTest(String token, int examActivityId,
                                     IApiCallbackListener<? extends ApiResponse> callbackListener) {

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        // The activity id is sent under the "moduleId" key, the same key getExamineTestDetail uses
        // for its own id.
        paramMap.put("moduleId", Integer.toString(examActivityId));

        Type type = new TypeToken<ExamineEnrollApiResponse>() {
        }.getType();
        this.mHttpEngine.postHandle(requestTag, "interfaceapi/testintmgt/test!enrollTest.action?", paramMap, type, callbackListener);

    }

    /**
     * 开始考试
     *
     * @param token      token
     * @param examActivityId   活动id
     * @param callbackListener 回调监听
     */
    @Override
    public void startTest(String token, int examActivityId,
                           IApiCallbackListener<? extends ApiResponse> callbackListener) {

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        // As in enrollTest, the activity id travels under the "moduleId" key. Only the response
        // type and the path differ from that method.
        paramMap.put("moduleId", Integer.toString(examActivityId));

        Type type = new TypeToken<ExamineStartTestApiResponse>() {
        }.getType();
        this.mHttpEngine.postHandle(requestTag, "interfaceapi/testintmgt/test!startTest.action?", paramMap, type, callbackListener);

    }


    /**
     * 获取答案列表
     *
     * @param token      token
     * @param examActivityId   活动id
     * @param actTestHistoryId   测试历史id
     * @param callbackListener 回调监听
     */
    @Override
    public void getAnswerList(String token, int examActivityId, int actTestHistoryId,
                                IApiCallbackListener<? extends ApiResponse> callbackListener) {

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("moduleId", Integer.toString(examActivityId));
        // The history id is sent next to the activity id, so the request names both the activity
        // and one of its test attempts.
        paramMap.put("actTestHistoryId", Integer.toString(actTestHistoryId));

        Type type = new TypeToken<ExamineTestAnswerApiResponse>() {
        }.getType();
        this.mHttpEngine.postHandle(requestTag, "interfaceapi/testintmgt/test!getQuestionList.action?", paramMap, type, callbackListener);

    }

    /**
     * 保存提交考试
     *
     * @param token      token
     * @param examActivityId   对象id
     * @param actTestAttId 测试id
     * @param actTestHistoryId   测试历史id
     * @param startTimestamp   开始时间戳
     * @param paramMap   考题内容参数
     * @param callbackListener 回调监听
     */
    @Override
    public void saveSubmit(String token, int examActivityId, int moduleId, int actTestAttId,
                                    int actTestHistoryId, long startTimestamp, Map<String, String> paramMap,
                                    IApiCallbackListener<? extends ApiResponse> callbackListener) {
        // When the map is null, the method returns without sending a request, and the listener is
        // never called.
        if (paramMap != null){
            // The keys are written into the caller's own map, so the caller sees them there
            // afterwards. By the Map put contract, any answer entry the caller stored under the
            // same key name is replaced.
            paramMap.put("token", token);
            paramMap.put("vs", API_VERSION);
            // Both examActivityId and moduleId are sent, each under its own key, unlike the calls
            // above that use only "moduleId".
            paramMap.put("examActivityId", Integer.toString(examActivityId));
            paramMap.put("moduleId", Integer.toString(moduleId));
            paramMap.put("actTestAttId", Integer.toString(actTestAttId));
            paramMap.put("actTestHistoryId", Integer.toString(actTestHistoryId));
            // Long.toString writes the full 64-bit value, so a timestamp too large for an int is
            // not cut short.
            paramMap.put("startTimestamp", Long.toString(startTimestamp));

            Type type = new TypeToken<ExamineSaveTestApiResponse>() {
            }.getType();
            this.mHttpEngine.postHandle(requestTag, "interfaceapi/testintmgt/test!save.action?", paramMap, type, callbackListener);
        }


    }

    /**
     * 测试结果列表
     *
     * @param token      token
     * @param moduleId   测试id
     * @param actTestAttId 测试id
     * @param page     当前页码
     * @param rp 每页数量
     * @param callbackListener 回调监听
     */
    @Override
    public void getTestHistoryList(String token, int moduleId, int actTestAttId,
                                   int page, int rp,
                                   IApiCallbackListener<? extends ApiResponse> callbackListener) {

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("moduleId", Integer.toString(moduleId));
        // actTestAttId is added next to moduleId, so this paged history list is narrowed by both
        // ids.
        paramMap.put("actTestAttId", Integer.toString(actTestAttId));
        paramMap.put("page", Integer.toString(page));
        paramMap.put("rp", Integer.toString(rp));

        Type type = new TypeToken<ExamineTestHistoryApiResponse>() {
        }.getType();
        this.mHttpEngine.postHandle(requestTag, "interfaceapi/testintmgt/test!getTestHistoryList.action?", paramMap, type, callbackListener);

    }


    /**
     * 测试结果详情
     *
     * @param token      token
     * @param isSurvey   问卷调查标记
     * @param actTestHistoryId 测试id
     * @param callbackListener 回调监听
     */
    @Override
    public void getTestResultList(String token, boolean isSurvey, int actTestHistoryId,
                                  IApiCallbackListener<? extends ApiResponse> callbackListener) {

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("actTestHistoryId", Integer.toString(actTestHistoryId));
        // The boolean becomes "1" for true and "0" for false. For example, isSurvey=false sends
        // survey=0.
        if (isSurvey){
            paramMap.put("survey", Integer.toString(1));
        }else{
            paramMap.put("survey", Integer.toString(0));
        }

        // One response type serves both cases. Only the survey flag tells the two kinds of result
        // apart.
        Type type = new TypeToken<ExamineQuestionResultApiResponse>() {
        }.getType();
        this.mHttpEngine.postHandle(requestTag, "interfaceapi/testintmgt/test!getQuestionResultList.action?", paramMap, type, callbackListener);

    }

    /**
     * 获取调查列表
     *
     * @param token      token
     * @param page   当前页码
     * @param rp     每页大小
     * @param callbackListener   回调监听
     */
    @Override
    public void getExamineSurveyList(String token, int page, int rp,
                                   IApiCallbackListener<? extends ApiResponse> callbackListener) {

        Map<String, String> paramMap = new HashMap<>();
        // Unlike getExamineTestList, no projectId is sent, only paging.
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("page", Integer.toString(page));
        paramMap.put("rp", Integer.toString(rp));

        Type type = new TypeToken<ExamineSurveyListApiResponse>() {
        }.getType();
        this.mHttpEngine.postHandle(requestTag, "interfaceapi/testintmgt/questionnaire!getQuestionNaireList.action?", paramMap, type, callbackListener);

    }

    /**
     * 获取调查问题列表
     *
     * @param token      token
     * @param qnId   调查id
     * @param callbackListener 回调监听
     */
    @Override
    public void getSurveyAnswerList(String token, int qnId,
                                IApiCallbackListener<? extends ApiResponse> callbackListener) {

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("qnId", Integer.toString(qnId));

        // It reuses ExamineTestAnswerApiResponse, the type getAnswerList uses, so test questions
        // and survey questions parse into the same model.
        Type type = new TypeToken<ExamineTestAnswerApiResponse>() {
        }.getType();
        this.mHttpEngine.postHandle(requestTag, "interfaceapi/testintmgt/questionnaire!getQuestionList.action?", paramMap, type, callbackListener);

    }


    /**
     * 保存提交调查
     *
     * @param token      token
     * @param testId   对象id
     * @param qnId   调查id
     * @param startTimestamp   开始时间戳
     * @param paramMap   考题内容参数
     * @param callbackListener 回调监听
     */
    @Override
    public void saveSurveySubmit(String token, int testId, int qnId, long startTimestamp,
                          Map<String, String> paramMap,
                          IApiCallbackListener<? extends ApiResponse> callbackListener) {
        // The same null rule as saveSubmit applies: without a map, nothing is sent and the
        // listener gets no call.
        if (paramMap != null){
            paramMap.put("token", token);
            paramMap.put("vs", API_VERSION);
            // The three id and time values are added on top of the caller's answer entries,
            // replacing any entries with these key names.
            paramMap.put("testId", Integer.toString(testId));
            paramMap.put("startTimestamp", Long.toString(startTimestamp));
            paramMap.put("qnId", Integer.toString(qnId));

            Type type = new TypeToken<ExamineSurveySaveApiResponse>() {
            }.getType();
            this.mHttpEngine.postHandle(requestTag, "interfaceapi/testintmgt/questionnaire!save.action?", paramMap, type, callbackListener);
        }


    }

}
