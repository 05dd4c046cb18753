/*
 * Binds the search screen's cancel text, content frame, title text, edit box and search_ll layout
 * by id, and clears all five on unbind.
 */
package com.weldano.sunmobile.main;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of SearchAllActivity by id; findRequiredView fails if an id is absent.
 */
public class SearchAllActivity$$ViewBinder<T extends SearchAllActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_tv_cancel, "field 'searchTvCancel'");
    target.searchTvCancel = finder.castView(view, R.id.search_tv_cancel, "field 'searchTvCancel'");
    // These are the same ids that SearchModuleActivity looks up by hand in main_act_searchall:
    // search_tv_cancel, include_content_fl, search_tv_title and search_et.
    view = finder.findRequiredView(source, R.id.include_content_fl, "field 'includeContentFl'");
    target.includeContentFl = finder.castView(view, R.id.include_content_fl, "field 'includeContentFl'");
    view = finder.findRequiredView(source, R.id.search_tv_title, "field 'searchTvTitle'");
    target.searchTvTitle = finder.castView(view, R.id.search_tv_title, "field 'searchTvTitle'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.search_ll, "field 'searchLl'");
    target.searchLl = finder.castView(view, R.id.search_ll, "field 'searchLl'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops this holder's references to the views once unbind has run.
    target.searchTvCancel = null;
    target.includeContentFl = null;
    target.searchTvTitle = null;
    target.searchEt = null;
    target.searchLl = null;
  }
}
