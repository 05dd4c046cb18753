/*
 * Fills a MallOrderDetailActivity.HeaderViewHolder with five header text views and empties them
 * again on unbind. The five views are the order number, the order date, and the consignee name,
 * phone and address.
 */
package com.weldano.sunmobile.mall;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

public class MallOrderDetailActivity$HeaderViewHolder$$ViewBinder<T extends MallOrderDetailActivity.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup runs inside the given source. Each of the five ids must be found there, or
   * binding fails with the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_order_date, "field 'tvOrderDate'");
    target.tvOrderDate = finder.castView(view, R.id.tv_order_date, "field 'tvOrderDate'");
    // The consignee ids also appear in the address-form binder. Each binder resolves them only
    // inside its own source, so sharing the ids causes no clash.
    view = finder.findRequiredView(source, R.id.tv_consign_name, "field 'tvConsignName'");
    target.tvConsignName = finder.castView(view, R.id.tv_consign_name, "field 'tvConsignName'");
    view = finder.findRequiredView(source, R.id.tv_consign_phone, "field 'tvConsignPhone'");
    target.tvConsignPhone = finder.castView(view, R.id.tv_consign_phone, "field 'tvConsignPhone'");
    view = finder.findRequiredView(source, R.id.tv_consign_address, "field 'tvConsignAddress'");
    target.tvConsignAddress = finder.castView(view, R.id.tv_consign_address, "field 'tvConsignAddress'");
  }

  /**
   * Clears all five fields, so the holder no longer points at the header views.
   */
  @Override public void unbind(T target) {
    target.tvOrderNum = null;
    target.tvOrderDate = null;
    target.tvConsignName = null;
    target.tvConsignPhone = null;
    target.tvConsignAddress = null;
  }
}
