/*
 * Binds the fragment's single list view, mLvContentExamine, from the source and nulls it on
 * unbind.
 */
package com.weldano.sunmobile.examine;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of ExamineTestAnswerFragment by id; each view is required.
 */
public class ExamineTestAnswerFragment$$ViewBinder<T extends ExamineTestAnswerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing or wrongly typed lv_content_examine view raises an error during bind.
        view = finder.findRequiredView(source, R.id.lv_content_examine, "field 'mLvContentExamine'");
        target.mLvContentExamine = finder.castView(view, R.id.lv_content_examine, "field 'mLvContentExamine'");
    }

    @Override
    public void unbind(T target) {
        target.mLvContentExamine = null;
    }
}
