/*
 * Setup and click hooks a screen implements; onWidgetClick receives the clicked view.
 */
package com.weldano.sunmobile.base;

import android.view.View;

/**
 * 界面初始化与点击回调
 */
public interface IBaseViewListener {

    void initWidget();

    void initData();

    void onWidgetClick(View view);
}
