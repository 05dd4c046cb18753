/*
 * Puts an option row's six views on the holder in one pass: an option group (container, icon,
 * text) and a progress group (container, icon, text). Each view is found by id in source and cast
 * to its field's type. bind must run before the holder's fields are read, and unbind sets every
 * field back to null so the holder no longer points at the views.
 */
package com.weldano.sunmobile.examine.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of ExamineTestAnswerAdapter.OptionViewHolder by id; each view is required.
 */
public class ExamineTestAnswerAdapter$OptionViewHolder$$ViewBinder<T extends ExamineTestAnswerAdapter.OptionViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.examine_ll_option, "field 'examineLlOption'");
        target.examineLlOption = finder.castView(view, R.id.examine_ll_option, "field 'examineLlOption'");
        view = finder.findRequiredView(source, R.id.examine_iv_option, "field 'examineIvOption'");
        target.examineIvOption = finder.castView(view, R.id.examine_iv_option, "field 'examineIvOption'");
        view = finder.findRequiredView(source, R.id.examine_tv_option, "field 'examineTvOption'");
        target.examineTvOption = finder.castView(view, R.id.examine_tv_option, "field 'examineTvOption'");
        // The progress views are looked up in the same pass as the option views, so every layout
        // bound here must hold both groups; if either is missing, bind throws.
        view = finder.findRequiredView(source, R.id.examine_ll_progress, "field 'examineLlProgress'");
        target.examineLlProgress = finder.castView(view, R.id.examine_ll_progress, "field 'examineLlProgress'");
        view = finder.findRequiredView(source, R.id.examine_iv_progress, "field 'examineIvProgress'");
        target.examineIvProgress = finder.castView(view, R.id.examine_iv_progress, "field 'examineIvProgress'");
        view = finder.findRequiredView(source, R.id.examine_tv_progress, "field 'examineTvProgress'");
        target.examineTvProgress = finder.castView(view, R.id.examine_tv_progress, "field 'examineTvProgress'");
    }

    @Override
    public void unbind(T target) {
        // After this the holder must be bound again before any of the six fields is used.
        target.examineLlOption = null;
        target.examineIvOption = null;
        target.examineTvOption = null;
        target.examineLlProgress = null;
        target.examineIvProgress = null;
        target.examineTvProgress = null;
    }
}
