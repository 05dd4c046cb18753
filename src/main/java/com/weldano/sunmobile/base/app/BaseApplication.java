/*
 * Application entry point that hands the application context to the network utility when the
 * process starts, before any activity is created.
 */
package com.weldano.sunmobile.base.app;

import android.app.Application;

import com.weldano.sunmobile.okhttp.OkHttpUtils;

/**
 * 应用入口: 初始化网络库 (下载管理需要Context)
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        OkHttpUtils.init(this);
    }
}
