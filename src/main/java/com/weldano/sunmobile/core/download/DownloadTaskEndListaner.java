package com.weldano.sunmobile.core.download;

/**
 * 下载任务结束(或开始)时的回调, registered through DownloadTaskManager.getImpl(listener)
 */
public interface DownloadTaskEndListaner {
    void OnTaskEndListener();
}
