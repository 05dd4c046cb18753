/*
 * Reports the list position an action applies to, as AskInfoAdapter's row taps do.
 */
package com.weldano.sunmobile.base;

/**
 * 操作结果回调
 */
public interface IResultBackListener {

    void resultBack(int position);
}
