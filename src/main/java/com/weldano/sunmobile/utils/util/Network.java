/*
 * Reports the active connection as one of three codes, taken from ConnectivityManager's active
 * network info.
 */
package com.weldano.sunmobile.utils.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class Network {

    private static final int NETWORK_NONE = 1;
    private static final int NETWORK_MOBILE = 2;
    private static final int NETWORK_WIFI = 3;

    /**
     * 当前连接类型: 1 无网络, 2 移动网络, 3 WIFI
     */
    public static int getConnectedType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager is handled like having no active network, so both give code 1.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Every connected type other than WiFi, Ethernet included, is reported as mobile (2).
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }
}
