/*
 * Binds an activity's pull-to-refresh frame and load-more list from a view source, both as
 * required views. Unbind drops both references.
 */
package com.weldano.sunmobile.base.app;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

public class BaseActivityWithTopList$$ViewBinder<T extends BaseActivityWithTopList> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These are the same two ids the list fragment binder looks up, so both can bind against one
    // include layout.
    view = finder.findRequiredView(source, R.id.include_loadmore_ptr, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.include_loadmore_ptr, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.include_loadmore_lv, "field 'mLoadMoreListView'");
    target.mLoadMoreListView = finder.castView(view, R.id.include_loadmore_lv, "field 'mLoadMoreListView'");
  }

  @Override
  public void unbind(T target) {
    target.mPtrFrameLayout = null;
    target.mLoadMoreListView = null;
  }
}
