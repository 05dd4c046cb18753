package com.weldano.sunmobile.utils.widget.tagflow;

import android.view.View;

import java.util.List;

/**
 * Makes the tag views of a TagFlowLayout from a list.
 */
public abstract class TagAdapter<T> {

    private final List<T> mDatas;
    private TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    T getItem(int position) {
        return mDatas.get(position);
    }

    void attach(TagFlowLayout layout) {
        mLayout = layout;
    }

    /**
     * Rebuilds the tags after the list changed.
     */
    public void notifyDataChanged() {
        if (mLayout != null) {
            mLayout.setAdapter(this);
        }
    }
}
