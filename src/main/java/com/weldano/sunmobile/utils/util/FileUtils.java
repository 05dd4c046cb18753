/*
 * Turns path strings into existing File objects, takes the file name from the end of a URL or
 * path, and deletes files. getFileExists is the shared check: getListFile runs each path through
 * it and keeps only the files it returns. Both delFile overloads end in the File version, which
 * tells the media scanner about a file only after it was really deleted.
 */
package com.weldano.sunmobile.utils.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 路径列表转为文件列表, 跳过不存在的文件
     */
    public static List<File> getListFile(List<String> paths) {
        // A null input list gives an empty list rather than null, and the result can be shorter
        // than the input because empty or missing paths are dropped.
        List<File> files = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                File file = getFileExists(path);
                if (file != null) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    /**
     * url 或路径中最后一个 / 之后的文件名
     */
    public static String getFileName(String url) {
        if (StrUtil.isEmpty(url)) {
            return "";
        }
        // With no slash, lastIndexOf gives -1 and the whole string comes back; "a/b/c.jpg" gives
        // "c.jpg", and a trailing slash gives "".
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * 文件存在时返回文件, 否则返回null
     */
    public static File getFileExists(String path) {
        if (StrUtil.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        return file.exists() ? file : null;
    }

    public static void delFile(String path, Context context) {
        if (!StrUtil.isEmpty(path)) {
            delFile(new File(path), context);
        }
    }

    /**
     * 删除文件并通知媒体库刷新
     */
    public static void delFile(File file, Context context) {
        // The scan broadcast is sent only when the file existed and delete returned true, so a
        // missing file or a failed delete sends nothing.
        if (file != null && file.exists() && file.delete()) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
    }
}
