/*
 * Binds four required views of GroupListActivity.ViewHolder from source by id, and unbind nulls
 * all four so the holder keeps no view afterwards.
 */
package com.weldano.sunmobile.group;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

public class GroupListActivity$ViewHolder$$ViewBinder<T extends GroupListActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_popup_create, "field 'tvPopupCreate'");
    target.tvPopupCreate = finder.castView(view, R.id.tv_popup_create, "field 'tvPopupCreate'");
    view = finder.findRequiredView(source, R.id.tv_popup_discover, "field 'tvPopupDiscover'");
    target.tvPopupDiscover = finder.castView(view, R.id.tv_popup_discover, "field 'tvPopupDiscover'");
    view = finder.findRequiredView(source, R.id.tv_popup_shenpi, "field 'tvPopupShenpi'");
    target.tvPopupShenpi = finder.castView(view, R.id.tv_popup_shenpi, "field 'tvPopupShenpi'");
    view = finder.findRequiredView(source, R.id.v_popup_line, "field 'vPopupLine'");
    // vPopupLine is stored without castView, so its field takes the found View as it is and no
    // type check happens here.
    target.vPopupLine = view;
  }

  @Override public void unbind(T target) {
    target.tvPopupCreate = null;
    target.tvPopupDiscover = null;
    target.tvPopupShenpi = null;
    target.vPopupLine = null;
  }
}
