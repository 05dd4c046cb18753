/*
 * Wraps a DownloadManager taken from DownloadService behind one lazily created instance, and
 * forwards task listing, adding, pausing, lookup and removal to it, keyed by URL. Callers reach it
 * through getInstance(), which on its first call both creates the instance and stores the manager.
 * Every other method delegates to that manager. The exceptions are addTask, which first builds an
 * OkHttp GET request for the URL, and removeTask, which always passes true as its second argument.
 */
package com.weldano.sunmobile.api.net;

import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.weldano.sunmobile.okhttp.request.GetRequest;
import com.weldano.sunmobile.okhttp.server.download.DownloadInfo;
import com.weldano.sunmobile.okhttp.server.download.DownloadManager;
import com.weldano.sunmobile.okhttp.server.download.DownloadService;
import com.weldano.sunmobile.okhttp.server.listener.DownloadListener;

import java.util.List;

/**
 * @ClassName: Download
 * @Description: 下载引擎封装类
 */

public class Download {

    private static Download instance = null;

    private DownloadManager downloadManager;

    /**
     * The manager is read from DownloadService only here, on the first call, and is then kept for
     * the life of the instance.
     */
    public static Download getInstance() {
        if (instance == null) {
            instance = new Download();
            instance.downloadManager = DownloadService.getDownloadManager();
        }

        return instance;
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    /**
     * 获取所有的下载信息
     */
    public List<DownloadInfo> getAllTask() {
        return downloadManager.getAllTask();
    }

    /**
     * 添加下载
     */
    public DownloadInfo addTask(String url, DownloadListener listener) {
        // The same URL string is both the request address and the task key, which pauseTask,
        // getDownloadInfo and removeTask use to find the task.
        GetRequest request = OkHttpUtils.get(url);
        return downloadManager.addTask(url, request, listener);
    }

    /**
     * 暂停下载
     */
    public void pauseTask(String url) {
        downloadManager.pauseTask(url);
    }

    /**
     * 根据url获取下载信息
     */
    public DownloadInfo getDownloadInfo(String url) {
        return downloadManager.getDownloadInfo(url);
    }

    /**
     * 删除下载
     */
    public void removeTask(String url) {
        downloadManager.removeTask(url, true);
    }

    /**
     * 暂停所有下载
     */
    public void pauseAllTask() {
        downloadManager.pauseAllTask();
    }
}
