/*
 * Binds four views of one resource row onto StudyInfoResAdapter's item holder. Each id is found
 * inside the row passed as source and cast to its field's type. unbind clears all four fields.
 */
package com.weldano.sunmobile.study.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of StudyInfoResAdapter.ViewHolder by id; findRequiredView fails if an id is absent.
 */
public class StudyInfoResAdapter$ViewHolder$$ViewBinder<T extends StudyInfoResAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.study_iv_img, "field 'studyIvImg'");
    target.studyIvImg = finder.castView(view, R.id.study_iv_img, "field 'studyIvImg'");
    view = finder.findRequiredView(source, R.id.study_tv_title, "field 'studyTvTitle'");
    target.studyTvTitle = finder.castView(view, R.id.study_tv_title, "field 'studyTvTitle'");
    view = finder.findRequiredView(source, R.id.study_pb_download, "field 'studyPbDownload'");
    target.studyPbDownload = finder.castView(view, R.id.study_pb_download, "field 'studyPbDownload'");
    // The container is bound last, so it is set only if the three lookups before it succeeded.
    view = finder.findRequiredView(source, R.id.study_rl, "field 'studyRl'");
    target.studyRl = finder.castView(view, R.id.study_rl, "field 'studyRl'");
  }

  @Override
  public void unbind(T target) {
    target.studyIvImg = null;
    target.studyTvTitle = null;
    target.studyPbDownload = null;
    target.studyRl = null;
  }
}
