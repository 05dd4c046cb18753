/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize walks
 * both trees with getFolderSize and turns the byte total into a label with getFormatSize.
 * clearAllCache runs deleteDir on both, which removes everything inside but keeps the directories
 * themselves.
 */
package com.weldano.sunmobile.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小计算与清除 (内部缓存和外部缓存目录)
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        // getExternalCacheDir can return null when external storage is unavailable, and
        // getFolderSize counts a null as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 删除目录下的内容, 保留目录本身
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied before deletion because File.delete fails on a non-empty
                // directory; for a plain file the recursive call returns at once.
                deleteDir(child);
                child.delete();
            }
        }
    }

    private static String getFormatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value drops under 1024 or reaches GB, so anything beyond GB is
        // still shown in GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Bytes get no decimals and larger units two, rounded half up: 1536 gives "1.50KB" and 500
        // gives "500B".
        return new BigDecimal(value).setScale(unit == 0 ? 0 : 2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
