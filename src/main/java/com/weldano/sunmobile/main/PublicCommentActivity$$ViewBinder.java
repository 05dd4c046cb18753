/*
 * Copies three views from the inflated activity layout into the activity's fields after the parent
 * binder has filled its own, and clears them again on unbind.
 */
package com.weldano.sunmobile.main;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList$$ViewBinder;

public class PublicCommentActivity$$ViewBinder<T extends PublicCommentActivity> extends BaseActivityWithTopList$$ViewBinder<T> {
  /**
   * The parent binder runs first, so the base class's views are set before these. Each lookup uses
   * findRequiredView, which fails with the quoted field name when the id is not in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.et_content_reply, "field 'mEtContentReply'");
    target.mEtContentReply = finder.castView(view, R.id.et_content_reply, "field 'mEtContentReply'");
    view = finder.findRequiredView(source, R.id.tv_publish_reply, "field 'mTvPublishReply'");
    target.mTvPublishReply = finder.castView(view, R.id.tv_publish_reply, "field 'mTvPublishReply'");
  }

  /**
   * Nulling the fields after the parent's unbind drops the activity's references to these three
   * views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.rlContent = null;
    target.mEtContentReply = null;
    target.mTvPublishReply = null;
  }
}
