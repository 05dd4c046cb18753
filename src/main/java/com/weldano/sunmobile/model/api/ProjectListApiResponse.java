/*
 * Reply carrying an ArrayList of ProjectEntity items, typed as ArrayList rather than List in its
 * getter.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.ProjectEntity;

import java.util.ArrayList;

public class ProjectListApiResponse extends ApiResponse {
    private ArrayList<ProjectEntity> projectList;

    public ArrayList<ProjectEntity> getProjectList() {
        return projectList;
    }
}
