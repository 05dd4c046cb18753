package com.weldano.sunmobile.okhttp.server.download;

import com.weldano.sunmobile.okhttp.server.task.ExecutorWithListener;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 下载线程池: at most three transfers at once, idle threads end after a minute.
 */
public class DownloadThreadPool {

    private ExecutorWithListener mExecutor;

    public DownloadThreadPool() {
        mExecutor = new ExecutorWithListener(3, 3, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        mExecutor.allowCoreThreadTimeOut(true);
    }

    public ExecutorWithListener getExecutor() {
        return mExecutor;
    }
}
