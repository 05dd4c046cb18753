/*
 * Keeps the list of known downloads and drives their lifecycle: addTask creates or reuses an entry
 * and submits a new DownloadTask to the pool, pauseTask cancels it, removeTask drops it and
 * optionally its files. Every entry point resolves the url through getDownloadInfo, which also
 * adopts a file already in the download folder as a finished entry. The copy-on-write list can be
 * iterated while other threads add or remove entries.
 */
package com.weldano.sunmobile.okhttp.server.download;

import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.weldano.sunmobile.okhttp.request.GetRequest;
import com.weldano.sunmobile.okhttp.server.listener.DownloadListener;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载管理: tasks keyed by url, files named after the url in the download folder.
 */
public class DownloadManager {

    private List<DownloadInfo> mDownloadInfoList = new CopyOnWriteArrayList<DownloadInfo>();
    private DownloadThreadPool mThreadPool = new DownloadThreadPool();

    DownloadManager() {
    }

    public DownloadThreadPool getThreadPool() {
        return mThreadPool;
    }

    public List<DownloadInfo> getAllTask() {
        return mDownloadInfoList;
    }

    /**
     * 根据url获取下载信息, null if unknown. A file finished in an earlier run counts as finished.
     */
    public DownloadInfo getDownloadInfo(String url) {
        for (DownloadInfo info : mDownloadInfoList) {
            if (info.getUrl().equals(url)) return info;
        }
        File target = getTargetFile(url);
        // Only a complete file at the final path counts; a leftover .tmp alone yields null, so
        // addTask starts a new task that then resumes from it.
        if (!target.isFile()) return null;
        DownloadInfo info = new DownloadInfo(url, OkHttpUtils.get(url), target.getAbsolutePath());
        info.setProgress(1);
        info.setState(DownloadInfo.FINISH);
        mDownloadInfoList.add(info);
        return info;
    }

    /**
     * 添加下载: a new, paused or failed task (re)starts; a waiting, running or finished one is left as it is.
     */
    public DownloadInfo addTask(String url, GetRequest request, DownloadListener listener) {
        DownloadInfo info = getDownloadInfo(url);
        // When the url is already known, the request passed in is not used; the stored one is
        // replayed.
        if (info == null) {
            info = new DownloadInfo(url, request, getTargetFile(url).getAbsolutePath());
            mDownloadInfoList.add(info);
        }
        info.setListener(listener);
        int state = info.getState();
        // A fresh task is made for each start because pause leaves a task's paused flag set for
        // good; an old task still running is left to end by itself.
        if (state == DownloadInfo.NONE || state == DownloadInfo.PAUSE || state == DownloadInfo.ERROR) {
            DownloadTask task = new DownloadTask(info);
            info.setTask(task);
            info.setState(DownloadInfo.WAITING);
            info.notifyListener(null);
            mThreadPool.getExecutor().execute(task);
        }
        return info;
    }

    public void pauseTask(String url) {
        DownloadInfo info = getDownloadInfo(url);
        if (info == null) return;
        int state = info.getState();
        if (state == DownloadInfo.WAITING || state == DownloadInfo.DOWNLOADING) {
            info.getTask().pause();
            info.setState(DownloadInfo.PAUSE);
            info.notifyListener(null);
        }
    }

    public void pauseAllTask() {
        for (DownloadInfo info : mDownloadInfoList) {
            pauseTask(info.getUrl());
        }
    }

    public void removeTask(String url, boolean deleteFile) {
        DownloadInfo info = getDownloadInfo(url);
        if (info == null) return;
        pauseTask(url);
        info.removeListener();
        mDownloadInfoList.remove(info);
        if (deleteFile) {
            new File(info.getTargetPath()).delete();
            new File(info.getTargetPath() + ".tmp").delete();
        }
    }

    private File getTargetFile(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        return new File(OkHttpUtils.getDownloadFolder(), query < 0 ? name : name.substring(0, query));
    }
}
