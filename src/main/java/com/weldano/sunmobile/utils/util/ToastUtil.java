/*
 * Shows short toasts from a string or a string resource, always through the application context.
 */
package com.weldano.sunmobile.utils.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtil {

    public static void showToast(Context context, int resId) {
        // The resource is resolved with the caller's context before the String overload runs.
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, String msg) {
        // Using the application context means the toast holds no reference to the calling
        // activity.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
