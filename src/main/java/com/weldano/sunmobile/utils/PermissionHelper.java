/*
 * Checks runtime permissions and requests the storage or camera set when any part of it is not yet
 * granted. Results arrive in the activity's onRequestPermissionsResult under request code 1 or 2.
 */
package com.weldano.sunmobile.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限检查与申请
 */
public class PermissionHelper {

    private static final int REQUEST_STORAGE = 1;
    private static final int REQUEST_CAMERA = 2;

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void verifyStoragePermissions(Activity activity) {
        verify(activity, REQUEST_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void verifyCameraPermissions(Activity activity) {
        verify(activity, REQUEST_CAMERA, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 申请尚未授予的权限
     */
    private static void verify(Activity activity, int requestCode, String... permissions) {
        for (String permission : permissions) {
            if (!checkPermission(activity, permission)) {
                // Requests the whole set, already granted entries included, as soon as one is
                // missing, then returns so only one request is made per call; when all are granted
                // nothing is requested.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
    }
}
