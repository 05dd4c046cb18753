package com.weldano.sunmobile.utils.widget.ptr.indicator;

/**
 * How far the header is pulled out.
 */
public class PtrIndicator {

    private int mCurrentPos;
    private int mHeaderHeight;

    public void update(int currentPos, int headerHeight) {
        mCurrentPos = currentPos;
        mHeaderHeight = headerHeight;
    }

    /**
     * The pulled distance as a share of the header height: 0 at rest, 1 with the header fully out.
     */
    public float getCurrentPercent() {
        return mHeaderHeight <= 0 ? 0 : (float) Math.max(0, mCurrentPos) / mHeaderHeight;
    }
}
