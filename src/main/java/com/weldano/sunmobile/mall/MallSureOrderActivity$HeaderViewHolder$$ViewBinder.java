/*
 * Binds the consignee name, the phone, the goods address and the edit icon of a
 * MallSureOrderActivity.HeaderViewHolder from the source it is given. It nulls them again on
 * unbind.
 */
package com.weldano.sunmobile.mall;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

public class MallSureOrderActivity$HeaderViewHolder$$ViewBinder<T extends MallSureOrderActivity.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_consign_name, "field 'tvConsignName'");
    target.tvConsignName = finder.castView(view, R.id.tv_consign_name, "field 'tvConsignName'");
    view = finder.findRequiredView(source, R.id.tv_consign_phone, "field 'tvConsignPhone'");
    target.tvConsignPhone = finder.castView(view, R.id.tv_consign_phone, "field 'tvConsignPhone'");
    // This header uses tv_goods_address, whereas the order detail header uses tv_consign_address,
    // so the two header layouts differ in that id.
    view = finder.findRequiredView(source, R.id.tv_goods_address, "field 'tvGoodsAddress'");
    target.tvGoodsAddress = finder.castView(view, R.id.tv_goods_address, "field 'tvGoodsAddress'");
    view = finder.findRequiredView(source, R.id.iv_consign_edit, "field 'ivConsignEdit'");
    // castView casts the found view to the field's declared type, so the view under
    // iv_consign_edit must match that type.
    target.ivConsignEdit = finder.castView(view, R.id.iv_consign_edit, "field 'ivConsignEdit'");
  }

  /**
   * Clears the four fields that bind set.
   */
  @Override public void unbind(T target) {
    target.tvConsignName = null;
    target.tvConsignPhone = null;
    target.tvGoodsAddress = null;
    target.ivConsignEdit = null;
  }
}
