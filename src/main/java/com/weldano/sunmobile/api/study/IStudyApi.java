/*
 * Declares course list, detail, share-link and study-record calls, all taking the token and most
 * taking projectId; results come back through mListener.
 */
package com.weldano.sunmobile.api.study;

import com.weldano.sunmobile.api.IApiCallbackListener;

/**
 * Course api.
 */
public interface IStudyApi {
    void getCourseListForType(String token, int projectId, String courseType, String searchContent, int page, int rp, IApiCallbackListener mListener);
    void getCourseListForRead(String token, int projectId, int page, int rp, IApiCallbackListener mListener);
    void getCourseListForRequired(String token, int projectId, int page, int rp, IApiCallbackListener mListener);
    void getCourseListForRecommed(String token, int projectId, int page, int rp, IApiCallbackListener mListener);
    void getCourseListForSearch(String token, int projectId, String searchContent, int page, int rp, IApiCallbackListener mListener);
    void getCourseListForAll(String token, int projectId, int page, int rp, IApiCallbackListener mListener);
    /**
     * getShareUrl is the only method here that returns a value and takes no listener.
     */
    String getShareUrl(String token, int courseId);
    void getCourseListForCatalog(String token, int projectId, int catalogId, int page, int rp, IApiCallbackListener mListener);
    void getCourseDetailById(String token, int courseId, IApiCallbackListener mListener);
    /**
     * saveResourceAttendance and saveStudyPeriod share resId, moduleId and actAttId; only the
     * attendance call adds courseId.
     */
    void saveResourceAttendance(String token, int courseId, int resId, int moduleId, int actAttId, IApiCallbackListener mListener);
    /**
     * startTimestamp is a String here, while the exam and survey submits take it as a long.
     */
    void saveStudyPeriod(String token, int resId, int moduleId, int actAttId, String startTimestamp, IApiCallbackListener mListener);
}
