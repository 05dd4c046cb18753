/*
 * Shows a study resource in a CustomWebView and picks how to load it from the "urlType" intent
 * extra. HTML content is passed to loadHtml, AUDIO and IMAGE are wrapped in generated HTML pages,
 * and any other type is loaded as an address, with SCORM going through the loadUrl overload that
 * takes the activity. The web view's loading listener shows and hides the loading overlay. Taps on
 * page images open PhotoPreview. The top-left button and the back key both call studyWv.finish.
 */
package com.weldano.sunmobile.study;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.photopicker.PhotoPreview;
import com.weldano.sunmobile.utils.widget.CustomWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 网页展示
 *
 */
public class StudyResWebActivity extends BaseActivityWithTop{

    @Bind(R.id.study_wv)
    CustomWebView studyWv;
    private String url;
    private String urlType;
    /**
     * Updated by onConfigurationChanged to follow the current screen orientation.
     */
    private Boolean isPortrait=true;
    @Bind(R.id.iv_study_loading)
    ImageView mIvStudyLoading;
    @Bind(R.id.ll_study_loading)
    LinearLayout mLLStudyLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.study_act_resweb;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {

        studyWv.setIWebImageOnClickListener(new CustomWebView.IWebImageOnClickListener() {
            @Override
            public void onImageClickListener(int position, List<String> imgList) {
                // The image list is cast to ArrayList, so the web view must supply an ArrayList or
                // the cast throws.
                PhotoPreview.builder()
                        .setShowDeleteButton(false)
                        .setPhotos((ArrayList<String>) imgList)
                        .setCurrentItem(position)
                        .start(StudyResWebActivity.this);
            }
        });
        studyWv.setOnLoadingListener(new CustomWebView.OnLoadingListener() {
            @Override
            public void onStart() {
                mLLStudyLoading.setVisibility(View.VISIBLE);
                // The loading GIF is loaded again each time a page starts loading.
                Glide.with(StudyResWebActivity.this).load("file:///android_asset/webview_loading.gif").asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mIvStudyLoading);
            }

            @Override
            public void onFinish() {
                mLLStudyLoading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        url = this.getIntent().getStringExtra("url");
        urlType = this.getIntent().getStringExtra("urlType");
        if ("HTML".equals(urlType)) {
            // For HTML the url extra is not treated as an address; it is handed to loadHtml as
            // content, together with API_URL.
            studyWv.loadHtml(ApiConstants.API_URL, url);
        } else if ("AUDIO".equals(urlType)) {
            // htmlEncode escapes quotes and angle brackets so the URL cannot break out of the src
            // attribute; String.valueOf turns a null url into "null".
            String audioString = "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head>" +
                    "<body style=\"margin: 0px;\"><video style=\"width:100%; height: auto;\" controls=\"\"" +
                    " autoplay=\"\" name=\"media\"><source src=\"" + TextUtils.htmlEncode(String.valueOf(url)) +
                    "\" type=\"audio/mp3\"></video></body></html>";
            studyWv.loadHtml(null, audioString);
        } else if ("IMAGE".equals(urlType)) {
            // The image is scaled to the page width, and user zoom is turned off by the viewport
            // settings.
            String s ="<!DOCTYPE HTML html><head><meta charset=\"utf-8\"/><meta name=\"viewport\" " +
                    "content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, user-scalable=no\"/>"
                    +"</head><body><img style=\"width: 100%;\" src=\""
                    + TextUtils.htmlEncode(String.valueOf(url)) +
                    "\" alt=\"\" /></span></body></html>";
            studyWv.loadHtml(null, s);
        } else {
            // url must not be null for these types. A "resources/..." path gets the API_URL
            // prefix; http URLs and other values are loaded unchanged.
            if (url.startsWith("http") || url.startsWith("resources")) {
                if (url.startsWith("resources")) {
                    url = ApiConstants.API_URL + url;
                }
            }
            if ("SCORM".equals(urlType)) {
                studyWv.loadUrl(this, url);
            } else {
                studyWv.loadUrl(url);
            }
        }
    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    protected ITopClickListener getTopLeftListener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                studyWv.finish();
            }
        };
    }

    /**
     * 返回按钮的操作
     */
    @Override
    public void onBackPressed() {
        // 判断是否可以回退
        if (studyWv.canBack()) {
            // When canBack returns false the key press is ignored, because super.onBackPressed is
            // never called.
            studyWv.finish();
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // isPortrait becomes false in landscape and true in portrait. Any other orientation leaves
        // it unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("webview", "   现在是横屏1");
            isPortrait=false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("webview", "   现在是竖屏1");
            isPortrait=true;
        }
    }

}
