/*
 * Binds seven views of ModifiedPasswordActivity by id: three edit fields (original, new, new
 * again), an image view with the matching iv_ id for each of them, and the tv_modified_ok text
 * view. Each is cast to its field's type, and unbind nulls all seven.
 */
package com.weldano.sunmobile.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of ModifiedPasswordActivity by id; each view is required.
 */
public class ModifiedPasswordActivity$$ViewBinder<T extends ModifiedPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView throw with the quoted field text, so the layout must
        // contain every one of these views.
        view = finder.findRequiredView(source, R.id.et_input_original, "field 'mEtInputOriginal'");
        target.mEtInputOriginal = finder.castView(view, R.id.et_input_original, "field 'mEtInputOriginal'");
        view = finder.findRequiredView(source, R.id.et_input_new, "field 'mEtInputNew'");
        target.mEtInputNew = finder.castView(view, R.id.et_input_new, "field 'mEtInputNew'");
        view = finder.findRequiredView(source, R.id.et_input_again_new, "field 'mEtInputAgainNew'");
        target.mEtInputAgainNew = finder.castView(view, R.id.et_input_again_new, "field 'mEtInputAgainNew'");
        // The iv_input_* ids follow the same original, new, again-new order as the et_input_* ids
        // bound above.
        view = finder.findRequiredView(source, R.id.iv_input_original, "field 'mIvInputOriginal'");
        target.mIvInputOriginal = finder.castView(view, R.id.iv_input_original, "field 'mIvInputOriginal'");
        view = finder.findRequiredView(source, R.id.iv_input_new, "field 'mIvInputNew'");
        target.mIvInputNew = finder.castView(view, R.id.iv_input_new, "field 'mIvInputNew'");
        view = finder.findRequiredView(source, R.id.iv_input_again_new, "field 'mIvInputAgainNew'");
        target.mIvInputAgainNew = finder.castView(view, R.id.iv_input_again_new, "field 'mIvInputAgainNew'");
        view = finder.findRequiredView(source, R.id.tv_modified_ok, "field 'mTvModifiedOk'");
        target.mTvModifiedOk = finder.castView(view, R.id.tv_modified_ok, "field 'mTvModifiedOk'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is cleared here, so the activity holds no view from the old
        // layout after unbinding.
        target.mEtInputOriginal = null;
        target.mEtInputNew = null;
        target.mEtInputAgainNew = null;
        target.mIvInputOriginal = null;
        target.mIvInputNew = null;
        target.mIvInputAgainNew = null;
        target.mTvModifiedOk = null;
    }
}
