/*
 * Holds the state of one download: its url, destination path, the GET request to replay, the task
 * now working on it, a state code, progress and an optional listener. DownloadManager writes these
 * from the caller's thread and DownloadTask from a pool thread, hence the volatile fields;
 * notifyListener moves each report onto the delivery handler.
 */
package com.weldano.sunmobile.okhttp.server.download;

import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.weldano.sunmobile.okhttp.request.GetRequest;
import com.weldano.sunmobile.okhttp.server.listener.DownloadListener;

/**
 * 下载信息 of one url
 */
public class DownloadInfo {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSE = 3;
    public static final int FINISH = 4;
    public static final int ERROR = 5;

    private String url;
    private String targetPath;
    private GetRequest request;
    /**
     * Replaced on every restart by the manager, so an older task can compare itself with this to
     * learn whether it is still current.
     */
    private DownloadTask task;
    private volatile DownloadListener listener;
    private volatile int state = NONE;
    private volatile float progress;            // 0..1

    DownloadInfo(String url, GetRequest request, String targetPath) {
        this.url = url;
        this.request = request;
        this.targetPath = targetPath;
    }

    public String getUrl() {
        return url;
    }

    public String getTargetPath() {
        return targetPath;
    }

    GetRequest getRequest() {
        return request;
    }

    public DownloadTask getTask() {
        return task;
    }

    void setTask(DownloadTask task) {
        this.task = task;
    }

    public int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
    }

    public float getProgress() {
        return progress;
    }

    void setProgress(float progress) {
        this.progress = progress;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        listener = null;
    }

    /**
     * Tells the listener, on the main thread, about the state it finds then.
     */
    void notifyListener(final Exception e) {
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                // State and listener are read when the posted runnable runs, not when
                // notifyListener was called, so quick successive posts may all report the latest
                // state; the local copy keeps a concurrent removeListener from nulling the
                // listener between check and call.
                DownloadListener l = listener;
                if (l == null) return;
                if (state == FINISH) {
                    l.onFinish(DownloadInfo.this);
                } else if (state == ERROR) {
                    l.onError(DownloadInfo.this, e == null ? null : e.getMessage(), e);
                } else {
                    l.onProgress(DownloadInfo.this);
                }
            }
        });
    }
}
