/*
 * Reads and writes string and boolean values in private preference files chosen by the file
 * argument. Each call looks the file up again through getSharedPreferences, and the platform
 * caches the instance per name. Writes use apply, so a following read sees the new value at once,
 * while the disk write happens in the background.
 */
package com.weldano.sunmobile.utils.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写, file 为文件名
 */
public class SharedpreferencesUtil {

    private static SharedPreferences get(Context context, String file) {
        // MODE_PRIVATE keeps the file readable by this app only.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void write(Context context, String file, String key, String value) {
        get(context, file).edit().putString(key, value).apply();
    }

    public static void write(Context context, String file, String key, boolean value) {
        get(context, file).edit().putBoolean(key, value).apply();
    }

    public static String readString(Context context, String file, String key) {
        // A missing key reads as the empty string.
        return readString(context, file, key, "");
    }

    public static String readString(Context context, String file, String key, String defValue) {
        // If the key holds a boolean, getString throws ClassCastException instead of returning the
        // default.
        return get(context, file).getString(key, defValue);
    }

    public static boolean readBoolean(Context context, String file, String key) {
        // A missing key reads as false.
        return readBoolean(context, file, key, false);
    }

    public static boolean readBoolean(Context context, String file, String key, boolean defValue) {
        return get(context, file).getBoolean(key, defValue);
    }

    public static void remove(Context context, String file, String key) {
        get(context, file).edit().remove(key).apply();
    }
}
