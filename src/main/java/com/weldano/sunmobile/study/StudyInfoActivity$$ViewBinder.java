/*
 * Fills twelve view fields of a StudyInfoActivity from its layout, covering the header, tab, pager
 * and bottom views. bind runs the lookups one after another, so if one lookup throws, the fields
 * before it stay assigned and the fields after it stay unset. unbind sets every field back to
 * null.
 */
package com.weldano.sunmobile.study;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of StudyInfoActivity by id; findRequiredView fails if an id is absent.
 */
public class StudyInfoActivity$$ViewBinder<T extends StudyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each id is found in the source, then castView converts
    // the view to the field's declared type; if that cast fails, the error message carries the
    // quoted field name.
    View view;
    view = finder.findRequiredView(source, R.id.coordinatorlayout, "field 'coordinatorlayout'");
    target.coordinatorlayout = finder.castView(view, R.id.coordinatorlayout, "field 'coordinatorlayout'");
    view = finder.findRequiredView(source, R.id.appbarlayout, "field 'appbarlayout'");
    target.appbarlayout = finder.castView(view, R.id.appbarlayout, "field 'appbarlayout'");
    view = finder.findRequiredView(source, R.id.study_bv_img, "field 'studyBvImg'");
    target.studyBvImg = finder.castView(view, R.id.study_bv_img, "field 'studyBvImg'");
    view = finder.findRequiredView(source, R.id.study_iv_img, "field 'studyIvImg'");
    target.studyIvImg = finder.castView(view, R.id.study_iv_img, "field 'studyIvImg'");
    view = finder.findRequiredView(source, R.id.study_tv_title, "field 'studyTvTitle'");
    target.studyTvTitle = finder.castView(view, R.id.study_tv_title, "field 'studyTvTitle'");
    view = finder.findRequiredView(source, R.id.study_tv_author, "field 'studyTvAuthor'");
    target.studyTvAuthor = finder.castView(view, R.id.study_tv_author, "field 'studyTvAuthor'");
    view = finder.findRequiredView(source, R.id.pager_tabs, "field 'pagerTabs'");
    target.pagerTabs = finder.castView(view, R.id.pager_tabs, "field 'pagerTabs'");
    view = finder.findRequiredView(source, R.id.vp_context, "field 'vpContext'");
    target.vpContext = finder.castView(view, R.id.vp_context, "field 'vpContext'");
    view = finder.findRequiredView(source, R.id.study_ll_bottom, "field 'studyLlBottom'");
    target.studyLlBottom = finder.castView(view, R.id.study_ll_bottom, "field 'studyLlBottom'");
    view = finder.findRequiredView(source, R.id.study_bt_zan, "field 'studyBtZan'");
    target.studyBtZan = finder.castView(view, R.id.study_bt_zan, "field 'studyBtZan'");
    view = finder.findRequiredView(source, R.id.study_bt_comment, "field 'studyBtComment'");
    target.studyBtComment = finder.castView(view, R.id.study_bt_comment, "field 'studyBtComment'");
    view = finder.findRequiredView(source, R.id.study_bt_note, "field 'studyBtNote'");
    target.studyBtNote = finder.castView(view, R.id.study_bt_note, "field 'studyBtNote'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field here lets the old view tree be garbage collected. Any later use of a
    // stale field then fails at once instead of touching detached views.
    target.coordinatorlayout = null;
    target.appbarlayout = null;
    target.studyBvImg = null;
    target.studyIvImg = null;
    target.studyTvTitle = null;
    target.studyTvAuthor = null;
    target.pagerTabs = null;
    target.vpContext = null;
    target.studyLlBottom = null;
    target.studyBtZan = null;
    target.studyBtComment = null;
    target.studyBtNote = null;
  }
}
