/*
 * Assigns AskAddTextActivity's description editor view from its layout id when ButterKnife binds
 * the activity; a layout without that id makes binding fail with the quoted field name.
 */
package com.weldano.sunmobile.ask;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of AskAddTextActivity by id; each view is required.
 */
public class AskAddTextActivity$$ViewBinder<T extends AskAddTextActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.include_edit_desc, "field 'includeEditDesc'");
        target.includeEditDesc = finder.castView(view, R.id.include_edit_desc, "field 'includeEditDesc'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the field drops the reference to the destroyed view.
        target.includeEditDesc = null;
    }
}
