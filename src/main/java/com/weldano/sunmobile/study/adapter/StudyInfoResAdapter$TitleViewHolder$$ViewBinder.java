/*
 * Binds the top image and top title views of StudyInfoResAdapter's title row holder, searching
 * within the row view passed as source. unbind nulls both fields so the holder releases the views.
 */
package com.weldano.sunmobile.study.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of StudyInfoResAdapter.TitleViewHolder by id; findRequiredView fails if an id is absent.
 */
public class StudyInfoResAdapter$TitleViewHolder$$ViewBinder<T extends StudyInfoResAdapter.TitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.study_iv_topimg, "field 'studyIvTopimg'");
    target.studyIvTopimg = finder.castView(view, R.id.study_iv_topimg, "field 'studyIvTopimg'");
    view = finder.findRequiredView(source, R.id.study_tv_toptitle, "field 'studyTvToptitle'");
    target.studyTvToptitle = finder.castView(view, R.id.study_tv_toptitle, "field 'studyTvToptitle'");
  }

  @Override
  public void unbind(T target) {
    target.studyIvTopimg = null;
    target.studyTvToptitle = null;
  }
}
