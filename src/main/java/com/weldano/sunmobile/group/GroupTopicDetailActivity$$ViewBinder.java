/*
 * Binds four views of GroupTopicDetailActivity by their layout ids after the parent binder has
 * bound the base list screen's views, and unbind drops the same four references in the same way.
 */
package com.weldano.sunmobile.group;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList$$ViewBinder;

public class GroupTopicDetailActivity$$ViewBinder<T extends GroupTopicDetailActivity> extends BaseActivityWithTopList$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binder runs first, so the base screen's own fields are set before these four.
    super.bind(finder, target, source);

    View view;
    // A required lookup fails when the id is absent from the source, with the quoted field name in
    // its message; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.et_content_reply, "field 'mEtContentReply'");
    target.mEtContentReply = finder.castView(view, R.id.et_content_reply, "field 'mEtContentReply'");
    view = finder.findRequiredView(source, R.id.tv_publish_reply, "field 'mTvPublishReply'");
    target.mTvPublishReply = finder.castView(view, R.id.tv_publish_reply, "field 'mTvPublishReply'");
    view = finder.findRequiredView(source, R.id.include_loadmore_ptr, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.include_loadmore_ptr, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.include_loadmore_lv, "field 'mLoadMoreListView'");
    target.mLoadMoreListView = finder.castView(view, R.id.include_loadmore_lv, "field 'mLoadMoreListView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields after the parent's unbind releases the views, so the activity keeps no
    // references to them.
    target.mEtContentReply = null;
    target.mTvPublishReply = null;
    target.mPtrFrameLayout = null;
    target.mLoadMoreListView = null;
  }
}
