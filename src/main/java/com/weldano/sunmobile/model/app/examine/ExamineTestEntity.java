/*
 * Serializable test summary: a module id, an activity name, and start and end dates kept as
 * Strings, all with getters only.
 */
package com.weldano.sunmobile.model.app.examine;

import java.io.Serializable;

public class ExamineTestEntity implements Serializable {
    private int moduleId;
    private String examActivityName;
    private String examStartDate;
    private String examEndDate;

    public int getModuleId() {
        return moduleId;
    }

    public String getExamActivityName() {
        return examActivityName;
    }

    public String getExamStartDate() {
        return examStartDate;
    }

    public String getExamEndDate() {
        return examEndDate;
    }
}
