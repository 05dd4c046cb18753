/*
 * Binds the image, name, change and credits views of a MallTabAdapter.ViewHolder from a row view,
 * and nulls them on unbind.
 */
package com.weldano.sunmobile.mall.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

public class MallTabAdapter$ViewHolder$$ViewBinder<T extends MallTabAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup runs inside the given source, so the row layout must hold all four ids. Any
    // missing one stops binding with its quoted field name.
    view = finder.findRequiredView(source, R.id.iv_goods_img, "field 'ivGoodsImg'");
    target.ivGoodsImg = finder.castView(view, R.id.iv_goods_img, "field 'ivGoodsImg'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
    // castView casts each view to its field's declared type, so the view under tv_goods_change
    // must match that field.
    view = finder.findRequiredView(source, R.id.tv_goods_change, "field 'tvGoodsChange'");
    target.tvGoodsChange = finder.castView(view, R.id.tv_goods_change, "field 'tvGoodsChange'");
    view = finder.findRequiredView(source, R.id.tv_goods_credits, "field 'tvGoodsCredits'");
    target.tvGoodsCredits = finder.castView(view, R.id.tv_goods_credits, "field 'tvGoodsCredits'");
  }

  @Override public void unbind(T target) {
    // Clears the four fields so that the holder drops its views.
    target.ivGoodsImg = null;
    target.tvGoodsName = null;
    target.tvGoodsChange = null;
    target.tvGoodsCredits = null;
  }
}
