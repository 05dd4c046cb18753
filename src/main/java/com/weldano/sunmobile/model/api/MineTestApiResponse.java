/*
 * Reply carrying a list of ExamineTestEntity items, matching ExamineTestListApiResponse's field
 * name and type.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.examine.ExamineTestEntity;

import java.util.List;

public class MineTestApiResponse extends ApiResponse {
    private List<ExamineTestEntity> testList;

    public List<ExamineTestEntity> getTestList() {
        return testList;
    }
}
