/*
 * Response type describing one training class: courseId and actAttId, name, image, start and end
 * dates as Strings, its resource list and one survey entity. Every field is private with only a
 * getter, so callers can read but not change an instance.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.study.CourseResEntity;
import com.weldano.sunmobile.model.app.train.TrainSurveyEntity;

import java.util.List;

public class TrainClassDetailApiResponse extends ApiResponse {
    private int courseId;
    private int actAttId;
    private String courseName;
    private String courseImg;
    private String startDate;
    private String endDate;
    /**
     * Uses the same CourseResEntity type as the study course detail response.
     */
    private List<CourseResEntity> resourceList;
    private TrainSurveyEntity surveyEntity;

    public int getCourseId() {
        return courseId;
    }

    public int getActAttId() {
        return actAttId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public List<CourseResEntity> getResourceList() {
        return resourceList;
    }

    public TrainSurveyEntity getSurveyEntity() {
        return surveyEntity;
    }
}
