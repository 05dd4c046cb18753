/*
 * Holds process-wide HTTP state: one OkHttpClient handed out through the singleton, a Handler
 * bound to the main looper that callbacks use to reach the UI thread, and the application Context.
 * init must run before getContext or getDownloadFolder, because both read the static context
 * field. getInstance creates the singleton lazily under the class lock, and cancelTag searches
 * that client's dispatcher for calls to stop.
 */
package com.weldano.sunmobile.okhttp;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.weldano.sunmobile.okhttp.request.GetRequest;
import com.weldano.sunmobile.okhttp.request.PostRequest;

import java.io.File;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 网络请求入口: one shared OkHttpClient and a main-thread Handler for the callbacks.
 */
public class OkHttpUtils {

    private static OkHttpUtils instance;
    private static Context context;

    private final OkHttpClient mOkHttpClient = new OkHttpClient();
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    /**
     * Called once by the Application; the downloader and the download database need the Context.
     */
    public static void init(Context ctx) {
        // Keeping the application Context instead of ctx stops this static field from holding an
        // Activity alive.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    /**
     * 下载文件的保存目录
     */
    public static File getDownloadFolder() {
        // Resolves to the app's external files directory for Downloads; mkdirs does nothing if the
        // directory already exists.
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        folder.mkdirs();
        return folder;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    /**
     * 取消带有该tag的请求, queued or running
     */
    public void cancelTag(Object tag) {
        // tag must be non-null because equals is called on it; queued calls are checked first,
        // then running ones.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
