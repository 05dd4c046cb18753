/*
 * Extends ThreadPoolExecutor so that after any Runnable returns or throws, each registered
 * listener receives that Runnable through a post to the delivery handler. Listeners sit in a
 * copy-on-write list, so they can be added from any thread while worker threads iterate it.
 */
package com.weldano.sunmobile.okhttp.server.task;

import com.weldano.sunmobile.okhttp.OkHttpUtils;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池: tells its listeners on the main thread about every Runnable that has ended.
 */
public class ExecutorWithListener extends ThreadPoolExecutor {

    private List<OnTaskEndListener> mTaskEndListenerList = new CopyOnWriteArrayList<OnTaskEndListener>();

    public ExecutorWithListener(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public void addOnTaskEndListener(OnTaskEndListener listener) {
        mTaskEndListenerList.add(listener);
    }

    @Override
    protected void afterExecute(final Runnable r, Throwable t) {
        // afterExecute runs on the worker thread that ran r; posting keeps listener code off that
        // thread, and the Throwable t is not passed on.
        super.afterExecute(r, t);
        for (final OnTaskEndListener listener : mTaskEndListenerList) {
            OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    listener.onTaskEnd(r);
                }
            });
        }
    }

    public interface OnTaskEndListener {
        void onTaskEnd(Runnable r);
    }
}
