/*
 * Binds the three order-menu views of a MallOrderDetailActivity: the cancel view, the change view
 * and the menu row. It builds on the list views that its base binder already handles.
 */
package com.weldano.sunmobile.mall;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList$$ViewBinder;

public class MallOrderDetailActivity$$ViewBinder<T extends MallOrderDetailActivity> extends BaseActivityWithTopList$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the inherited list fields are set before the three order
    // views. Each of the ids must be present, or binding stops with the quoted field name.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel_order, "field 'mTvCancelOrder'");
    target.mTvCancelOrder = finder.castView(view, R.id.tv_cancel_order, "field 'mTvCancelOrder'");
    view = finder.findRequiredView(source, R.id.tv_immediately_change, "field 'mTvImmediatelyChange'");
    target.mTvImmediatelyChange = finder.castView(view, R.id.tv_immediately_change, "field 'mTvImmediatelyChange'");
    view = finder.findRequiredView(source, R.id.ll_order_menu, "field 'mLlOrderMenu'");
    target.mLlOrderMenu = finder.castView(view, R.id.ll_order_menu, "field 'mLlOrderMenu'");
  }

  @Override public void unbind(T target) {
    // Unbinding mirrors bind: the base fields are cleared first, then the three added here.
    super.unbind(target);

    target.mTvCancelOrder = null;
    target.mTvImmediatelyChange = null;
    target.mLlOrderMenu = null;
  }
}
