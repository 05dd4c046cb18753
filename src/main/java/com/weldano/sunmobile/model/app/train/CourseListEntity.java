/*
 * Serializable course list row with an id, a name, an image, start and end date strings and an
 * enrollStatus string.
 */
package com.weldano.sunmobile.model.app.train;

import java.io.Serializable;

public class CourseListEntity implements Serializable {
    private int courseId;
    private String enrollStatus;
    private String courseName;
    private String courseImg;
    private String startDate;
    private String endDate;

    public int getCourseId() {
        return courseId;
    }

    public String getEnrollStatus() {
        return enrollStatus;
    }

    /**
     * enrollStatus is the only field with a setter, so a caller can change it in place while the
     * rest stay as loaded.
     */
    public void setEnrollStatus(String enrollStatus) {
        this.enrollStatus = enrollStatus;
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
}
