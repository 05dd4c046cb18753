/*
 * Carries an API response plus one read flag, exposed through its getter and setter.
 */
package com.weldano.sunmobile.model.api;

public class PushMessageReadApiResponse extends ApiResponse {
    private boolean isRead;

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
}
