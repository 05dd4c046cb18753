/*
 * Streams a response body into a file named by the constructor inside OkHttpUtils' download
 * folder, then hands that file to onSuccess. Progress goes to downloadProgress on the main thread
 * while reading. A read or write IOException deletes the partial file and is rethrown, so
 * AbsCallback reports it through onError.
 */
package com.weldano.sunmobile.okhttp.callback;

import com.weldano.sunmobile.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载回调: saves the body in the download folder under destFileName, reporting progress
 * on the main thread.
 */
public abstract class FileCallback extends AbsCallback<File> {

    private String destFileName;

    public FileCallback(String destFileName) {
        this.destFileName = destFileName;
    }

    /**
     * @param progress 0..1; networkSpeed in bytes per second
     */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        File file = new File(OkHttpUtils.getDownloadFolder(), destFileName);
        ResponseBody body = response.body();
        final long total = body.contentLength();
        long current = 0;
        long start = System.currentTimeMillis();
        long lastRefresh = 0;
        byte[] buffer = new byte[8192];
        InputStream is = body.byteStream();
        // FileOutputStream truncates any existing file of the same name, so a repeated download
        // overwrites the earlier one.
        FileOutputStream fos = new FileOutputStream(file);
        try {
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                current += len;
                long now = System.currentTimeMillis();
                // Reports at most every 200 ms, plus once when the count reaches the length;
                // because lastRefresh starts at 0, the first chunk always reports. If the length
                // is unknown, total is -1, so progress stays 0.
                if (now - lastRefresh >= 200 || current == total) {
                    lastRefresh = now;
                    final long size = current;
                    // Gives the average bytes per second since start, with elapsed time held to at
                    // least 1 ms; for example, 500000 bytes after 250 ms gives 2000000, and
                    // progress is 0.5 when total is 1000000.
                    final long speed = size * 1000 / Math.max(1, now - start);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            downloadProgress(size, total, total > 0 ? size * 1f / total : 0, speed);
                        }
                    });
                }
            }
            fos.flush();
        } catch (IOException e) {
            file.delete();
            throw e;
        } finally {
            fos.close();
        }
        return file;
    }
}
