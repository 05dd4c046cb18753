/*
 * Binds the fifteen views of ExamineTestDetailActivity by id and nulls each one on unbind. These
 * are the text fields for name, count, duration, total and pass scores, start and end times,
 * target and intro; the target and intro holders; the enroll-again and history buttons; a line
 * view; and a blank-state text.
 */
package com.weldano.sunmobile.examine;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of ExamineTestDetailActivity by id; each view is required.
 */
public class ExamineTestDetailActivity$$ViewBinder<T extends ExamineTestDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One View local holds each lookup before its cast. Every lookup is required, so bind
        // stops with an exception at the first id absent from the layout, and the fields after it
        // stay unset.
        View view;
        view = finder.findRequiredView(source, R.id.tv_examine_name, "field 'mTvExamineName'");
        target.mTvExamineName = finder.castView(view, R.id.tv_examine_name, "field 'mTvExamineName'");
        view = finder.findRequiredView(source, R.id.tv_examine_count, "field 'mTvExamineCount'");
        target.mTvExamineCount = finder.castView(view, R.id.tv_examine_count, "field 'mTvExamineCount'");
        view = finder.findRequiredView(source, R.id.tv_examine_duration, "field 'mTvExamineDuration'");
        target.mTvExamineDuration = finder.castView(view, R.id.tv_examine_duration, "field 'mTvExamineDuration'");
        view = finder.findRequiredView(source, R.id.tv_examine_total_score, "field 'mTvExamineTotalScore'");
        target.mTvExamineTotalScore = finder.castView(view, R.id.tv_examine_total_score, "field 'mTvExamineTotalScore'");
        view = finder.findRequiredView(source, R.id.tv_examine_pass_score, "field 'mTvExaminePassScore'");
        target.mTvExaminePassScore = finder.castView(view, R.id.tv_examine_pass_score, "field 'mTvExaminePassScore'");
        view = finder.findRequiredView(source, R.id.tv_examine_start_time, "field 'mTvExamineStartTime'");
        target.mTvExamineStartTime = finder.castView(view, R.id.tv_examine_start_time, "field 'mTvExamineStartTime'");
        view = finder.findRequiredView(source, R.id.tv_examine_end_time, "field 'mTvExamineEndTime'");
        target.mTvExamineEndTime = finder.castView(view, R.id.tv_examine_end_time, "field 'mTvExamineEndTime'");
        view = finder.findRequiredView(source, R.id.tv_examine_target, "field 'mTvExamineTarget'");
        target.mTvExamineTarget = finder.castView(view, R.id.tv_examine_target, "field 'mTvExamineTarget'");
        // castView casts the found view to the type the target field declares and throws if the
        // two differ. Changing a field's type in the activity therefore needs a matching view in
        // the layout.
        view = finder.findRequiredView(source, R.id.ll_examine_target, "field 'mLlExamineTarget'");
        target.mLlExamineTarget = finder.castView(view, R.id.ll_examine_target, "field 'mLlExamineTarget'");
        view = finder.findRequiredView(source, R.id.ll_examine_intro, "field 'mLlExamineIntro'");
        target.mLlExamineIntro = finder.castView(view, R.id.ll_examine_intro, "field 'mLlExamineIntro'");
        view = finder.findRequiredView(source, R.id.tv_examine_intro, "field 'mTvExamineIntro'");
        target.mTvExamineIntro = finder.castView(view, R.id.tv_examine_intro, "field 'mTvExamineIntro'");
        view = finder.findRequiredView(source, R.id.btn_examine_enroll_again, "field 'mBtnExamineEnrollAgain'");
        target.mBtnExamineEnrollAgain = finder.castView(view, R.id.btn_examine_enroll_again, "field 'mBtnExamineEnrollAgain'");
        view = finder.findRequiredView(source, R.id.v_line_examine, "field 'mVLineExamine'");
        target.mVLineExamine = finder.castView(view, R.id.v_line_examine, "field 'mVLineExamine'");
        view = finder.findRequiredView(source, R.id.btn_examine_history, "field 'mBtnExamineHistory'");
        target.mBtnExamineHistory = finder.castView(view, R.id.btn_examine_history, "field 'mBtnExamineHistory'");
        view = finder.findRequiredView(source, R.id.tv_examine_blank, "field 'mTvExamineBlank'");
        target.mTvExamineBlank = finder.castView(view, R.id.tv_examine_blank, "field 'mTvExamineBlank'");
    }

    @Override
    public void unbind(T target) {
        // Clears the fifteen fields in the same order they were bound, dropping the activity's
        // references to its views; a field added to bind needs a matching line here.
        target.mTvExamineName = null;
        target.mTvExamineCount = null;
        target.mTvExamineDuration = null;
        target.mTvExamineTotalScore = null;
        target.mTvExaminePassScore = null;
        target.mTvExamineStartTime = null;
        target.mTvExamineEndTime = null;
        target.mTvExamineTarget = null;
        target.mLlExamineTarget = null;
        target.mLlExamineIntro = null;
        target.mTvExamineIntro = null;
        target.mBtnExamineEnrollAgain = null;
        target.mVLineExamine = null;
        target.mBtnExamineHistory = null;
        target.mTvExamineBlank = null;
    }
}
