/*
 * Wires the answer screen's question pager, previous, current-item and next buttons, and timer
 * view into ExamineTestAnswerActivity. All five are cleared on unbind, so the activity holds no
 * view references afterwards.
 */
package com.weldano.sunmobile.examine;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of ExamineTestAnswerActivity by id; each view is required.
 */
public class ExamineTestAnswerActivity$$ViewBinder<T extends ExamineTestAnswerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup uses the required-view form, so a layout lacking any of these ids fails at
        // bind time instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.vp_content_test, "field 'mVpContentTest'");
        target.mVpContentTest = finder.castView(view, R.id.vp_content_test, "field 'mVpContentTest'");
        view = finder.findRequiredView(source, R.id.btn_examine_last, "field 'mBtnExamineLast'");
        target.mBtnExamineLast = finder.castView(view, R.id.btn_examine_last, "field 'mBtnExamineLast'");
        view = finder.findRequiredView(source, R.id.btn_examine_current_item, "field 'mBtnExamineCurrentItem'");
        target.mBtnExamineCurrentItem = finder.castView(view, R.id.btn_examine_current_item, "field 'mBtnExamineCurrentItem'");
        view = finder.findRequiredView(source, R.id.btn_examine_next, "field 'mBtnExamineNext'");
        target.mBtnExamineNext = finder.castView(view, R.id.btn_examine_next, "field 'mBtnExamineNext'");
        view = finder.findRequiredView(source, R.id.chronometer_examine_time, "field 'mChronometerExamineTime'");
        target.mChronometerExamineTime = finder.castView(view, R.id.chronometer_examine_time, "field 'mChronometerExamineTime'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the same five fields bound above; a field added to bind needs a matching line
        // here.
        target.mVpContentTest = null;
        target.mBtnExamineLast = null;
        target.mBtnExamineCurrentItem = null;
        target.mBtnExamineNext = null;
        target.mChronometerExamineTime = null;
    }
}
