/*
 * Declares course lookups by project, catalog and search, course detail, and saving attendance and
 * study time; all but getShareUrl report through an IActionCallbackListener.
 */
package com.weldano.sunmobile.core.study;

import com.weldano.sunmobile.core.IActionCallbackListener;

/**
 * Course actions.
 */
public interface IStudyAction {
    void getCourseListForRead(int projectId, IActionCallbackListener listener);
    void getCourseListForRequired(int projectId, IActionCallbackListener listener);
    void getCourseListForRecommed(int projectId, IActionCallbackListener listener);
    void getCourseListForCatalog(int projectId, int catlogId, IActionCallbackListener listener);
    void getCourseListForSearch(int projectId, String textSearch, IActionCallbackListener listener);
    void getCourseDetailById(int courseId, IActionCallbackListener listener);
    /**
     * This is the only method here that returns its result directly instead of through a listener.
     */
    String getShareUrl(int courseId);
    void saveResourceAttendance(int courseId, int resId, int moduleId, int actAttId, IActionCallbackListener listener);
    /**
     * startTimestamp is passed as a String, not as a number.
     */
    void saveStudyPeriod(int resId, int moduleId, int actAttId, String startTimestamp, IActionCallbackListener listener);
}
