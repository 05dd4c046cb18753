/*
 * Binds the share dialog holder's image, title, content container and text field from a view
 * source by resource id, after the parent dialog binder has bound its own fields. Unbind clears
 * them again after the parent has cleared its own.
 */
package com.weldano.sunmobile.base.app;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

public class AppPopupWindow$ShareViewHolder$$ViewBinder<T extends AppPopupWindow.ShareViewHolder> extends AppPopupWindow$DialogViewHolder$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so its fields are set before these. A required view that is
    // missing makes findRequiredView throw instead of leaving a null.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.iv_share_content_img, "field 'ivShareContentImg'");
    target.ivShareContentImg = finder.castView(view, R.id.iv_share_content_img, "field 'ivShareContentImg'");
    view = finder.findRequiredView(source, R.id.tv_share_content_title, "field 'tvShareContentTitle'");
    target.tvShareContentTitle = finder.castView(view, R.id.tv_share_content_title, "field 'tvShareContentTitle'");
    view = finder.findRequiredView(source, R.id.ll_share_content, "field 'llShareContent'");
    target.llShareContent = finder.castView(view, R.id.ll_share_content, "field 'llShareContent'");
    view = finder.findRequiredView(source, R.id.et_content_dialog, "field 'etContentDialog'");
    target.etContentDialog = finder.castView(view, R.id.et_content_dialog, "field 'etContentDialog'");
  }

  @Override
  public void unbind(T target) {
    // Parent fields are cleared as well, so the holder keeps no views after unbind.
    super.unbind(target);
    target.ivShareContentImg = null;
    target.tvShareContentTitle = null;
    target.llShareContent = null;
    target.etContentDialog = null;
  }
}
