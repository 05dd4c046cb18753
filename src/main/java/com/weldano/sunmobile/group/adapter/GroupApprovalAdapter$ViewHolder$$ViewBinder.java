/*
 * Binds six required views of GroupApprovalAdapter.ViewHolder from a row: the applicant's picture
 * and name, the group name, the reason, and the deny and agree controls. Each view is cast to its
 * field's type, and unbind nulls them.
 */
package com.weldano.sunmobile.group.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

public class GroupApprovalAdapter$ViewHolder$$ViewBinder<T extends GroupApprovalAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type makes bind throw, with the quoted field text naming
   * the failing field, so all six ids must be in source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.civ_apply_head, "field 'civApplyHead'");
    target.civApplyHead = finder.castView(view, R.id.civ_apply_head, "field 'civApplyHead'");
    view = finder.findRequiredView(source, R.id.tv_apply_name, "field 'tvApplyName'");
    target.tvApplyName = finder.castView(view, R.id.tv_apply_name, "field 'tvApplyName'");
    view = finder.findRequiredView(source, R.id.tv_apply_group_name, "field 'tvApplyGroupName'");
    target.tvApplyGroupName = finder.castView(view, R.id.tv_apply_group_name, "field 'tvApplyGroupName'");
    view = finder.findRequiredView(source, R.id.tv_apply_reason, "field 'tvApplyReason'");
    target.tvApplyReason = finder.castView(view, R.id.tv_apply_reason, "field 'tvApplyReason'");
    view = finder.findRequiredView(source, R.id.tv_apply_deny, "field 'tvApplyDeny'");
    target.tvApplyDeny = finder.castView(view, R.id.tv_apply_deny, "field 'tvApplyDeny'");
    view = finder.findRequiredView(source, R.id.tv_apply_agree, "field 'tvApplyAgree'");
    target.tvApplyAgree = finder.castView(view, R.id.tv_apply_agree, "field 'tvApplyAgree'");
  }

  /**
   * After this the holder keeps no view references.
   */
  @Override public void unbind(T target) {
    target.civApplyHead = null;
    target.tvApplyName = null;
    target.tvApplyGroupName = null;
    target.tvApplyReason = null;
    target.tvApplyDeny = null;
    target.tvApplyAgree = null;
  }
}
