/*
 * Serializable holder of version info: code and name strings, a url, a message and an int isForces
 * value, all with getters only.
 */
package com.weldano.sunmobile.model.app;

import java.io.Serializable;

public class ApkVersion implements Serializable {
    /**
     * Held as a String, not a number.
     */
    private String code;
    private String name;
    private String url;
    private String message;
    private int isForces;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getMessage() {
        return message;
    }

    public int getIsForces() {
        return isForces;
    }
}
