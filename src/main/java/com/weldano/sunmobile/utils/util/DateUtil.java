/*
 * Reformats server date strings by trying a full, a minute and a day-only pattern in turn. It also
 * formats a Date or epoch milliseconds with a caller's pattern, using the default locale and time
 * zone.
 */
package com.weldano.sunmobile.utils.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtil {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * 服务端日期字符串转为指定格式, 无法解析时原样返回
     */
    public static String getStringByFormat(String strDate, String format) {
        if (StrUtil.isEmpty(strDate)) {
            return strDate;
        }
        // Patterns go from longest to shortest, so a string with hours and minutes but no seconds
        // fails the first and matches the second. parse can ignore trailing text, so an earlier
        // pattern may match a longer string.
        for (String pattern : PATTERNS) {
            try {
                Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(strDate);
                return getStringByFormat(date, format);
            } catch (ParseException e) {
                // 尝试下一个格式
            }
        }
        return strDate;
    }

    public static String getStringByFormat(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String getStringByFormat(long milliseconds, String format) {
        return getStringByFormat(new Date(milliseconds), format);
    }
}
