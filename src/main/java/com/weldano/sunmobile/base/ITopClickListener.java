/*
 * Click handler for a top bar button, as AskUserActivity supplies for its confirm button.
 */
package com.weldano.sunmobile.base;

/**
 * TopBar按钮点击回调
 */
public interface ITopClickListener {

    void onTopClickListener();
}
