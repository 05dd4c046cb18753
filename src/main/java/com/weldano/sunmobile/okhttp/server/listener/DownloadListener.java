package com.weldano.sunmobile.okhttp.server.listener;

import com.weldano.sunmobile.okhttp.server.download.DownloadInfo;

/**
 * 下载监听, called on the main thread. userTag carries whatever the caller attaches (e.g. a view holder).
 */
public abstract class DownloadListener {

    private Object userTag;

    /**
     * State changes (waiting, downloading, paused) and progress.
     */
    public abstract void onProgress(DownloadInfo downloadInfo);

    public abstract void onFinish(DownloadInfo downloadInfo);

    public abstract void onError(DownloadInfo downloadInfo, String errorMsg, Exception e);

    public Object getUserTag() {
        return userTag;
    }

    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }
}
