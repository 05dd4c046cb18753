/*
 * Connects GroupInfoActivity's sixteen view fields to the views in its layout in one bind pass and
 * releases all of them in unbind. Each lookup goes through findRequiredView and castView, so a
 * missing id or a view of the wrong type stops bind with the field's name in the message.
 */
package com.weldano.sunmobile.group;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * T is bounded by the activity, so each target field is visible and typed here; the binder keeps
 * no state between calls.
 */
public class GroupInfoActivity$$ViewBinder<T extends GroupInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view at each id must match the field's declared type, or castView fails.
    view = finder.findRequiredView(source, R.id.civ_head_group, "field 'mCivHeadGroup'");
    target.mCivHeadGroup = finder.castView(view, R.id.civ_head_group, "field 'mCivHeadGroup'");
    // Each row's arrow icon has its own id: head, name, degree, intro and, further down, member.
    view = finder.findRequiredView(source, R.id.iv_head_next, "field 'mIvHeadNext'");
    target.mIvHeadNext = finder.castView(view, R.id.iv_head_next, "field 'mIvHeadNext'");
    view = finder.findRequiredView(source, R.id.ll_member_head, "field 'mLlMemberHead'");
    target.mLlMemberHead = finder.castView(view, R.id.ll_member_head, "field 'mLlMemberHead'");
    view = finder.findRequiredView(source, R.id.iv_name_next, "field 'mIvNameNext'");
    target.mIvNameNext = finder.castView(view, R.id.iv_name_next, "field 'mIvNameNext'");
    view = finder.findRequiredView(source, R.id.iv_degree_next, "field 'mIvDegreeNext'");
    target.mIvDegreeNext = finder.castView(view, R.id.iv_degree_next, "field 'mIvDegreeNext'");
    view = finder.findRequiredView(source, R.id.iv_intro_next, "field 'mIvIntroNext'");
    target.mIvIntroNext = finder.castView(view, R.id.iv_intro_next, "field 'mIvIntroNext'");
    // Text views for the name, degree, intro and member count, followed by the apply text.
    view = finder.findRequiredView(source, R.id.tv_name_group, "field 'mTvNameGroup'");
    target.mTvNameGroup = finder.castView(view, R.id.tv_name_group, "field 'mTvNameGroup'");
    view = finder.findRequiredView(source, R.id.tv_degree_group, "field 'mTvDegreeGroup'");
    target.mTvDegreeGroup = finder.castView(view, R.id.tv_degree_group, "field 'mTvDegreeGroup'");
    view = finder.findRequiredView(source, R.id.tv_intro_group, "field 'mTvIntroGroup'");
    target.mTvIntroGroup = finder.castView(view, R.id.tv_intro_group, "field 'mTvIntroGroup'");
    view = finder.findRequiredView(source, R.id.tv_number_group, "field 'mTvNumberGroup'");
    target.mTvNumberGroup = finder.castView(view, R.id.tv_number_group, "field 'mTvNumberGroup'");
    view = finder.findRequiredView(source, R.id.iv_member_next, "field 'mIvMemberNext'");
    target.mIvMemberNext = finder.castView(view, R.id.iv_member_next, "field 'mIvMemberNext'");
    view = finder.findRequiredView(source, R.id.tv_apply_group, "field 'mTvApplyGroup'");
    target.mTvApplyGroup = finder.castView(view, R.id.tv_apply_group, "field 'mTvApplyGroup'");
    // Row containers for members, name, degree and intro. Each lookup is independent of the
    // others, so their order does not matter.
    view = finder.findRequiredView(source, R.id.ll_member_group, "field 'mLlMemberGroup'");
    target.mLlMemberGroup = finder.castView(view, R.id.ll_member_group, "field 'mLlMemberGroup'");
    view = finder.findRequiredView(source, R.id.ll_name_group, "field 'mLlNameGroup'");
    target.mLlNameGroup = finder.castView(view, R.id.ll_name_group, "field 'mLlNameGroup'");
    view = finder.findRequiredView(source, R.id.ll_degree_group, "field 'mLlDegreeGroup'");
    target.mLlDegreeGroup = finder.castView(view, R.id.ll_degree_group, "field 'mLlDegreeGroup'");
    view = finder.findRequiredView(source, R.id.ll_intro_group, "field 'mLlIntroGroup'");
    target.mLlIntroGroup = finder.castView(view, R.id.ll_intro_group, "field 'mLlIntroGroup'");
  }

  /**
   * Every field bound above is set to null here, so the activity must not use them after unbind.
   */
  @Override public void unbind(T target) {
    target.mCivHeadGroup = null;
    target.mIvHeadNext = null;
    target.mLlMemberHead = null;
    target.mIvNameNext = null;
    target.mIvDegreeNext = null;
    target.mIvIntroNext = null;
    target.mTvNameGroup = null;
    target.mTvDegreeGroup = null;
    target.mTvIntroGroup = null;
    target.mTvNumberGroup = null;
    target.mIvMemberNext = null;
    target.mTvApplyGroup = null;
    target.mLlMemberGroup = null;
    target.mLlNameGroup = null;
    target.mLlDegreeGroup = null;
    target.mLlIntroGroup = null;
  }
}
