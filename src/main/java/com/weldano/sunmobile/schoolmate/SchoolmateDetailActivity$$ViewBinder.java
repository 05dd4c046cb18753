/*
 * Binds the reply-bar views of SchoolmateDetailActivity by resource id into its fields, after the
 * base class binder has bound its own. unbind clears the base fields first, then these four.
 */
package com.weldano.sunmobile.schoolmate;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList$$ViewBinder;

public class SchoolmateDetailActivity$$ViewBinder<T extends SchoolmateDetailActivity> extends BaseActivityWithTopList$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is absent from the layout, and castView throws when the
    // view is not of the field's type. The quoted field name only labels those error messages. The
    // first failure stops the bind and leaves later fields unset.
    view = finder.findRequiredView(source, R.id.ll_reply, "field 'mLlReply'");
    target.mLlReply = finder.castView(view, R.id.ll_reply, "field 'mLlReply'");
    view = finder.findRequiredView(source, R.id.v_line_reply, "field 'mVLineReply'");
    // This is a plain View field, so no cast is needed.
    target.mVLineReply = view;
    view = finder.findRequiredView(source, R.id.et_content_reply, "field 'mEtContentReply'");
    target.mEtContentReply = finder.castView(view, R.id.et_content_reply, "field 'mEtContentReply'");
    view = finder.findRequiredView(source, R.id.tv_publish_reply, "field 'mTvPublishReply'");
    target.mTvPublishReply = finder.castView(view, R.id.tv_publish_reply, "field 'mTvPublishReply'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mLlReply = null;
    target.mVLineReply = null;
    target.mEtContentReply = null;
    target.mTvPublishReply = null;
  }
}
