/*
 * Looks up six views of a GroupListActivity by id and stores each in its field: an included title
 * bar with its back, name and right-side views, a pull-to-refresh frame and the list inside it.
 * bind must run before the activity uses these fields, and unbind sets all six back to null.
 */
package com.weldano.sunmobile.group;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

public class GroupListActivity$$ViewBinder<T extends GroupListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup searches source. findRequiredView throws when the id is absent, and castView
   * throws when the view does not fit the field's type; the quoted field text goes into the
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.include_title_rl, "field 'mRlTitle'");
    target.mRlTitle = finder.castView(view, R.id.include_title_rl, "field 'mRlTitle'");
    view = finder.findRequiredView(source, R.id.include_title_back, "field 'mTvTitleBack'");
    target.mTvTitleBack = finder.castView(view, R.id.include_title_back, "field 'mTvTitleBack'");
    view = finder.findRequiredView(source, R.id.include_title_name, "field 'mTvTitleName'");
    target.mTvTitleName = finder.castView(view, R.id.include_title_name, "field 'mTvTitleName'");
    view = finder.findRequiredView(source, R.id.include_title_iv, "field 'mIvTitleRight'");
    target.mIvTitleRight = finder.castView(view, R.id.include_title_iv, "field 'mIvTitleRight'");
    view = finder.findRequiredView(source, R.id.include_loadmore_ptr, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.include_loadmore_ptr, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.lv_loadmore_swipe, "field 'mLoadMoreListView'");
    target.mLoadMoreListView = finder.castView(view, R.id.lv_loadmore_swipe, "field 'mLoadMoreListView'");
  }

  @Override public void unbind(T target) {
    target.mRlTitle = null;
    target.mTvTitleBack = null;
    target.mTvTitleName = null;
    target.mIvTitleRight = null;
    target.mPtrFrameLayout = null;
    target.mLoadMoreListView = null;
  }
}
