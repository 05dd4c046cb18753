/*
 * Binds the title view holder's csvTestTitle and ivTestStatus by id and nulls both on unbind.
 */
package com.weldano.sunmobile.examine;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of ExamineTestAnswerFragment.TestTitleViewHolder by id; each view is required.
 */
public class ExamineTestAnswerFragment$TestTitleViewHolder$$ViewBinder<T extends ExamineTestAnswerFragment.TestTitleViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both views are required, so a row layout without either id fails when the holder is
        // bound.
        view = finder.findRequiredView(source, R.id.csv_test_title, "field 'csvTestTitle'");
        target.csvTestTitle = finder.castView(view, R.id.csv_test_title, "field 'csvTestTitle'");
        view = finder.findRequiredView(source, R.id.iv_test_status, "field 'ivTestStatus'");
        target.ivTestStatus = finder.castView(view, R.id.iv_test_status, "field 'ivTestStatus'");
    }

    @Override
    public void unbind(T target) {
        // Only the holder's fields are set to null; the views themselves are left as they are.
        target.csvTestTitle = null;
        target.ivTestStatus = null;
    }
}
