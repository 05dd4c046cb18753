/*
 * Holds opaque ARGB colour ints for code that sets colours directly; each name repeats the RGB
 * hex, and the leading FF alpha byte makes every one fully opaque.
 */
package com.weldano.sunmobile.utils;

/**
 * 代码中使用的ARGB颜色值
 */
public class ColorArgbConstants {
    public static final int COLOR_2D96FB = 0xFF2D96FB;
    public static final int COLOR_323232 = 0xFF323232;
    public static final int COLOR_46BC62 = 0xFF46BC62;
    public static final int COLOR_666666 = 0xFF666666;
    public static final int COLOR_999999 = 0xFF999999;
    public static final int COLOR_C7C7CC = 0xFFC7C7CC;
    public static final int COLOR_EE524D = 0xFFEE524D;
    public static final int COLOR_FF3B30 = 0xFFFF3B30;
}
