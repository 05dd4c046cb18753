/*
 * Serializable record for one announcement: an id, a title, a URL string, a comment count, and the
 * zanTotal and alreadyZan values.
 */
package com.weldano.sunmobile.model.app.home;

import java.io.Serializable;

public class AnnounceEntity implements Serializable {
    private int announceId;
    private String title;
    private String announceUrl;
    private int commentTotal;
    private int zanTotal;
    private int alreadyZan;

    public int getAnnounceId() {
        return announceId;
    }

    public String getTitle() {
        return title;
    }

    public String getAnnounceUrl() {
        return announceUrl;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public int getZanTotal() {
        return zanTotal;
    }

    /**
     * zanTotal and alreadyZan are the only mutable fields; the rest have getters only and keep
     * whatever deserialization put in them.
     */
    public void setZanTotal(int zanTotal) {
        this.zanTotal = zanTotal;
    }

    public int getAlreadyZan() {
        return alreadyZan;
    }

    public void setAlreadyZan(int alreadyZan) {
        this.alreadyZan = alreadyZan;
    }
}
