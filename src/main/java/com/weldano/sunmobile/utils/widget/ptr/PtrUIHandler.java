package com.weldano.sunmobile.utils.widget.ptr;

import com.weldano.sunmobile.utils.widget.ptr.indicator.PtrIndicator;

/**
 * Told of every step of a pull: back at rest, pull started, refresh started, refresh done, and each move.
 */
public interface PtrUIHandler {

    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
