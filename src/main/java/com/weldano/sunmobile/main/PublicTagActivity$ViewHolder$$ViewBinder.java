/*
 * Binds a tag item holder's selection icon, tag text and root layout from the item view passed in
 * as source, and clears all three in unbind.
 */
package com.weldano.sunmobile.main;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of PublicTagActivity.ViewHolder by id; findRequiredView fails if an id is absent.
 */
public class PublicTagActivity$ViewHolder$$ViewBinder<T extends PublicTagActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookups run in order, so if an id is missing from the item layout, binding stops there
    // and the fields after it are left unset.
    view = finder.findRequiredView(source, R.id.iv_select_tag, "field 'ivSelectTag'");
    target.ivSelectTag = finder.castView(view, R.id.iv_select_tag, "field 'ivSelectTag'");
    view = finder.findRequiredView(source, R.id.tv_text_tag, "field 'tvTextTag'");
    target.tvTextTag = finder.castView(view, R.id.tv_text_tag, "field 'tvTextTag'");
    view = finder.findRequiredView(source, R.id.rl_tag_root, "field 'rlTagRoot'");
    target.rlTagRoot = finder.castView(view, R.id.rl_tag_root, "field 'rlTagRoot'");
  }

  @Override
  public void unbind(T target) {
    target.ivSelectTag = null;
    target.tvTextTag = null;
    target.rlTagRoot = null;
  }
}
