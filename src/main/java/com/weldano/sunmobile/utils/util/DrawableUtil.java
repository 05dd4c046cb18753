/*
 * Puts one drawable on a TextView side chosen by a Gravity value and sets the gap to the text. The
 * drawable is sized either to a given width and height or to its intrinsic size, and both paths
 * then share setDrawable.
 */
package com.weldano.sunmobile.utils.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView 四周图片设置
 */
public class DrawableUtil {

    /**
     * @param gravity 图片位置: Gravity.LEFT(3) / RIGHT(5) / TOP(48) / BOTTOM(80)
     * @param padding 图片与文字间距
     */
    public static void setControlsDrawable(Context context, TextView textView, int drawableId, int width, int height, int gravity, int padding) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // setCompoundDrawables draws using the drawable's bounds, so they must be set first or the
        // drawable has no size.
        drawable.setBounds(0, 0, width, height);
        setDrawable(textView, drawable, gravity, padding);
    }

    /**
     * 图片使用原始大小
     */
    public static void setControlsDrawable(Context context, TextView textView, int drawableId, int gravity, int padding) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        setDrawable(textView, drawable, gravity, padding);
    }

    private static void setDrawable(TextView textView, Drawable drawable, int gravity, int padding) {
        // LEFT and any unrecognised gravity fall to the default and place the drawable on the
        // left.
        switch (gravity) {
            case Gravity.RIGHT:
                // Each call sets all four sides, so a drawable placed earlier on another side is
                // removed.
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            case Gravity.TOP:
                textView.setCompoundDrawables(null, drawable, null, null);
                break;
            case Gravity.BOTTOM:
                textView.setCompoundDrawables(null, null, null, drawable);
                break;
            default:
                textView.setCompoundDrawables(drawable, null, null, null);
                break;
        }
        textView.setCompoundDrawablePadding(padding);
    }
}
