/*
 * Binds the score views of ExamineTestHistoryActivity after the base top-list binder has bound the
 * inherited fields, and unbinds in the same layered order.
 */
package com.weldano.sunmobile.examine;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList$$ViewBinder;

/**
 * Binds the @Bind fields of ExamineTestHistoryActivity by id; each view is required.
 */
public class ExamineTestHistoryActivity$$ViewBinder<T extends ExamineTestHistoryActivity> extends BaseActivityWithTopList$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Runs first so the base class's fields are bound before the four score views; a missing
        // base view fails here, before any field of this class is set.
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.pb_test_score, "field 'pbTestScore'");
        target.pbTestScore = finder.castView(view, R.id.pb_test_score, "field 'pbTestScore'");
        view = finder.findRequiredView(source, R.id.tv_final_score, "field 'tvFinalScore'");
        target.tvFinalScore = finder.castView(view, R.id.tv_final_score, "field 'tvFinalScore'");
        view = finder.findRequiredView(source, R.id.tv_hint_score, "field 'tvHintScore'");
        target.tvHintScore = finder.castView(view, R.id.tv_hint_score, "field 'tvHintScore'");
        view = finder.findRequiredView(source, R.id.tv_score_type, "field 'tvScoreType'");
        target.tvScoreType = finder.castView(view, R.id.tv_score_type, "field 'tvScoreType'");
    }

    @Override
    public void unbind(T target) {
        // Base fields are cleared before this class's four, matching the order used in bind.
        super.unbind(target);
        target.pbTestScore = null;
        target.tvFinalScore = null;
        target.tvHintScore = null;
        target.tvScoreType = null;
    }
}
