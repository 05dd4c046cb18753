/*
 * Read-only serializable pair of a module id and a module name; CourseResEntity carries the same
 * two fields.
 */
package com.weldano.sunmobile.model.app.study;

import java.io.Serializable;

public class CourseExamEntity implements Serializable {
    private int moduleId;
    private String moduleName;

    public int getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }
}
