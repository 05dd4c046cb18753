/*
 * Binds an input dialog holder: the shared dialog binder fills the cancel and confirm views, then
 * this requires the editable content field. unbind releases the inherited fields first and then
 * the input.
 */
package com.weldano.sunmobile.base.app;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

public class AppPopupWindow$DialogEditViewHolder$$ViewBinder<T extends AppPopupWindow.DialogEditViewHolder> extends AppPopupWindow$DialogViewHolder$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.et_content_dialog, "field 'etContentDialog'");
    target.etContentDialog = finder.castView(view, R.id.et_content_dialog, "field 'etContentDialog'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.etContentDialog = null;
  }
}
