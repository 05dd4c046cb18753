/*
 * Binds the five text views of the search dropdown into a SearchAllActivity.ViewHolder, and clears
 * them again when unbinding. bind looks up each id with findRequiredView, which names the quoted
 * field if that view is missing, and then casts the view into the matching field.
 */
package com.weldano.sunmobile.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

public class SearchAllActivity$ViewHolder$$ViewBinder<T extends SearchAllActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_popup_course, "field 'tvPopupCourse'");
    target.tvPopupCourse = finder.castView(view, R.id.tv_popup_course, "field 'tvPopupCourse'");
    view = finder.findRequiredView(source, R.id.tv_popup_question, "field 'tvPopupQuestion'");
    target.tvPopupQuestion = finder.castView(view, R.id.tv_popup_question, "field 'tvPopupQuestion'");
    view = finder.findRequiredView(source, R.id.tv_popup_person, "field 'tvPopupPerson'");
    target.tvPopupPerson = finder.castView(view, R.id.tv_popup_person, "field 'tvPopupPerson'");
    view = finder.findRequiredView(source, R.id.tv_popup_train, "field 'tvPopupTrain'");
    target.tvPopupTrain = finder.castView(view, R.id.tv_popup_train, "field 'tvPopupTrain'");
    view = finder.findRequiredView(source, R.id.tv_popup_note, "field 'tvPopupNote'");
    target.tvPopupNote = finder.castView(view, R.id.tv_popup_note, "field 'tvPopupNote'");
  }

  /**
   * Nulls the same five fields that bind set, so the holder keeps no references to the popup's
   * views.
   */
  @Override public void unbind(T target) {
    target.tvPopupCourse = null;
    target.tvPopupQuestion = null;
    target.tvPopupPerson = null;
    target.tvPopupTrain = null;
    target.tvPopupNote = null;
  }
}
