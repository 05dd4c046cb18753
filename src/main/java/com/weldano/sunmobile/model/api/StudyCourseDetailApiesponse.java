/*
 * Response type describing one course: its CourseEntity, its resource list, and two
 * CourseExamEntity values in separate pre and after fields, all with getters only.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.model.app.study.CourseExamEntity;
import com.weldano.sunmobile.model.app.study.CourseResEntity;

import java.util.List;

public class StudyCourseDetailApiesponse extends ApiResponse {
    private CourseEntity courseEntity;
    private List<CourseResEntity> resourceList;
    /**
     * Both exam fields share one type, so callers tell them apart only by which getter they call;
     * either may be null.
     */
    private CourseExamEntity preCourseEntity;
    private CourseExamEntity afterCourseEntity;

    public CourseEntity getCourseEntity() {
        return courseEntity;
    }

    public List<CourseResEntity> getResourceList() {
        return resourceList;
    }

    public CourseExamEntity getPreCourseEntity() {
        return preCourseEntity;
    }

    public CourseExamEntity getAfterCourseEntity() {
        return afterCourseEntity;
    }
}
