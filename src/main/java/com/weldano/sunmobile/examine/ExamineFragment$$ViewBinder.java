/*
 * Fills ExamineFragment's pagerTabs and vpContext from the given source on bind and clears both on
 * unbind.
 */
package com.weldano.sunmobile.examine;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of ExamineFragment by id; each view is required.
 */
public class ExamineFragment$$ViewBinder<T extends ExamineFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the source, and castView throws if the
        // view has the wrong type; the quoted text names the field in that error.
        view = finder.findRequiredView(source, R.id.pager_tabs, "field 'pagerTabs'");
        target.pagerTabs = finder.castView(view, R.id.pager_tabs, "field 'pagerTabs'");
        view = finder.findRequiredView(source, R.id.vp_context, "field 'vpContext'");
        target.vpContext = finder.castView(view, R.id.vp_context, "field 'vpContext'");
    }

    @Override
    public void unbind(T target) {
        target.pagerTabs = null;
        target.vpContext = null;
    }
}
