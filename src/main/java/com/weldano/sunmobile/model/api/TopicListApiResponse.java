/*
 * Response type carrying a list of TopicListEntity items, null if the field was never filled.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.group.TopicListEntity;

import java.util.List;

public class TopicListApiResponse extends ApiResponse {
    private List<TopicListEntity> topicList;

    public List<TopicListEntity> getTopicList() {
        return topicList;
    }
}
