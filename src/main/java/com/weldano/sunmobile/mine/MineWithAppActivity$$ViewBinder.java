package com.weldano.sunmobile.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of MineWithAppActivity by id; each view is required.
 */
public class MineWithAppActivity$$ViewBinder<T extends MineWithAppActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The activity's layout must contain every one of these ids; a missing one makes
        // findRequiredView throw with the quoted field text.
        view = finder.findRequiredView(source, R.id.ll_function_with, "field 'llFunctionWith'");
        target.llFunctionWith = finder.castView(view, R.id.ll_function_with, "field 'llFunctionWith'");
        view = finder.findRequiredView(source, R.id.ll_feedback_with, "field 'llFeedbackWith'");
        target.llFeedbackWith = finder.castView(view, R.id.ll_feedback_with, "field 'llFeedbackWith'");
        view = finder.findRequiredView(source, R.id.tv_mine_app_copyright, "field 'tvCopyRight'");
        target.tvCopyRight = finder.castView(view, R.id.tv_mine_app_copyright, "field 'tvCopyRight'");
        view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
        target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    }

    @Override
    public void unbind(T target) {
        // Exactly the four fields from bind are cleared, in the same order.
        target.llFunctionWith = null;
        target.llFeedbackWith = null;
        target.tvCopyRight = null;
        target.tvVersion = null;
    }
}
