/*
 * Binds the true-answer holder's tvTestTrueAnswer to tv_test_true_answer and nulls it on unbind.
 */
package com.weldano.sunmobile.examine;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of ExamineTestAnswerFragment.TrueAnswerViewHolder by id; each view is required.
 */
public class ExamineTestAnswerFragment$TrueAnswerViewHolder$$ViewBinder<T extends ExamineTestAnswerFragment.TrueAnswerViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is used only in the error thrown when the view is missing or has
        // the wrong type.
        view = finder.findRequiredView(source, R.id.tv_test_true_answer, "field 'tvTestTrueAnswer'");
        target.tvTestTrueAnswer = finder.castView(view, R.id.tv_test_true_answer, "field 'tvTestTrueAnswer'");
    }

    @Override
    public void unbind(T target) {
        target.tvTestTrueAnswer = null;
    }
}
