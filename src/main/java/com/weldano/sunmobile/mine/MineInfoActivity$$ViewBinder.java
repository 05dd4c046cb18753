/*
 * Connects ten view fields of MineInfoActivity to views found by resource id: bind looks each one
 * up in source and casts it to the field's type, and unbind clears the same ten fields.
 * ButterKnife calls bind when the activity binds its views and unbind when it releases them, so
 * the two lists must stay in step. A field added to bind but not to unbind keeps its view after
 * unbinding, and one left out of bind is never set.
 */
package com.weldano.sunmobile.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of MineInfoActivity by id; each view is required.
 */
public class MineInfoActivity$$ViewBinder<T extends MineInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each pair of lines below first finds a view, then
        // assigns it to its field.
        View view;
        // findRequiredView throws IllegalStateException with the quoted field text when the id is
        // absent from source, so a layout lacking any of these ids fails at bind time instead of
        // leaving a null field.
        view = finder.findRequiredView(source, R.id.mine_info_head_civ, "field 'mCivHeadImg'");
        // castView takes its result type from the field being assigned; a view of another class
        // raises an error carrying the same field text.
        target.mCivHeadImg = finder.castView(view, R.id.mine_info_head_civ, "field 'mCivHeadImg'");
        view = finder.findRequiredView(source, R.id.mine_info_nickname_ll, "field 'mLlNickname'");
        target.mLlNickname = finder.castView(view, R.id.mine_info_nickname_ll, "field 'mLlNickname'");
        view = finder.findRequiredView(source, R.id.mine_info_nickname_tv, "field 'mTvNickname'");
        target.mTvNickname = finder.castView(view, R.id.mine_info_nickname_tv, "field 'mTvNickname'");
        view = finder.findRequiredView(source, R.id.mine_info_head_ll, "field 'mLlHead'");
        target.mLlHead = finder.castView(view, R.id.mine_info_head_ll, "field 'mLlHead'");
        view = finder.findRequiredView(source, R.id.mine_info_autograph_ll, "field 'mLlAutograph'");
        target.mLlAutograph = finder.castView(view, R.id.mine_info_autograph_ll, "field 'mLlAutograph'");
        view = finder.findRequiredView(source, R.id.mine_info_autograph_tv, "field 'mTvAutograph'");
        target.mTvAutograph = finder.castView(view, R.id.mine_info_autograph_tv, "field 'mTvAutograph'");
        view = finder.findRequiredView(source, R.id.mine_info_account_tv, "field 'mTvAccount'");
        target.mTvAccount = finder.castView(view, R.id.mine_info_account_tv, "field 'mTvAccount'");
        view = finder.findRequiredView(source, R.id.mine_info_name_tv, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.mine_info_name_tv, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.mine_info_department_tv, "field 'mTvDepartment'");
        target.mTvDepartment = finder.castView(view, R.id.mine_info_department_tv, "field 'mTvDepartment'");
        view = finder.findRequiredView(source, R.id.mine_info_job_tv, "field 'mTvJob'");
        target.mTvJob = finder.castView(view, R.id.mine_info_job_tv, "field 'mTvJob'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field drops the activity's references to the old layout's views; every
        // field set in bind must be cleared here.
        target.mCivHeadImg = null;
        target.mLlNickname = null;
        target.mTvNickname = null;
        target.mLlHead = null;
        target.mLlAutograph = null;
        target.mTvAutograph = null;
        target.mTvAccount = null;
        target.mTvName = null;
        target.mTvDepartment = null;
        target.mTvJob = null;
    }
}
