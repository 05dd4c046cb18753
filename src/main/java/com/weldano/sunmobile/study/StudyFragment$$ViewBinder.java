/*
 * Looks up the view pager and tab strip of a StudyFragment by id and stores them in its fields.
 * unbind sets both fields back to null, so the fragment stops holding views once its layout is
 * gone.
 */
package com.weldano.sunmobile.study;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of StudyFragment by id; findRequiredView fails if an id is absent.
 */
public class StudyFragment$$ViewBinder<T extends StudyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_context, "field 'vpContext'");
    target.vpContext = finder.castView(view, R.id.vp_context, "field 'vpContext'");
    view = finder.findRequiredView(source, R.id.pager_tabs, "field 'pagerTabs'");
    target.pagerTabs = finder.castView(view, R.id.pager_tabs, "field 'pagerTabs'");
  }

  @Override
  public void unbind(T target) {
    target.vpContext = null;
    target.pagerTabs = null;
  }
}
