/*
 * Base binder for AppPopupWindow's dialog holders: it requires the cancel and confirm views. The
 * content, edit and title holder binders extend it and call it through super before adding their
 * own fields.
 */
package com.weldano.sunmobile.base.app;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

public class AppPopupWindow$DialogViewHolder$$ViewBinder<T extends AppPopupWindow.DialogViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel_dialog, "field 'tvCancelDialog'");
    target.tvCancelDialog = finder.castView(view, R.id.tv_cancel_dialog, "field 'tvCancelDialog'");
    view = finder.findRequiredView(source, R.id.tv_sure_dialog, "field 'tvSureDialog'");
    target.tvSureDialog = finder.castView(view, R.id.tv_sure_dialog, "field 'tvSureDialog'");
  }

  @Override
  public void unbind(T target) {
    target.tvCancelDialog = null;
    target.tvSureDialog = null;
  }
}
