/*
 * Serializable push message: an id, a messageType, a title, content and a creation date, all
 * read-only, plus a read flag.
 */
package com.weldano.sunmobile.model.app.push;

import java.io.Serializable;

public class PushMessageEntity implements Serializable {
    private int messageId;
    private String messageType;
    private String title;
    private String content;
    private String createDate;
    /**
     * isRead starts as false and is the only field callers can change, through setRead.
     */
    private boolean isRead;

    public int getMessageId() {
        return messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }
}
