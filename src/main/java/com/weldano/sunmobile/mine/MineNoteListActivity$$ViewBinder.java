/*
 * Binds three views of MineNoteListActivity: the frame at include_loadmore_ptr, the list at
 * lv_loadmore_swipe and the edit field at et_new_note. unbind nulls all three again.
 */
package com.weldano.sunmobile.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of MineNoteListActivity by id; each view is required.
 */
public class MineNoteListActivity$$ViewBinder<T extends MineNoteListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The activity's layout must contain all three ids; if any is missing, findRequiredView
        // throws with the quoted field text.
        view = finder.findRequiredView(source, R.id.include_loadmore_ptr, "field 'mPtrFrameLayout'");
        target.mPtrFrameLayout = finder.castView(view, R.id.include_loadmore_ptr, "field 'mPtrFrameLayout'");
        view = finder.findRequiredView(source, R.id.lv_loadmore_swipe, "field 'mLoadMoreListView'");
        target.mLoadMoreListView = finder.castView(view, R.id.lv_loadmore_swipe, "field 'mLoadMoreListView'");
        view = finder.findRequiredView(source, R.id.et_new_note, "field 'mEtNewNote'");
        target.mEtNewNote = finder.castView(view, R.id.et_new_note, "field 'mEtNewNote'");
    }

    @Override
    public void unbind(T target) {
        target.mPtrFrameLayout = null;
        target.mLoadMoreListView = null;
        target.mEtNewNote = null;
    }
}
