/*
 * Reply carrying one ApkVersion object under the field name apkversion, with inherited code.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.ApkVersion;

public class ApkVersionApiResponse extends ApiResponse {
    private ApkVersion apkversion;

    public ApkVersion getApkversion() {
        return apkversion;
    }
}
