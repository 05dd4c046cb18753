/*
 * Binds PublicTagActivity's tab text view and its tag flow layout by id, and sets both fields back
 * to null in unbind.
 */
package com.weldano.sunmobile.main;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of PublicTagActivity by id; findRequiredView fails if an id is absent.
 */
public class PublicTagActivity$$ViewBinder<T extends PublicTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field mEvTabText is bound from tv_tab_text, and castView fails if that view does not fit
    // the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_tab_text, "field 'mEvTabText'");
    target.mEvTabText = finder.castView(view, R.id.tv_tab_text, "field 'mEvTabText'");
    view = finder.findRequiredView(source, R.id.tfl_tag_main, "field 'mTagFlowLayout'");
    target.mTagFlowLayout = finder.castView(view, R.id.tfl_tag_main, "field 'mTagFlowLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mEvTabText = null;
    target.mTagFlowLayout = null;
  }
}
