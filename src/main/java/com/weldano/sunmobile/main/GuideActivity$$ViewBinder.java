/*
 * Copies the guide screen's banner and skip button from the layout into the activity's fields. If
 * a required view is missing, the bind fails and names the field; unbind clears both fields so the
 * activity no longer holds the views.
 */
package com.weldano.sunmobile.main;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.convenientbanner.ConvenientBanner;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_guide_main, "field 'mCbGuideMain'");
    target.mCbGuideMain = finder.castView(view, R.id.cb_guide_main, "field 'mCbGuideMain'");
    view = finder.findRequiredView(source, R.id.bt_skip, "field 'btSkip'");
    target.btSkip = finder.castView(view, R.id.bt_skip, "field 'btSkip'");
  }

  @Override
  public void unbind(T target) {
    target.mCbGuideMain = null;
    target.btSkip = null;
  }
}
