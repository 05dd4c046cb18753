/*
 * Read-only serializable ranking row: a user's id, name and image together with that user's
 * creditPoint total and creditRank position, filled only by deserialization.
 */
package com.weldano.sunmobile.model.app.mine;

import java.io.Serializable;

public class RankListEntity implements Serializable {
    private int userId;
    private String userName;
    private String userImg;
    private int creditPoint;
    private int creditRank;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public int getCreditPoint() {
        return creditPoint;
    }

    public int getCreditRank() {
        return creditRank;
    }
}
