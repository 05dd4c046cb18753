/*
 * Binds the single required view R.id.lv_loadmore_member to mLoadMoreListView of a
 * GroupMemberActivity, casting it to the field's type; unbind clears that field to null.
 */
package com.weldano.sunmobile.group;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

public class GroupMemberActivity$$ViewBinder<T extends GroupMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_loadmore_member, "field 'mLoadMoreListView'");
    target.mLoadMoreListView = finder.castView(view, R.id.lv_loadmore_member, "field 'mLoadMoreListView'");
  }

  @Override public void unbind(T target) {
    target.mLoadMoreListView = null;
  }
}
