/*
 * Binds a guide page holder's image and its try button from the page view, and clears both in
 * unbind.
 */
package com.weldano.sunmobile.main.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of GuideHolderView.ViewHolder by id; findRequiredView fails if an id is absent.
 */
public class GuideHolderView$ViewHolder$$ViewBinder<T extends GuideHolderView.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img_guide, "field 'ivImgGuide'");
    target.ivImgGuide = finder.castView(view, R.id.iv_img_guide, "field 'ivImgGuide'");
    // Only the field is set here; no click listener is attached to the button.
    view = finder.findRequiredView(source, R.id.btn_try_guide, "field 'btnTryGuide'");
    target.btnTryGuide = finder.castView(view, R.id.btn_try_guide, "field 'btnTryGuide'");
  }

  @Override
  public void unbind(T target) {
    target.ivImgGuide = null;
    target.btnTryGuide = null;
  }
}
