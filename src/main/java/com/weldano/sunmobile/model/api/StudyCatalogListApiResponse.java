/*
 * Response type holding two independent lists, catalog entries and course entries; either getter
 * returns null if its list was never filled.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.study.CatalogEntity;
import com.weldano.sunmobile.model.app.study.CourseEntity;

import java.util.List;

public class StudyCatalogListApiResponse extends ApiResponse {
    private List<CatalogEntity> catalogList;
    private List<CourseEntity> courseList;

    public List<CatalogEntity> getCatalogList() {
        return catalogList;
    }

    public List<CourseEntity> getCourseList() {
        return courseList;
    }
}
