/*
 * List item holder that mirrors one download task's state. setDownloadListener has to come first,
 * because setDownloadInfo attaches that listener to the task. refresh then maps the task's state
 * and fractional progress onto the four abstract hooks that a subclass draws with.
 */
package com.weldano.sunmobile.core.download;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weldano.sunmobile.okhttp.server.download.DownloadInfo;
import com.weldano.sunmobile.okhttp.server.listener.DownloadListener;

/**
 * 带下载状态的列表项
 */
public abstract class DownloadItemViewHolder extends RecyclerView.ViewHolder {

    public int position;
    public DownloadInfo downloadInfo;
    public DownloadListener downloadListener;

    public DownloadItemViewHolder(View itemView) {
        super(itemView);
    }

    public void setDownloadListener(DownloadTaskListener listener) {
        downloadListener = listener;
        // The listener keeps this holder as its user tag, which is how its callbacks find the row
        // to redraw.
        listener.setUserTag(this);
    }

    /**
     * Attaches the holder's listener to the task and shows its state; null means no task yet.
     */
    public void setDownloadInfo(DownloadInfo info) {
        downloadInfo = info;
        if (info == null) return;
        info.setListener(downloadListener);
        refresh(info);
    }

    void refresh(DownloadInfo info) {
        downloadInfo = info;
        // Progress is a fraction, so 0.456 becomes 45 once the cast truncates.
        int progress = (int) (info.getProgress() * 100);
        switch (info.getState()) {
            case DownloadInfo.FINISH:
                onFinish();
                break;
            // An error first calls onError and then draws the paused look with the progress
            // reached so far.
            case DownloadInfo.ERROR:
                onError();
                updateDownloadPaused(progress);
                break;
            case DownloadInfo.NONE:
            case DownloadInfo.PAUSE:
                updateDownloadPaused(progress);
                break;
            // Every other state draws live progress.
            default:
                updateDownloadProgress(progress);
                break;
        }
    }

    public abstract void updateDownloadProgress(int progress);

    public abstract void updateDownloadPaused(int progress);

    public abstract void onError();

    public abstract void onFinish();
}
