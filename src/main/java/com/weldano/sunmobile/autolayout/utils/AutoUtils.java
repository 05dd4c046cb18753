/*
 * Scales design-pixel sizes to the screen by the ratio of screen pixels to the design size read
 * from the application's manifest meta-data. The screen size is re-read on every init.
 */
package com.weldano.sunmobile.autolayout.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * 设计稿像素 (manifest meta-data design_width / design_height) 按屏幕比例换算;
 * 未初始化时原样返回
 */
public class AutoUtils {

    private static int sScreenWidth;
    private static int sScreenHeight;
    private static int sDesignWidth;
    private static int sDesignHeight;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        sScreenWidth = metrics.widthPixels;
        sScreenHeight = metrics.heightPixels;
        // A design width of 0 means not yet read or unavailable, so the lookup is retried on later
        // init calls.
        if (sDesignWidth == 0) {
            try {
                Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData;
                sDesignWidth = meta.getInt("design_width");
                sDesignHeight = meta.getInt("design_height");
            } catch (Exception e) {
                sDesignWidth = 0;
            }
        }
    }

    public static int getPercentWidthSize(int val) {
        if (sDesignWidth == 0) {
            return val;
        }
        // Widening to long keeps the product from overflowing; for example, 180 on a
        // 1080-pixel-wide screen with a 720-pixel design width gives 270.
        return (int) ((long) val * sScreenWidth / sDesignWidth);
    }

    public static int getPercentHeightSize(int val) {
        if (sDesignHeight == 0) {
            return val;
        }
        return (int) ((long) val * sScreenHeight / sDesignHeight);
    }
}
