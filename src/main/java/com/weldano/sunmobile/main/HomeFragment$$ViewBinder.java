/*
 * Attaches HomeFragment's top row layout, search title, history icon and dot icon, and nulls all
 * four again on unbind.
 */
package com.weldano.sunmobile.main;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseFragmentWithList$$ViewBinder;

/**
 * Binds the @Bind fields of HomeFragment by id; findRequiredView fails if an id is absent.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> extends BaseFragmentWithList$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the inherited fields are set before these four, and unbind
    // also calls super before clearing.
    super.bind(finder, target, source);
    View view;
    // findRequiredView looks the view up by id, and castView casts it to the field's declared
    // type; the quoted text names the field in any failure message.
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.tv_search_title, "field 'tvSearchTitle'");
    target.tvSearchTitle = finder.castView(view, R.id.tv_search_title, "field 'tvSearchTitle'");
    view = finder.findRequiredView(source, R.id.iv_history, "field 'ivHistory'");
    target.ivHistory = finder.castView(view, R.id.iv_history, "field 'ivHistory'");
    view = finder.findRequiredView(source, R.id.iv_dot, "field 'ivDot'");
    target.ivDot = finder.castView(view, R.id.iv_dot, "field 'ivDot'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.rlTop = null;
    target.tvSearchTitle = null;
    target.ivHistory = null;
    target.ivDot = null;
  }
}
