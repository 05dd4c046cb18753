/*
 * Runs one download on a pool thread while holding the DownloadInfo's monitor: run marks it
 * downloading, download streams the response into the temporary file with progress reports, and
 * the outcome becomes finished, paused or error. pause can come from any thread; it sets a flag
 * checked at several points and cancels the current call so a blocked read fails.
 */
package com.weldano.sunmobile.okhttp.server.download;

import com.weldano.sunmobile.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 一次下载: fetches the url into targetPath + ".tmp", continuing a partial file with a Range
 * header, and renames it to targetPath when complete.
 */
public class DownloadTask implements Runnable {

    private final DownloadInfo info;
    private volatile boolean paused;
    private volatile Call call;

    DownloadTask(DownloadInfo info) {
        this.info = info;
    }

    public Runnable getRunnable() {
        return this;
    }

    /**
     * Stops the transfer; the state was set by the manager.
     */
    void pause() {
        paused = true;
        Call c = call;
        if (c != null) c.cancel();
    }

    @Override
    public void run() {
        // one transfer per file: a resumed task waits for the paused one to end
        synchronized (info) {
            // A task paused while still queued ends here, leaving the state the manager already
            // set.
            if (paused) return;
            info.setState(DownloadInfo.DOWNLOADING);
            info.notifyListener(null);
            try {
                download();
                info.setProgress(1);
                info.setState(DownloadInfo.FINISH);
                info.notifyListener(null);
            } catch (Exception e) {
                if (paused) {
                    // An older task cancelled by pause may end after the manager restarted with a
                    // new task; only the current task writes PAUSE, so the newer one's state is
                    // kept.
                    if (info.getTask() == this) info.setState(DownloadInfo.PAUSE);
                    info.notifyListener(null);
                } else {
                    info.setState(DownloadInfo.ERROR);
                    info.notifyListener(e);
                }
            }
        }
    }

    private void download() throws IOException {
        File temp = new File(info.getTargetPath() + ".tmp");
        long start = temp.length();
        Request.Builder builder = info.getRequest().generateRequest().newBuilder();
        if (start > 0) builder.header("Range", "bytes=" + start + "-");
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(builder.build());
        // Covers a pause that lands after the check in run but before call was assigned, which
        // pause could not cancel.
        if (paused) call.cancel();
        Response response = call.execute();
        try {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            // a server that ignores the Range sends the whole file again
            if (response.code() != 206) start = 0;
            ResponseBody body = response.body();
            // Progress counts bytes already on disk: with 1000 bytes kept and a Content-Length of
            // 3000, total is 4000 and reports start at 0.25; an unknown length gives -1 and no
            // progress reports.
            long total = body.contentLength() < 0 ? -1 : start + body.contentLength();
            long current = start;
            long lastRefresh = 0;
            byte[] buffer = new byte[8192];
            InputStream is = body.byteStream();
            // Appends only when resuming, so a full 200 response overwrites the partial file from
            // its start.
            FileOutputStream fos = new FileOutputStream(temp, start > 0);
            try {
                int len;
                while ((len = is.read(buffer)) != -1) {
                    if (paused) throw new IOException("paused");
                    fos.write(buffer, 0, len);
                    current += len;
                    long now = System.currentTimeMillis();
                    // Reports are throttled to at most one per 200 ms to limit posts to the
                    // delivery handler.
                    if (total > 0 && now - lastRefresh >= 200) {
                        lastRefresh = now;
                        info.setProgress(current * 1f / total);
                        info.notifyListener(null);
                    }
                }
            } finally {
                fos.close();
            }
        } finally {
            response.close();
        }
        // A pause during the last read leaves the .tmp file in place for a later resume instead of
        // renaming it.
        if (paused) throw new IOException("paused");
        if (!temp.renameTo(new File(info.getTargetPath()))) throw new IOException("rename failed");
    }
}
