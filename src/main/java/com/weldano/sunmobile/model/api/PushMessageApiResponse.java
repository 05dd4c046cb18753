/*
 * Reply carrying a list of PushMessageGroupEntity items under messageGroupList, null when the
 * reply omits it.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.push.PushMessageGroupEntity;

import java.util.List;

public class PushMessageApiResponse extends ApiResponse {
    private List<PushMessageGroupEntity> messageGroupList;

    public List<PushMessageGroupEntity> getMessageGroupList() {
        return messageGroupList;
    }
}
