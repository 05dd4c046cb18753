/*
 * Fills an empty-state holder's refresh frame, image, message text and list from a view source by
 * resource id, and sets all four back to null on unbind. There is no parent binder to call first.
 */
package com.weldano.sunmobile.base.app;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

public class BaseActivity$EmptyViewHolder$$ViewBinder<T extends BaseActivity.EmptyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout that lacks any of these ids fails the bind rather than
    // leaving that field null.
    view = finder.findRequiredView(source, R.id.include_empty_ptr, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.include_empty_ptr, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.iv_img_empty, "field 'ivImgEmpty'");
    target.ivImgEmpty = finder.castView(view, R.id.iv_img_empty, "field 'ivImgEmpty'");
    view = finder.findRequiredView(source, R.id.tv_content_empty, "field 'tvContentEmpty'");
    target.tvContentEmpty = finder.castView(view, R.id.tv_content_empty, "field 'tvContentEmpty'");
    view = finder.findRequiredView(source, R.id.include_empty_lv, "field 'includeEmptyLv'");
    target.includeEmptyLv = finder.castView(view, R.id.include_empty_lv, "field 'includeEmptyLv'");
  }

  @Override
  public void unbind(T target) {
    target.mPtrFrameLayout = null;
    target.ivImgEmpty = null;
    target.tvContentEmpty = null;
    target.includeEmptyLv = null;
  }
}
