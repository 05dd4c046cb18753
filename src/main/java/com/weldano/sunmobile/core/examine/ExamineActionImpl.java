/*
 * Forwards each exam and survey action to the exam API, adding a token and, for list calls, the
 * page and rp fields, and passes replies straight to the caller's listener. The token lives in a
 * static field and is loaded from shared preferences only while that field is empty, so all action
 * instances share one cached token.
 */
package com.weldano.sunmobile.core.examine;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.examine.ExamineApiImpl;
import com.weldano.sunmobile.api.examine.IExamineApi;
import com.weldano.sunmobile.core.utils.CoreConstants;
import com.weldano.sunmobile.utils.util.SharedpreferencesUtil;

import java.util.Map;

/**
 * 为【测试/问卷】发起接口请求实现类封装；回复原样交给调用方
 */
public class ExamineActionImpl implements IExamineAction {
    private Context mContext;
    private IExamineApi mExamineApi;

    /**
     * These fields are public and read at call time, so a caller sets page before a list call.
     * page starts at 1 and rp at 10.
     */
    public int page = 1;
    public int rp = 10;

    /**
     * The API gets the activity's simple class name, while the context kept is the application
     * one, so this object does not hold on to the activity.
     */
    public ExamineActionImpl(Activity context) {
        mContext = context.getApplicationContext();
        mExamineApi = new ExamineApiImpl(context.getClass().getSimpleName());
    }

    /**
     * The fragment's context is taken as is, which is null if the fragment is not attached at
     * construction.
     */
    public ExamineActionImpl(Fragment context) {
        mContext = context.getContext();
        mExamineApi = new ExamineApiImpl(context.getClass().getSimpleName());
    }

    /**
     * This constructor builds the API without a name.
     */
    public ExamineActionImpl(Context context) {
        mContext = context;
        mExamineApi = new ExamineApiImpl();
    }

    private String getToken() {
        // Only an empty token triggers the read, so a token changed in preferences is not seen
        // while the static field still holds the old one.
        if (TextUtils.isEmpty(CoreConstants.TOKEN)) {
            CoreConstants.TOKEN = SharedpreferencesUtil.readString(mContext,
                    "SP_TOKEN", "SP_TOKEN_NAME");
        }
        return CoreConstants.TOKEN;
    }

    @Override
    public void getExamineTestList(int projectId, IApiCallbackListener listener) {
        // page and rp are read at call time, so changing them between calls pages through the
        // list.
        mExamineApi.getExamineTestList(getToken(), projectId, page, rp, listener);
    }

    @Override
    public void getExamineTestDetail(int moduleId, IApiCallbackListener listener) {
        mExamineApi.getExamineTestDetail(getToken(), moduleId, listener);
    }

    @Override
    public void enrollTest(int examActivityId, IApiCallbackListener listener) {
        mExamineApi.enrollTest(getToken(), examActivityId, listener);
    }

    @Override
    public void startTest(int examActivityId, IApiCallbackListener listener) {
        mExamineApi.startTest(getToken(), examActivityId, listener);
    }

    @Override
    public void getAnswerList(int examActivityId, int actTestHistoryId, IApiCallbackListener listener) {
        mExamineApi.getAnswerList(getToken(), examActivityId, actTestHistoryId, listener);
    }

    @Override
    public void saveSubmit(int examActivityId, int moduleId, int actTestAttId, int actTestHistoryId, long startTimestamp,
                           Map<String, String> paramMap, IApiCallbackListener listener) {
        mExamineApi.saveSubmit(getToken(), examActivityId, moduleId, actTestAttId, actTestHistoryId, startTimestamp, paramMap, listener);
    }

    @Override
    public void getTestHistoryList(int moduleId, int actTestAttId, IApiCallbackListener listener) {
        mExamineApi.getTestHistoryList(getToken(), moduleId, actTestAttId, page, rp, listener);
    }

    @Override
    public void getTestResultList(boolean isSurvey, int actTestHistoryId, IApiCallbackListener listener) {
        // One call serves both tests and surveys, and isSurvey selects between them.
        mExamineApi.getTestResultList(getToken(), isSurvey, actTestHistoryId, listener);
    }

    @Override
    public void getExamineSurveyList(IApiCallbackListener listener) {
        mExamineApi.getExamineSurveyList(getToken(), page, rp, listener);
    }

    @Override
    public void getSurveyAnswerList(int qnId, IApiCallbackListener listener) {
        mExamineApi.getSurveyAnswerList(getToken(), qnId, listener);
    }

    @Override
    public void saveSurveySubmit(int testId, int qnId, long startTimestamp, Map<String, String> paramMap, IApiCallbackListener listener) {
        mExamineApi.saveSurveySubmit(getToken(), testId, qnId, startTimestamp, paramMap, listener);
    }
}
