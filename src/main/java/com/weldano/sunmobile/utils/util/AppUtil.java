package com.weldano.sunmobile.utils.util;

import android.content.Context;
import android.os.SystemClock;

/**
 * 应用工具
 */
public class AppUtil {

    private static final long FAST_CLICK_INTERVAL = 500;
    private static long lastClickTime = -FAST_CLICK_INTERVAL;

    /**
     * 两次点击间隔小于500ms 视为重复点击
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long interval = now - lastClickTime;
        // Rejected clicks don't move lastClickTime: taps at 1000, 1300 and 1600 ms give false,
        // true, false, since 1600 is 600 after 1000. The initial -500 lets the first tap pass.
        if (interval >= 0 && interval < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any lookup failure yields an empty string instead of an exception.
            return "";
        }
    }
}
