/*
 * Response type carrying a list of CourseListEntity items from the train package, not the study
 * CourseEntity.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.train.CourseListEntity;

import java.util.List;

public class TrainClassListApiResponse extends ApiResponse {
    private List<CourseListEntity> courseList;

    public List<CourseListEntity> getCourseList() {
        return courseList;
    }
}
