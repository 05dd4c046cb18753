/*
 * Creates the shared DownloadManager on first request; the synchronized getter makes concurrent
 * first calls receive the same instance.
 */
package com.weldano.sunmobile.okhttp.server.download;

/**
 * Holds the one DownloadManager of the process.
 */
public class DownloadService {

    private static DownloadManager DOWNLOAD_MANAGER;

    public static synchronized DownloadManager getDownloadManager() {
        if (DOWNLOAD_MANAGER == null) {
            DOWNLOAD_MANAGER = new DownloadManager();
        }
        return DOWNLOAD_MANAGER;
    }
}
