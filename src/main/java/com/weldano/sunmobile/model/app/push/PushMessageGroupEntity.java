/*
 * Read-only serializable summary of one message group: a messageGroup string, a groupName string
 * and an unreadTotal count.
 */
package com.weldano.sunmobile.model.app.push;

import java.io.Serializable;

public class PushMessageGroupEntity implements Serializable {
    private String messageGroup;
    private String groupName;
    private int unreadTotal;

    public String getMessageGroup() {
        return messageGroup;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getUnreadTotal() {
        return unreadTotal;
    }
}
