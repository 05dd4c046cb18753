package com.weldano.sunmobile.core.download;

import com.weldano.sunmobile.okhttp.server.download.DownloadInfo;
import com.weldano.sunmobile.okhttp.server.listener.DownloadListener;

/**
 * 下载进度监听: shows the task's state on the holder in its userTag, and gives the holder its
 * DownloadInfo so that a second tap pauses.
 */
public class DownloadTaskListener extends DownloadListener {

    @Override
    public void onProgress(DownloadInfo downloadInfo) {
        refresh(downloadInfo);
    }

    @Override
    public void onFinish(DownloadInfo downloadInfo) {
        refresh(downloadInfo);
    }

    @Override
    public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
        refresh(downloadInfo);
    }

    private void refresh(DownloadInfo downloadInfo) {
        DownloadItemViewHolder holder = (DownloadItemViewHolder) getUserTag();
        // a recycled holder listens through its newest listener only
        if (holder != null && holder.downloadListener == this) {
            holder.refresh(downloadInfo);
        }
    }
}
