/*
 * Converts dp to pixels with the display density and reports the screen width in pixels.
 */
package com.weldano.sunmobile.utils.util;

import android.content.Context;

/**
 * 屏幕尺寸与单位换算
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive results: 10.3dp at density 2 is 20.6, which gives 21.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
