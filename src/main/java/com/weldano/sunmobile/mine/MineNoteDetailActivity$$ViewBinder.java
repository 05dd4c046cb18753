/*
 * Binds six views of MineNoteDetailActivity by id (three note text views, the praise and edit text
 * views, and the title layout) and nulls them all in unbind. A layout missing any of the six ids
 * makes bind throw with the quoted field text.
 */
package com.weldano.sunmobile.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of MineNoteDetailActivity by id; each view is required.
 */
public class MineNoteDetailActivity$$ViewBinder<T extends MineNoteDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // tv_note_title and tv_note_type are also looked up by MineNoteAdapter's row holder; each
        // search is scoped to its own view, so the shared ids do not conflict.
        view = finder.findRequiredView(source, R.id.tv_note_title, "field 'mTvNoteTitle'");
        target.mTvNoteTitle = finder.castView(view, R.id.tv_note_title, "field 'mTvNoteTitle'");
        view = finder.findRequiredView(source, R.id.tv_note_type, "field 'mTvNoteType'");
        target.mTvNoteType = finder.castView(view, R.id.tv_note_type, "field 'mTvNoteType'");
        view = finder.findRequiredView(source, R.id.tv_note_content, "field 'mTvNoteContent'");
        target.mTvNoteContent = finder.castView(view, R.id.tv_note_content, "field 'mTvNoteContent'");
        view = finder.findRequiredView(source, R.id.mine_note_praise_tv, "field 'mTvNotePraise'");
        target.mTvNotePraise = finder.castView(view, R.id.mine_note_praise_tv, "field 'mTvNotePraise'");
        view = finder.findRequiredView(source, R.id.mine_note_edit_tv, "field 'mTvNoteEdit'");
        target.mTvNoteEdit = finder.castView(view, R.id.mine_note_edit_tv, "field 'mTvNoteEdit'");
        view = finder.findRequiredView(source, R.id.mine_note_title_ll, "field 'mLlNoteTitle'");
        target.mLlNoteTitle = finder.castView(view, R.id.mine_note_title_ll, "field 'mLlNoteTitle'");
    }

    @Override
    public void unbind(T target) {
        // Every field bind assigned is cleared here, and in the same order, which keeps the two
        // lists easy to compare when adding a view.
        target.mTvNoteTitle = null;
        target.mTvNoteType = null;
        target.mTvNoteContent = null;
        target.mTvNotePraise = null;
        target.mTvNoteEdit = null;
        target.mLlNoteTitle = null;
    }
}
