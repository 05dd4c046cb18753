/*
 * Serializable record for another user: an id, a name, an image, a department name, a sign string
 * and an attentionStatus int.
 */
package com.weldano.sunmobile.model.app.mine;

import java.io.Serializable;

public class MineRelationEntity implements Serializable {
    private int userId;
    private String userName;
    private String userImg;
    private int attentionStatus;
    private String departName;
    private String sign;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public int getAttentionStatus() {
        return attentionStatus;
    }

    /**
     * attentionStatus is the only mutable field, so callers can change it in place while the
     * others stay as loaded.
     */
    public void setAttentionStatus(int attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public String getDepartName() {
        return departName;
    }

    public String getSign() {
        return sign;
    }
}
