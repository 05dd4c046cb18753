/*
 * Fills the layout with one view per adapter item, in list order, and attaches the adapter so that
 * its notifyDataChanged can call setAdapter again.
 */
package com.weldano.sunmobile.utils.widget.tagflow;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A FlowLayout filled from a TagAdapter.
 */
public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        adapter.attach(this);
        // Each call drops every old tag view and builds fresh ones.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
