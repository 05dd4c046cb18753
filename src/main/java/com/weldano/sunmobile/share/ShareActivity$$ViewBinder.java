/*
 * Binds the four buttons of ShareActivity to its fields by resource id, throwing at bind time when
 * an id is missing or is of another type. unbind sets all four back to null.
 */
package com.weldano.sunmobile.share;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string only labels the error message for this field; the lookup uses the id
    // alone.
    view = finder.findRequiredView(source, R.id.btn_share_exit, "field 'btnShareExit'");
    target.btnShareExit = finder.castView(view, R.id.btn_share_exit, "field 'btnShareExit'");
    view = finder.findRequiredView(source, R.id.btn_share_class, "field 'btnShareClass'");
    target.btnShareClass = finder.castView(view, R.id.btn_share_class, "field 'btnShareClass'");
    view = finder.findRequiredView(source, R.id.btn_share_wechart, "field 'btnShareWechart'");
    target.btnShareWechart = finder.castView(view, R.id.btn_share_wechart, "field 'btnShareWechart'");
    view = finder.findRequiredView(source, R.id.btn_share_friend, "field 'btnShareFriend'");
    target.btnShareFriend = finder.castView(view, R.id.btn_share_friend, "field 'btnShareFriend'");
  }

  @Override public void unbind(T target) {
    target.btnShareExit = null;
    target.btnShareClass = null;
    target.btnShareWechart = null;
    target.btnShareFriend = null;
  }
}
