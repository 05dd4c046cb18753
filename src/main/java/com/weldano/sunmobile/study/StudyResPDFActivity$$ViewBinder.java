/*
 * Binds the PDF view and the loading image and loading container of a StudyResPDFActivity in one
 * bind pass. unbind nulls all three fields so the activity drops its view references. The two
 * loading ids are the same ones the web resource screen binds.
 */
package com.weldano.sunmobile.study;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of StudyResPDFActivity by id; findRequiredView fails if an id is absent.
 */
public class StudyResPDFActivity$$ViewBinder<T extends StudyResPDFActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pdfView, "field 'pdfView'");
    target.pdfView = finder.castView(view, R.id.pdfView, "field 'pdfView'");
    view = finder.findRequiredView(source, R.id.iv_study_loading, "field 'mIvStudyLoading'");
    target.mIvStudyLoading = finder.castView(view, R.id.iv_study_loading, "field 'mIvStudyLoading'");
    view = finder.findRequiredView(source, R.id.ll_study_loading, "field 'mLLStudyLoading'");
    target.mLLStudyLoading = finder.castView(view, R.id.ll_study_loading, "field 'mLLStudyLoading'");
  }

  @Override
  public void unbind(T target) {
    target.pdfView = null;
    target.mIvStudyLoading = null;
    target.mLLStudyLoading = null;
  }
}
