/*
 * Downloads the PDF named by the "url" intent extra and shows it in a PDFView. Only URLs
 * containing ".pdf" are handled. A relative "resources" path is prefixed with
 * ApiConstants.API_URL. While the OkHttp FileCallback saves the file under the name
 * FileUtils.getFileName gives, a progress dialog and an animated loading GIF are shown.
 * Write-storage permission is checked before the request and again once the file arrives.
 */
package com.weldano.sunmobile.study;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.joanzapata.pdfview.PDFView;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.weldano.sunmobile.okhttp.callback.FileCallback;
import com.weldano.sunmobile.utils.PermissionHelper;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.FileUtils;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 课程pdf活动
 */
public class StudyResPDFActivity extends BaseActivityWithTop {

    @Bind(R.id.pdfView)
    PDFView pdfView;
    private String url;
    @Bind(R.id.iv_study_loading)
    ImageView mIvStudyLoading;
    @Bind(R.id.ll_study_loading)
    LinearLayout mLLStudyLoading;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.study_act_pdf;
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void initData() {

        url = getIntent().getStringExtra("url");
        // A null or empty url leaves the screen blank with no dialog.
        if (StrUtil.isEmpty(url)) return;
        // A URL without ".pdf" is ignored and nothing is shown.
        if (url.contains(".pdf")) {
            showProgressDialog(R.string.alert_load_ing);
            // For example, "resources/a.pdf" becomes API_URL + "resources/a.pdf". http URLs and
            // any other values are used as given.
            if (url.startsWith("http") || url.startsWith("resources")) {
                if (url.startsWith("resources")) {
                    url = ApiConstants.API_URL + url;
                }
            }
            MyLog.e(url + "");
            mLLStudyLoading.setVisibility(View.VISIBLE);
            // Glide plays the bundled GIF from the assets folder in the loading view until the
            // download ends.
            Glide.with(StudyResPDFActivity.this).load("file:///android_asset/webview_loading.gif").asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mIvStudyLoading);
            PermissionHelper.verifyStoragePermissions(StudyResPDFActivity.this);
            // The check runs right after the request, so a permission that is not already held
            // shows the toast and closes the activity.
            if (!PermissionHelper.checkPermission(StudyResPDFActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ToastUtil.showToast(getApplicationContext(), R.string.hint_permission_write);
                this.finish();
            } else {
                // The request is tagged with the class's simple name.
                OkHttpUtils.get(url).tag(getClass().getSimpleName()).execute(new FileCallback(FileUtils.getFileName(url)) {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        int permission = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // Without the permission the file is not displayed and the loading overlay
                        // stays visible; only the dialog is closed.
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            // We don't have permission so prompt the user
                            ToastUtil.showToast(getApplicationContext(), R.string.hint_permission_write);
                        } else {
                            display(file);
                            mLLStudyLoading.setVisibility(View.GONE);
                        }
                        dismissDialog();
                    }


                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On error, the loading overlay and the dialog are both hidden, and
                        // nothing is displayed.
                        super.onError(call, response, e);
                        dismissDialog();
                        mLLStudyLoading.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    @Override
    public void onWidgetClick(View v) {

    }

    /**
     * 展示pdf文件
     *
     * @param file
     */
    private void display(File file) {
        // Skips when the download gave no file or the view is no longer bound.
        if (file == null || pdfView == null) return;
        pdfView.fromFile(file)
                .defaultPage(1)
                .load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
