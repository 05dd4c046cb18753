/*
 * Binds a content dialog holder: super.bind first fills the cancel and confirm views from the
 * shared dialog binder, then this adds the required content text view. unbind clears them in the
 * same layered order.
 */
package com.weldano.sunmobile.base.app;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

public class AppPopupWindow$DialogContentViewHolder$$ViewBinder<T extends AppPopupWindow.DialogContentViewHolder> extends AppPopupWindow$DialogViewHolder$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tv_content_dialog, "field 'tvContentDialog'");
    target.tvContentDialog = finder.castView(view, R.id.tv_content_dialog, "field 'tvContentDialog'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.tvContentDialog = null;
  }
}
