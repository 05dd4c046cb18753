package com.weldano.sunmobile.utils.widget.ptr;

import android.view.View;

/**
 * Refresh may start while the content is scrolled to its top, load more while it is scrolled to its end.
 */
public abstract class PtrDefaultHandler2 {

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }

    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return !content.canScrollVertically(1);
    }

    public abstract void onRefreshBegin(PtrFrameLayout frame);

    public abstract void onLoadMoreBegin(PtrFrameLayout frame);
}
