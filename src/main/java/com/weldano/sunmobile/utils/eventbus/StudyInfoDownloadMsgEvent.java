/*
 * Carries the index of the page whose downloaded course data is ready.
 */
package com.weldano.sunmobile.utils.eventbus;

/**
 * 已下载课程的页面数据就绪, index 为页面序号
 */
public class StudyInfoDownloadMsgEvent {

    private int index;

    public StudyInfoDownloadMsgEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
