/*
 * Carries the entered search text, unchanged, to whichever screens subscribe to it.
 */
package com.weldano.sunmobile.utils.eventbus;

/**
 * 搜索内容
 */
public class MainSearchMsgEvent {

    private String searchContent;

    public MainSearchMsgEvent(String searchContent) {
        this.searchContent = searchContent;
    }

    public String getSearchContent() {
        return searchContent;
    }
}
