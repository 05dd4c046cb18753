/*
 * Response type with a single list of CourseEntity items, the element type of the catalog
 * response's course list.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.study.CourseEntity;

import java.util.List;

public class StudyCourseListApiResponse extends ApiResponse {
    private List<CourseEntity> courseList;

    public List<CourseEntity> getCourseList() {
        return courseList;
    }
}
