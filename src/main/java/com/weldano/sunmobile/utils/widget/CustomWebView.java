/*
 * A WebView with JavaScript and DOM storage turned on, plus page-load callbacks and picture taps.
 * When a page finishes loading, IMAGE_CLICK_JS is injected; it gathers every img src in the page
 * and gives each image an onclick that calls imageListener.openImage with its index and the JSON
 * list of sources. ImageListener, registered under that same name, parses the list and posts the
 * listener call to the view's thread. loadUrl(Activity, String) also installs a chrome client so
 * that window.close() from the page finishes the activity, and canBack and finish serve a screen's
 * back press and its close.
 */
package com.weldano.sunmobile.utils.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Web view for course pages: reports page loading, and a tap on a picture in the page hands over the
 * page's pictures with the tapped index.
 */
public class CustomWebView extends WebView {

    public interface IWebImageOnClickListener {
        void onImageClickListener(int position, List<String> imgList);
    }

    public interface OnLoadingListener {
        void onStart();

        void onFinish();
    }

    /**
     * The script's object name must match the name passed to addJavascriptInterface, or the
     * onclick calls fail in the page.
     */
    private static final String IMAGE_CLICK_JS = "javascript:(function(){var imgs=document.getElementsByTagName('img');"
            + "var srcs=[];for(var i=0;i<imgs.length;i++){srcs.push(imgs[i].src);}"
            + "for(var j=0;j<imgs.length;j++){(function(n){imgs[n].onclick=function(){"
            + "imageListener.openImage(n,JSON.stringify(srcs));};})(j);}})()";

    private IWebImageOnClickListener mImageOnClickListener;
    private OnLoadingListener mOnLoadingListener;

    public CustomWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // The interface is added before any load, so it exists on the first page that runs the
        // script.
        addJavascriptInterface(new ImageListener(), "imageListener");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mOnLoadingListener != null) {
                    mOnLoadingListener.onStart();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every page finish, including the about:blank page loaded by finish;
                // without it, taps on pictures do nothing.
                loadUrl(IMAGE_CLICK_JS);
                if (mOnLoadingListener != null) {
                    mOnLoadingListener.onFinish();
                }
            }
        });
    }

    public void setIWebImageOnClickListener(IWebImageOnClickListener listener) {
        mImageOnClickListener = listener;
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        mOnLoadingListener = listener;
    }

    public void loadHtml(String baseUrl, String html) {
        // baseUrl resolves relative links and image paths in the HTML, and the history URL is left
        // null.
        loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
    }

    /**
     * Loads a course package that may close itself: window.close() in the page finishes the activity.
     */
    public void loadUrl(final Activity activity, String url) {
        // This replaces any chrome client set earlier on this view.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                activity.finish();
            }
        });
        loadUrl(url);
    }

    /**
     * Goes one page back if it can; true when there is no page to go back to.
     */
    public boolean canBack() {
        if (canGoBack()) {
            goBack();
            // false tells the caller the back press went to the page history.
            return false;
        }
        // true means the history is empty and the caller may close the screen.
        return true;
    }

    /**
     * Stops the page (and any sound or video in it) before the screen closes.
     */
    public void finish() {
        stopLoading();
        // Loading a blank page replaces the page, which ends any sound or video still playing in
        // it.
        loadUrl("about:blank");
    }

    private class ImageListener {

        @JavascriptInterface
        public void openImage(final int position, String images) {
            final List<String> imgList = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(images);
                for (int i = 0; i < array.length(); i++) {
                    imgList.add(array.getString(i));
                }
            } catch (JSONException e) {
                // A list that is not valid JSON is dropped without calling the listener.
                return;
            }
            // post hands the call over to the view's UI thread; the listener is read when the task
            // runs, so if none is set the tap is ignored.
            post(new Runnable() {
                @Override
                public void run() {
                    if (mImageOnClickListener != null) {
                        mImageOnClickListener.onImageClickListener(position, imgList);
                    }
                }
            });
        }
    }
}
