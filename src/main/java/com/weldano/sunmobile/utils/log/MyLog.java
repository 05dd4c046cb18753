/*
 * Wraps android.util.Log so that every call writes only when BuildConfig.DEBUG is true, and
 * release builds skip all output. Messages pass through String.valueOf, so a null message is
 * logged as "null".
 */
package com.weldano.sunmobile.utils.log;

import android.util.Log;

import com.weldano.sunmobile.BuildConfig;

/**
 * 日志, written only in debug builds
 */
public class MyLog {

    private static final String TAG = "sunmobile";

    public static boolean isShowLog() {
        return BuildConfig.DEBUG;
    }

    /**
     * A Throwable is logged with its stack trace, anything else as its text.
     */
    public static void e(Object msg) {
        e(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        if (!isShowLog()) return;
        if (msg instanceof Throwable) {
            // The Throwable goes in as the third argument so Log prints its stack trace, with an
            // empty message text.
            Log.e(tag, "", (Throwable) msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        if (isShowLog()) Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (isShowLog()) Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (isShowLog()) Log.i(tag, String.valueOf(msg));
    }

    public static void a(String msg) {
        // ASSERT priority goes through Log.println because Log has no shorthand method for it.
        if (isShowLog()) Log.println(Log.ASSERT, TAG, String.valueOf(msg));
    }
}
