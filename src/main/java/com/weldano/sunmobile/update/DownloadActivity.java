/*
 * Shows an update prompt filled from intent extras, then downloads and installs a new APK. Tapping
 * the primary button binds to DownloadService, and its progress callbacks move the progress bar
 * and a four-state status (download, downloading, install, retry). That status decides what the
 * next tap does. When the download completes, the button label becomes install, and tapping it
 * hands the APK to the system installer. downloadId and the status survive recreation, and
 * onResume asks the system DownloadManager whether that download has finished. initWidget must run
 * first, because it sets mDownloadManager.
 */
package com.weldano.sunmobile.update;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.PermissionHelper;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.AppManager;
import com.weldano.sunmobile.utils.util.FileUtils;
import com.weldano.sunmobile.utils.util.SharedpreferencesUtil;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.NumberProgressBar;

import java.io.File;

/**
 * 版本更新下载界面
 */
public class DownloadActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "UpdaterActivity";

    /**
     * Keys for the launching intent; initWidget reads the title, description, URL and force flag.
     */
    public static final String EXTRA_STRING_TITLE = "extra_title";
    public static final String EXTRA_STRING_DESCRIPTION = "extra_download_description";
    public static final String EXTRA_STRING_URL = "extra_url";
    public static final String EXTRA_BOOLEAN_FORCE = "extra_force";
    public static final String EXTRA_STRING_CONTENT = "extra_message";
    public static final String EXTRA_STRING_APP_NAME = "extra_download_app_name";

    /**
     * When true, the secondary button closes every activity, and back never leaves this screen.
     */
    private boolean force;
    private String mUpdateTitle;
    private String mUpdateDescription;
    private String mDownloadUrl;

    private static final String STATE_DOWNLOAD_ID = "state_download_id";
    private static final String STATE_DOWNLOAD_STATUS = "state_download_status";

    private DownloadManager mDownloadManager;
    /**
     * Zero means no download is known, which is also what getLong returns when the key is absent.
     */
    private long downloadId;
    /**
     * Set either from the DownloadManager query or from the service's file. installApk reads it.
     */
    private Uri apkUri;

    /**
     * The primary button's action depends on this status: 0 and 3 start a download, 2 installs,
     * and 1 ignores taps.
     */
    private static final int STATUS_DOWNLOAD = 0;
    private static final int STATUS_DOWNLOADING = 1;
    private static final int STATUS_INSTALL = 2;
    private static final int STATUS_RETRY = 3;
    private int mDownLoadStatus;

    @Bind(R.id.ll_update_view)
    LinearLayout mLinearLayout;
    @Bind(R.id.tv_title_dialog)
    TextView mTvTitleDialog;
    @Bind(R.id.tv_content_dialog)
    TextView mTvContentDialog;
    @Bind(R.id.tv_cancel_dialog)
    TextView mTvCancelDialog;
    @Bind(R.id.tv_sure_dialog)
    TextView mTvSureDialog;
    @Bind(R.id.ll_popup_view)
    LinearLayout mLlPopupView;
    @Bind(R.id.pb_download_bar)
    NumberProgressBar mPbDownloadBar;

    /**
     * True from a successful bindService until the listener unbinds. It keeps the completion
     * branch and unbindService from running twice.
     */
    private boolean isBindService;

    @Override
    protected int getLayoutId() {
        return R.layout.include_act_down;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(STATE_DOWNLOAD_ID, downloadId);
        outState.putInt(STATE_DOWNLOAD_STATUS, mDownLoadStatus);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the values saved above, so onResume can re-query the same download after
        // recreation.
        downloadId = savedInstanceState.getLong(STATE_DOWNLOAD_ID);
        mDownLoadStatus = savedInstanceState.getInt(STATE_DOWNLOAD_STATUS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

        // For example, a saved nonzero id whose row reports success yields a local URI, and the
        // status becomes 2, so the next tap installs.
        if (downloadId != 0L) {
            apkUri = queryDownloadedFileUri(downloadId);
            if (apkUri != null) {
                mDownLoadStatus = STATUS_INSTALL;
            }
            mTvCancelDialog.setText(R.string.app_updater_install);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back leaves only for an optional update that is not mid-download.
        if (!force && mDownLoadStatus != STATUS_DOWNLOADING) {
            super.onBackPressed();
        }
    }

    @Nullable
    private Uri queryDownloadedFileUri(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = mDownloadManager.query(query);

        try {
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    return Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
                }
            }
        } finally {
            cursor.close();
        }

        return null;
    }

    @Override
    public void initWidget() {

        // Needed before queryDownloadedFileUri can run.
        mDownloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Intent intent = getIntent();
        mUpdateTitle = intent.getStringExtra(EXTRA_STRING_TITLE);
        mUpdateDescription = intent.getStringExtra(EXTRA_STRING_DESCRIPTION);
        mDownloadUrl = intent.getStringExtra(EXTRA_STRING_URL);
        force = intent.getBooleanExtra(EXTRA_BOOLEAN_FORCE, false);

        mTvTitleDialog.setText(mUpdateTitle);
        mTvContentDialog.setText(mUpdateDescription);
        // The view with id tv_cancel_dialog serves as the primary download/install/retry button.
        // The other button's label depends on force.
        mTvCancelDialog.setText(R.string.app_updater_download_now);
        if (force) {
            mTvSureDialog.setText(R.string.app_updater_download_exit);
        } else {
            mTvSureDialog.setText(R.string.app_updater_download_later);
        }

        mTvCancelDialog.setTextColor(getResources().getColor(R.color.color_0079FF));
        mTvSureDialog.setTextColor(getResources().getColor(R.color.color_333333));

        mTvCancelDialog.setOnClickListener(this);
        mTvSureDialog.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime storage permission exists only from API 23. The download tap checks the
            // grant again before starting.
            PermissionHelper.verifyStoragePermissions(this);
        }
    }

    /**
     * 删除旧的apk
     */
    private void removeOldApk() {
        // An empty default means no earlier path was stored, so nothing is deleted.
        String mOldDownloadPath = SharedpreferencesUtil.readString(getApplicationContext(),
                AppConstants.SP_DOWNLOAD_PATH, AppConstants.SP_DOWNLOAD_PATH_NAME, "");
        if (!StrUtil.isEmpty(mOldDownloadPath)) {
            MyLog.i(TAG,"老APK的存储路径 =" + mOldDownloadPath);
            FileUtils.delFile(mOldDownloadPath,getApplicationContext());
        }
    }

    @Override
    public void onWidgetClick(View v) {

        switch (v.getId()) {

            case R.id.tv_cancel_dialog:
                switch (mDownLoadStatus) {
                    case STATUS_DOWNLOAD:
                    case STATUS_RETRY:
                        // Without write access, only a toast is shown and the status stays
                        // unchanged, so the user can tap again.
                        int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            ToastUtil.showToast(getApplicationContext(),R.string.hint_permission_write);
                        } else {
                            // Deletes the previously recorded APK before a new download starts.
                            removeOldApk();
                            Intent intent = new Intent(this, DownloadService.class);
                            intent.putExtra("download_url", mDownloadUrl);
                            intent.putExtra("download_app",mUpdateTitle);
                            intent.putExtra("download_description",mUpdateDescription);
                            // BIND_AUTO_CREATE creates the service if needed. The download URL,
                            // title and description travel in this intent's extras.
                            isBindService = bindService(intent, conn, Context.BIND_AUTO_CREATE);
                            mDownLoadStatus = STATUS_DOWNLOADING;
                            // Swaps the prompt for the progress layout while downloading.
                            mLlPopupView.setVisibility(View.INVISIBLE);
                            mLinearLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case STATUS_INSTALL:
                        installApk(getApplicationContext(), apkUri);
                        break;
                }
                break;

            case R.id.tv_sure_dialog:
                if (force) {
                    // A forced update cannot be postponed, so declining closes the whole app
                    // instead of just this screen.
                    AppManager.getAppManager().finishAllActivity();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * On connection, copies the service's download id and subscribes to its progress.
     * Disconnection is not handled.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
            final DownloadService downloadService = binder.getService();
            // Kept so onSaveInstanceState and onResume can track this download.
            downloadId = downloadService.getDownloadId();


            downloadService.setOnProgressListener(new DownloadService.OnProgressListener() {
                @Override
                public void onProgress(float fraction) {

                    MyLog.i(TAG,"下载进度：" + fraction);
                    // A fraction of 0.42 shows 42. The cast truncates, so 0.999 shows 99.
                    mPbDownloadBar.setProgress((int) (fraction * 100));

                    // A negative fraction is a failed download: back to the popup to retry.
                    if ((fraction >= 1 || fraction < 0) && isBindService) {
                        // Both the success and failure paths stop the service, restore the prompt
                        // and unbind.
                        downloadService.close();
                        mLlPopupView.setVisibility(View.VISIBLE);
                        mLinearLayout.setVisibility(View.INVISIBLE);
                        unbindService(conn);
                        isBindService = false;
                        if (fraction < 0) {
                            // Retry leaves apkUri untouched; the next tap goes back through the
                            // download path.
                            mDownLoadStatus = STATUS_RETRY;
                            mTvCancelDialog.setText(R.string.app_updater_retry);
                            return;
                        }
                        // This forces a full bar even when the fraction overshoots, since 1.2
                        // would have set 120.
                        mPbDownloadBar.setProgress(100);
                        // A file URI to the service's APK, which installApk may convert.
                        apkUri = Uri.fromFile(downloadService.getApkFile());
                        mDownLoadStatus = STATUS_INSTALL;
                        mTvCancelDialog.setText(R.string.app_updater_install);
                        ToastUtil.showToast(getApplicationContext(), R.string.app_updater_finish);
                    }

                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * 安装下载的apk
     */
    private void installApk(Context context, Uri uri) {
        // NEW_TASK is required because the caller passes the application context, which is not an
        // activity.
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri apkUri = uri;

        // From API 24, file URIs cannot be handed to other apps. The path is therefore wrapped as
        // a content URI through the FileProvider authority "<package>.provider", with URI access
        // granted to the installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider",
                    new File(uri.getPath()));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The APK MIME type routes the intent to the package installer.
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns false without calling the superclass, so the default back-key handling in
            // onKeyDown is skipped.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
