/*
 * Looks up the description editor and the image list of AskAnswerActivity by id and assigns them
 * to its fields; findRequiredView fails with the quoted field name if either id is absent from the
 * layout.
 */
package com.weldano.sunmobile.ask;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of AskAnswerActivity by id; each view is required.
 */
public class AskAnswerActivity$$ViewBinder<T extends AskAnswerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.include_edit_desc, "field 'includeEditDesc'");
        target.includeEditDesc = finder.castView(view, R.id.include_edit_desc, "field 'includeEditDesc'");
        view = finder.findRequiredView(source, R.id.rv_image_include, "field 'rvImageInclude'");
        target.rvImageInclude = finder.castView(view, R.id.rv_image_include, "field 'rvImageInclude'");
    }

    @Override
    public void unbind(T target) {
        // Both references are released so the old views are no longer held by the activity.
        target.includeEditDesc = null;
        target.rvImageInclude = null;
    }
}
