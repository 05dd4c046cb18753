/*
 * Serializable course resource. Its read-only fields are a module id and name, a type string,
 * content, allowEnter, and four location strings: resUrl, resPath, filePath and androidFilePath.
 * Its mutable fields hold a start timestamp, dbId, userId, localPath and an int state.
 */
package com.weldano.sunmobile.model.app.study;

import java.io.Serializable;

public class CourseResEntity implements Serializable {
    private int resId;
    private int moduleId;
    private String moduleName;
    private String resType;
    private String resContent;
    private String resUrl;
    private String resPath;
    private String filePath;
    private String androidFilePath;
    private int allowEnter;
    /**
     * startTimestamp is a String, not a number, so callers must parse it before doing any
     * arithmetic with it.
     */
    private String startTimestamp;
    private String dbId;
    private int userId;
    /**
     * localPath and state are set only through their setters and are separate from the loaded path
     * fields; state stays 0 until setState is called.
     */
    private String localPath;
    private int state;

    public int getResId() {
        return resId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getResType() {
        return resType;
    }

    public String getResContent() {
        return resContent;
    }

    public String getResUrl() {
        return resUrl;
    }

    public String getResPath() {
        return resPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getAndroidFilePath() {
        return androidFilePath;
    }

    public int getAllowEnter() {
        return allowEnter;
    }

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public String getDbId() {
        return dbId;
    }

    public void setDbId(String dbId) {
        this.dbId = dbId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
