/*
 * Builds and sends the course-study requests through HttpEngine: course lists, catalog course
 * lists, course detail, resource attendance and study-period saves. It also builds a share URL
 * locally, without any request. The five list wrappers all call getCourseListForType with a fixed
 * courseType. Each passes an empty searchContent, except the search wrapper, which sends the
 * caller's text with "ALL". Every request carries vs and token, converts int arguments with
 * String.valueOf and picks a response model with a TypeToken. The tag stored at construction goes
 * with every request.
 */
package com.weldano.sunmobile.api.study;

import com.google.gson.reflect.TypeToken;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.net.HttpEngine;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.StudyCatalogListApiResponse;
import com.weldano.sunmobile.model.api.StudyCourseDetailApiesponse;
import com.weldano.sunmobile.model.api.StudyCourseListApiResponse;
import com.weldano.sunmobile.model.api.StudyResAttendanceApiResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import static com.weldano.sunmobile.api.utils.ApiConstants.API_VERSION;

/**
 * @ClassName: StudyApiImpl
 * @Description: 学习的api实现
 */
public class StudyApiImpl implements IStudyApi {
    private HttpEngine mHttpEngine;
    private String requestTag;

    public StudyApiImpl() {
        mHttpEngine = HttpEngine.getInstance();
    }

    /**
     * Calls this() first so the engine is set before the tag is stored.
     */
    public StudyApiImpl(String requestTag) {
        this();
        this.requestTag = requestTag;
    }

    @Override
    public void getCourseListForType(String token, int projectId, String courseType, String searchContent, int page, int rp, IApiCallbackListener mListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        paramMap.put("projectId", String.valueOf(projectId));
        paramMap.put("courseType", courseType);
        paramMap.put("searchContent", searchContent);
        paramMap.put("page", String.valueOf(page));
        paramMap.put("rp", String.valueOf(rp));
        Type type = new TypeToken<StudyCourseListApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/courseintmgt/activity!getCourseListForType.action?", paramMap, type, mListener);
    }

    @Override
    public void getCourseListForRead(String token, int projectId, int page, int rp, IApiCallbackListener mListener) {
        // Fixed courseType "READ" with an empty search string.
        getCourseListForType(token, projectId, "READ", "", page, rp, mListener);
    }

    @Override
    public void getCourseListForRequired(String token, int projectId, int page, int rp, IApiCallbackListener mListener) {
        getCourseListForType(token, projectId, "REQUIRED", "", page, rp, mListener);
    }

    @Override
    public void getCourseListForRecommed(String token, int projectId, int page, int rp, IApiCallbackListener mListener) {
        getCourseListForType(token, projectId, "RECOMMED", "", page, rp, mListener);
    }

    @Override
    public void getCourseListForSearch(String token, int projectId, String searchContent, int page, int rp, IApiCallbackListener mListener) {
        // Search and "all" both use "ALL"; only searchContent differs between them.
        getCourseListForType(token, projectId, "ALL", searchContent, page, rp, mListener);
    }

    @Override
    public void getCourseListForAll(String token, int projectId, int page, int rp, IApiCallbackListener mListener) {
        getCourseListForType(token, projectId, "ALL", "", page, rp, mListener);
    }

    @Override
    public String getShareUrl(String token, int courseId) {
        return ApiConstants.API_URL + "interfaceapi/weixin/share!detail.action?&type=COURSE&id=" + courseId;
    }

    @Override
    public void getCourseListForCatalog(String token, int projectId, int catalogId, int page, int rp, IApiCallbackListener mListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        paramMap.put("projectId", String.valueOf(projectId));
        paramMap.put("catalogId", String.valueOf(catalogId));
        paramMap.put("page", String.valueOf(page));
        paramMap.put("rp", String.valueOf(rp));
        Type type = new TypeToken<StudyCatalogListApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/courseintmgt/activity!getCourseListForCatalog.action?", paramMap, type, mListener);
    }

    @Override
    public void getCourseDetailById(String token, int courseId, IApiCallbackListener mListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        paramMap.put("courseId", String.valueOf(courseId));
        Type type = new TypeToken<StudyCourseDetailApiesponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/courseintmgt/activity!getCourseDetailById.action?", paramMap, type, mListener);
    }

    @Override
    public void saveResourceAttendance(String token, int courseId, int resId, int moduleId, int actAttId,IApiCallbackListener mListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        paramMap.put("courseId", String.valueOf(courseId));
        paramMap.put("resId", String.valueOf(resId));
        paramMap.put("moduleId", String.valueOf(moduleId));
        paramMap.put("actAttId", String.valueOf(actAttId));
        Type type = new TypeToken<StudyResAttendanceApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/courseintmgt/activity!saveResourceAttendance.action?", paramMap, type, mListener);
    }

    @Override
    public void saveStudyPeriod(String token, int resId, int moduleId, int actAttId, String startTimestamp,IApiCallbackListener mListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        paramMap.put("resId", String.valueOf(resId));
        paramMap.put("moduleId", String.valueOf(moduleId));
        paramMap.put("actAttId", String.valueOf(actAttId));
        // startTimestamp is already a String, so String.valueOf returns the same text, or the
        // string "null" if the argument is null.
        paramMap.put("startTimestamp", String.valueOf(startTimestamp));
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/courseintmgt/activity!saveStudyPeriod.action?", paramMap, type, mListener);
    }
}
