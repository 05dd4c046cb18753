/*
 * Fetches the update package and mirrors its progress in a notification and a listener. onBind
 * sets up the notification manager, the channel and the builder, then starts the request, so
 * binding is what triggers the download. The file callback records the finished file and its path
 * before reporting completion. close cancels the request by its tag and removes the notification.
 */
package com.weldano.sunmobile.update;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.weldano.sunmobile.okhttp.callback.FileCallback;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.FileUtils;
import com.weldano.sunmobile.utils.util.SharedpreferencesUtil;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 下载新版本安装包：DownloadActivity 绑定后开始下载，进度通过 OnProgressListener 回传（1 为完成，-1 为失败），
 * 同时显示在通知栏；保存路径写入 SP_DOWNLOAD_PATH，供下次下载前删除旧包
 */
public class DownloadService extends Service {

    private static final String TAG = "DownloadService";
    /**
     * On Android O and later a notification must name a channel; this id is used both to create
     * the channel and to build the notification.
     */
    private static final String CHANNEL_ID = "app_update";
    /**
     * A single fixed id, so each progress notify replaces the same notification and cancel removes
     * it.
     */
    private static final int NOTIFICATION_ID = 1001;

    private DownloadBinder mBinder = new DownloadBinder();
    private OnProgressListener mOnProgressListener;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * Assigned only in onSuccess.
     */
    private File mApkFile;

    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    public interface OnProgressListener {
        void onProgress(float fraction);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // This setup runs before download starts, so the callbacks can rely on the manager and the
        // builder already existing.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26 onward; IMPORTANCE_LOW keeps the repeated progress
        // updates from making sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_label), NotificationManager.IMPORTANCE_LOW));
        }
        mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(intent.getStringExtra("download_app"))
                .setContentText(intent.getStringExtra("download_description"))
                .setOnlyAlertOnce(true);
        // The url, app name and description are read from the binding intent's extras; if
        // download_url is missing, null is passed to download.
        download(intent.getStringExtra("download_url"));
        return mBinder;
    }

    private void download(String url) {
        // The saved file name is taken from the url through FileUtils.getFileName, and the tag is
        // what lets close cancel this request.
        OkHttpUtils.get(url).tag(TAG).execute(new FileCallback(FileUtils.getFileName(url)) {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                mApkFile = file;
                SharedpreferencesUtil.write(getApplicationContext(), AppConstants.SP_DOWNLOAD_PATH,
                        AppConstants.SP_DOWNLOAD_PATH_NAME, file.getAbsolutePath());
                // The progress notification is removed before the listener hears of completion.
                mNotificationManager.cancel(NOTIFICATION_ID);
                report(1f);
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                // For example, a progress of 0.375 shows as 37 of 100, because the cast to int
                // truncates 37.5.
                mBuilder.setProgress(100, (int) (progress * 100), false);
                mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
                // Completion is reported once, by onSuccess after the file is closed.
                if (progress < 1) {
                    report(progress);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                mNotificationManager.cancel(NOTIFICATION_ID);
                report(-1f);
            }
        });
    }

    private void report(float fraction) {
        // Reports made before setOnProgressListener is called are dropped, so a listener set late
        // misses the earlier progress.
        if (mOnProgressListener != null) {
            mOnProgressListener.onProgress(fraction);
        }
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        mOnProgressListener = onProgressListener;
    }

    /** The apk is fetched with OkHttp, not the system DownloadManager, so there is no download id. */
    public long getDownloadId() {
        return 0L;
    }

    /** 下载完成的安装包，未完成时为 null */
    public File getApkFile() {
        return mApkFile;
    }

    /** 停止下载，移除通知 */
    public void close() {
        OkHttpUtils.getInstance().cancelTag(TAG);
        mNotificationManager.cancel(NOTIFICATION_ID);
    }
}
