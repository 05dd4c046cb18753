/*
 * Carries the id of the newly selected project to subscribers that depend on it.
 */
package com.weldano.sunmobile.utils.eventbus;

/**
 * 切换了当前项目
 */
public class ProjectMsgEvent {

    private int projectId;

    public ProjectMsgEvent(int projectId) {
        this.projectId = projectId;
    }

    public int getProjectId() {
        return projectId;
    }
}
