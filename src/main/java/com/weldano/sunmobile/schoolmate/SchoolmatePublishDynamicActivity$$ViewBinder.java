/*
 * Binds the text input and the picture RecyclerView of SchoolmatePublishDynamicActivity to its
 * fields by id, failing at bind time if either is missing or of the wrong type. unbind sets both
 * back to null, so the activity no longer holds the views.
 */
package com.weldano.sunmobile.schoolmate;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

public class SchoolmatePublishDynamicActivity$$ViewBinder<T extends SchoolmatePublishDynamicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_publish_dynamic, "field 'mEtPublishContent'");
    target.mEtPublishContent = finder.castView(view, R.id.et_publish_dynamic, "field 'mEtPublishContent'");
    view = finder.findRequiredView(source, R.id.rv_image_include, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_image_include, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mEtPublishContent = null;
    target.mRecyclerView = null;
  }
}
