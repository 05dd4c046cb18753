/*
 * Binds the two edit fields of MineNoteEditActivity by id and nulls both in unbind; a layout
 * lacking either id makes bind throw with the quoted field text.
 */
package com.weldano.sunmobile.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of MineNoteEditActivity by id; each view is required.
 */
public class MineNoteEditActivity$$ViewBinder<T extends MineNoteEditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_title_note, "field 'mEtTitleNote'");
        target.mEtTitleNote = finder.castView(view, R.id.et_title_note, "field 'mEtTitleNote'");
        view = finder.findRequiredView(source, R.id.et_content_note, "field 'mEtContentNote'");
        target.mEtContentNote = finder.castView(view, R.id.et_content_note, "field 'mEtContentNote'");
    }

    @Override
    public void unbind(T target) {
        // Both fields set in bind are cleared, so the activity keeps no views after unbinding.
        target.mEtTitleNote = null;
        target.mEtContentNote = null;
    }
}
