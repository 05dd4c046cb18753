/*
 * Refreshes AutoUtils' screen size before super.onCreate, so scaling done while a subclass builds
 * its layout uses this activity's display.
 */
package com.weldano.sunmobile.autolayout;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.weldano.sunmobile.autolayout.utils.AutoUtils;

/**
 * 按设计稿尺寸适配的Activity基类: 读取屏幕与设计稿尺寸供 AutoUtils 换算
 */
public class AutoLayoutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AutoUtils.init(this);
        super.onCreate(savedInstanceState);
    }
}
