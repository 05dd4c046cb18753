/*
 * String helpers: an empty check that also accepts null, URL encoding that gives the input back on
 * failure, and decimal rounding to a fixed scale.
 */
package com.weldano.sunmobile.utils.util;

import java.math.BigDecimal;
import java.net.URLEncoder;

/**
 * 字符串工具
 */
public class StrUtil {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * URL编码, 失败或为null时原样返回
     */
    public static String encode(String str, String charset) {
        if (str == null) {
            return null;
        }
        try {
            // This is form encoding, so a space becomes "+"; an unknown charset throws
            // UnsupportedEncodingException, which is caught, and the text comes back unencoded.
            return URLEncoder.encode(str, charset);
        } catch (Exception e) {
            return str;
        }
    }

    /**
     * 四舍五入保留scale位小数
     *
     * @param stripZeros 是否去掉末尾的0 (如 85.0 显示为 85)
     */
    public static String getScale(int scale, double value, boolean stripZeros) {
        // Going through Double.toString rounds the printed value: 2.675 at scale 2 becomes 2.68,
        // while the exact binary value would give 2.67. NaN and infinity throw
        // NumberFormatException.
        BigDecimal decimal = new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP);
        if (stripZeros) {
            decimal = decimal.stripTrailingZeros();
        }
        // toPlainString avoids exponent form: 100 stripped would print as "1E+2" but gives "100"
        // here.
        return decimal.toPlainString();
    }
}
