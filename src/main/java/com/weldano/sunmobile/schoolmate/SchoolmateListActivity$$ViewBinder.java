/*
 * Binds the four reply-bar views of the schoolmate list screen onto the activity's fields, after
 * the parent binder has bound its own, and nulls the same fields on unbind. bind looks each view
 * up by id and casts it to the field's widget type.
 */
package com.weldano.sunmobile.schoolmate;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

public class SchoolmateListActivity$$ViewBinder<T extends com.weldano.sunmobile.schoolmate.SchoolmateListActivity> extends BaseRelativeListActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base list activity's fields are bound first, so they are ready before these four.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is missing from the layout, and its message quotes the
    // field name.
    view = finder.findRequiredView(source, R.id.ll_reply, "field 'mLlReply'");
    target.mLlReply = finder.<LinearLayout>castView(view, R.id.ll_reply, "field 'mLlReply'");
    view = finder.findRequiredView(source, R.id.et_content_reply, "field 'mEtContentReply'");
    target.mEtContentReply = finder.<EditText>castView(view, R.id.et_content_reply, "field 'mEtContentReply'");
    view = finder.findRequiredView(source, R.id.tv_publish_reply, "field 'mTvPublishReply'");
    target.mTvPublishReply = finder.<TextView>castView(view, R.id.tv_publish_reply, "field 'mTvPublishReply'");
    view = finder.findRequiredView(source, R.id.v_line_reply, "field 'mVLineReply'");
    // The divider is stored as a plain View, so it needs no cast.
    target.mVLineReply = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields stops the activity from holding its views after unbind.
    target.mLlReply = null;
    target.mEtContentReply = null;
    target.mTvPublishReply = null;
    target.mVLineReply = null;
  }
}
