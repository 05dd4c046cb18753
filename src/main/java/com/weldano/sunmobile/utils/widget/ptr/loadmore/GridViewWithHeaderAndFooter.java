/*
 * A GridView subclass with no behaviour of its own; both constructors only pass their arguments
 * on, so it acts exactly as a GridView.
 */
package com.weldano.sunmobile.utils.widget.ptr.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid inside a pull-to-refresh frame.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
