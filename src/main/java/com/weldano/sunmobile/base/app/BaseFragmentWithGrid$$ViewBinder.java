/*
 * Binds a fragment's load-more grid and pull-to-refresh frame from a view source, both as required
 * views, and nulls both on unbind.
 */
package com.weldano.sunmobile.base.app;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

public class BaseFragmentWithGrid$$ViewBinder<T extends BaseFragmentWithGrid> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The grid has its own id, while the refresh frame keeps the include id that the list binders
    // also use.
    view = finder.findRequiredView(source, R.id.load_more_grid_view, "field 'mLoadMoreGridView'");
    target.mLoadMoreGridView = finder.castView(view, R.id.load_more_grid_view, "field 'mLoadMoreGridView'");
    view = finder.findRequiredView(source, R.id.include_loadmore_ptr, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.include_loadmore_ptr, "field 'mPtrFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mLoadMoreGridView = null;
    target.mPtrFrameLayout = null;
  }
}
