/*
 * Reply carrying a list of CourseEntity items under collectList, null when the reply omits it.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.study.CourseEntity;

import java.util.List;

public class MineCollectCourseApiResponse extends ApiResponse {
    private List<CourseEntity> collectList;

    public List<CourseEntity> getCollectList() {
        return collectList;
    }
}
