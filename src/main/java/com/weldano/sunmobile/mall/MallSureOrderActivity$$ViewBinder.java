/*
 * Adds the cart total and convert views of a MallSureOrderActivity to the list views set by its
 * base binder. On unbind it clears them in the same order.
 */
package com.weldano.sunmobile.mall;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList$$ViewBinder;

public class MallSureOrderActivity$$ViewBinder<T extends MallSureOrderActivity> extends BaseActivityWithTopList$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base fields are bound before these two, and both ids must exist in the source.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_cart_total, "field 'tvCartTotal'");
    target.tvCartTotal = finder.castView(view, R.id.tv_cart_total, "field 'tvCartTotal'");
    view = finder.findRequiredView(source, R.id.tv_cart_convert, "field 'tvCartConvert'");
    target.tvCartConvert = finder.castView(view, R.id.tv_cart_convert, "field 'tvCartConvert'");
  }

  @Override public void unbind(T target) {
    // The base fields are cleared first, then the two set here.
    super.unbind(target);

    target.tvCartTotal = null;
    target.tvCartConvert = null;
  }
}
