/*
 * Finds the three views of a fill-in row by id in source, casts each to its field's type and
 * stores it on the holder, then clears them again on unbind. findRequiredView throws when an id is
 * absent, so a missing view fails at bind time instead of leaving a null field.
 */
package com.weldano.sunmobile.examine.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of ExamineTestAnswerAdapter.FillBlankViewHolder by id; each view is required.
 */
public class ExamineTestAnswerAdapter$FillBlankViewHolder$$ViewBinder<T extends ExamineTestAnswerAdapter.FillBlankViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is only used in the error message when the id is not found, or
        // when castView finds a view of the wrong type.
        view = finder.findRequiredView(source, R.id.examine_ll_f, "field 'examineLlF'");
        target.examineLlF = finder.castView(view, R.id.examine_ll_f, "field 'examineLlF'");
        view = finder.findRequiredView(source, R.id.examine_tv_f, "field 'examineTvF'");
        target.examineTvF = finder.castView(view, R.id.examine_tv_f, "field 'examineTvF'");
        view = finder.findRequiredView(source, R.id.examine_et_f, "field 'examineEtF'");
        target.examineEtF = finder.castView(view, R.id.examine_et_f, "field 'examineEtF'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the row's views be released once the holder is unbound.
        target.examineLlF = null;
        target.examineTvF = null;
        target.examineEtF = null;
    }
}
