/*
 * Serializable pair of an int id and an app name, both with getters only.
 */
package com.weldano.sunmobile.model.app;

import java.io.Serializable;

public class ProjectEntity implements Serializable {
    private int id;
    private String appName;

    public int getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }
}
