/*
 * Attaches the four views of a test history row (date, final score, status and a jump icon) to the
 * row holder by id, casting each to its field's type, and detaches them on unbind. A layout
 * missing any of the four ids makes bind throw instead of leaving the field null.
 */
package com.weldano.sunmobile.examine.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of ExamineTestHistoryAdapter.ViewHolder by id; each view is required.
 */
public class ExamineTestHistoryAdapter$ViewHolder$$ViewBinder<T extends ExamineTestHistoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_test_date, "field 'tvTestDate'");
        target.tvTestDate = finder.castView(view, R.id.tv_test_date, "field 'tvTestDate'");
        view = finder.findRequiredView(source, R.id.tv_test_final_score, "field 'tvTestFinalScore'");
        target.tvTestFinalScore = finder.castView(view, R.id.tv_test_final_score, "field 'tvTestFinalScore'");
        view = finder.findRequiredView(source, R.id.tv_test_status, "field 'tvTestStatus'");
        target.tvTestStatus = finder.castView(view, R.id.tv_test_status, "field 'tvTestStatus'");
        view = finder.findRequiredView(source, R.id.iv_test_jump, "field 'ivTestJump'");
        target.ivTestJump = finder.castView(view, R.id.iv_test_jump, "field 'ivTestJump'");
    }

    @Override
    public void unbind(T target) {
        // Once these are null, the holder must be bound again before it is reused for a row.
        target.tvTestDate = null;
        target.tvTestFinalScore = null;
        target.tvTestStatus = null;
        target.ivTestJump = null;
    }
}
