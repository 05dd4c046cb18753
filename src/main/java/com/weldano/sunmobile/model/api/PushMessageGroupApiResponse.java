/*
 * Reply carrying a list of PushMessageEntity items under messageList, with no setter for the list.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.push.PushMessageEntity;

import java.util.List;

public class PushMessageGroupApiResponse extends ApiResponse {
    private List<PushMessageEntity> messageList;

    public List<PushMessageEntity> getMessageList() {
        return messageList;
    }
}
