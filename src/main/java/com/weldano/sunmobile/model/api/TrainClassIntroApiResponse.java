/*
 * Response type describing a training class: image, name, two address fields, start and end dates,
 * a description, the enroll status string and a canEnrol flag, all with getters only.
 */
package com.weldano.sunmobile.model.api;

public class TrainClassIntroApiResponse extends ApiResponse {
    private String courseImg;
    private String courseName;
    private String courseAddress;
    private String courseAddressDetail;
    private String startDate;
    private String endDate;
    private String courseDesc;
    private String enrollStatus;
    /**
     * Read through isCanEnrol; false when never set, and held apart from the enrollStatus string,
     * which this class never derives it from.
     */
    private boolean canEnrol;

    public String getCourseImg() {
        return courseImg;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseAddress() {
        return courseAddress;
    }

    public String getCourseAddressDetail() {
        return courseAddressDetail;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getCourseDesc() {
        return courseDesc;
    }

    public String getEnrollStatus() {
        return enrollStatus;
    }

    public boolean isCanEnrol() {
        return canEnrol;
    }
}
