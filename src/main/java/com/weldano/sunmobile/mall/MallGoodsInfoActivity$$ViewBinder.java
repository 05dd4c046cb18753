/*
 * Looks up each of the goods-detail screen's thirteen views by resource id in the given source and
 * stores it, cast to the declared type, in the matching field of the activity; unbind sets the
 * same thirteen fields back to null. bind has to run before any of these fields is read, because
 * until then they hold nothing. unbind clears them so the activity stops referring to its views.
 * Each lookup passes a text naming the field, which the finder uses to describe a missing or
 * mismatched view.
 */
package com.weldano.sunmobile.mall;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * The bound on T lets this binder fill in the fields of this activity or of any subclass of it.
 */
public class MallGoodsInfoActivity$$ViewBinder<T extends MallGoodsInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view to the castView call
    // that follows.
    View view;
    // findRequiredView fails at once when the id is absent, so a layout lacking any of these ids
    // stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.cb_goods_banner, "field 'mCbGoodsBanner'");
    target.mCbGoodsBanner = finder.castView(view, R.id.cb_goods_banner, "field 'mCbGoodsBanner'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'mTvGoodsName'");
    target.mTvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'mTvGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_goods_freight, "field 'mTvGoodsFreight'");
    target.mTvGoodsFreight = finder.castView(view, R.id.tv_goods_freight, "field 'mTvGoodsFreight'");
    view = finder.findRequiredView(source, R.id.tv_goods_credits, "field 'mTvGoodsCredits'");
    target.mTvGoodsCredits = finder.castView(view, R.id.tv_goods_credits, "field 'mTvGoodsCredits'");
    view = finder.findRequiredView(source, R.id.av_goods_num, "field 'mAvGoodsNum'");
    target.mAvGoodsNum = finder.castView(view, R.id.av_goods_num, "field 'mAvGoodsNum'");
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'mTvCommentNum'");
    target.mTvCommentNum = finder.castView(view, R.id.tv_comment_num, "field 'mTvCommentNum'");
    view = finder.findRequiredView(source, R.id.tv_comment_more, "field 'mTvCommentMore'");
    target.mTvCommentMore = finder.castView(view, R.id.tv_comment_more, "field 'mTvCommentMore'");
    view = finder.findRequiredView(source, R.id.lv_goods_comment, "field 'mLvGoodsComment'");
    target.mLvGoodsComment = finder.castView(view, R.id.lv_goods_comment, "field 'mLvGoodsComment'");
    view = finder.findRequiredView(source, R.id.cwv_goods_info, "field 'mCwvGoodsInfo'");
    target.mCwvGoodsInfo = finder.castView(view, R.id.cwv_goods_info, "field 'mCwvGoodsInfo'");
    view = finder.findRequiredView(source, R.id.tv_goods_attention, "field 'mTvGoodsAttention'");
    target.mTvGoodsAttention = finder.castView(view, R.id.tv_goods_attention, "field 'mTvGoodsAttention'");
    view = finder.findRequiredView(source, R.id.tv_goods_num, "field 'mTvGoodsNum'");
    target.mTvGoodsNum = finder.castView(view, R.id.tv_goods_num, "field 'mTvGoodsNum'");
    view = finder.findRequiredView(source, R.id.ll_goods_shopping, "field 'mLlGoodsShopping'");
    target.mLlGoodsShopping = finder.castView(view, R.id.ll_goods_shopping, "field 'mLlGoodsShopping'");
    view = finder.findRequiredView(source, R.id.tv_goods_add, "field 'mTvGoodsAdd'");
    target.mTvGoodsAdd = finder.castView(view, R.id.tv_goods_add, "field 'mTvGoodsAdd'");
  }

  @Override
  public void unbind(T target) {
    // Only the activity's references are cleared; the views themselves are left as they are.
    target.mCbGoodsBanner = null;
    target.mTvGoodsName = null;
    target.mTvGoodsFreight = null;
    target.mTvGoodsCredits = null;
    target.mAvGoodsNum = null;
    target.mTvCommentNum = null;
    target.mTvCommentMore = null;
    target.mLvGoodsComment = null;
    target.mCwvGoodsInfo = null;
    target.mTvGoodsAttention = null;
    target.mTvGoodsNum = null;
    target.mLlGoodsShopping = null;
    target.mTvGoodsAdd = null;
  }
}
