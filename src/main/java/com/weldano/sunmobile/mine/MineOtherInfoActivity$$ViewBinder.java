/*
 * Binds eleven views of MineOtherInfoActivity by id: head image, background, name and signature
 * texts, four profile text views, the share layout, the attention view and the praise text. Each
 * is cast to its field's type, and unbind clears all eleven. Several of these ids are also used by
 * other screens and rows, which works because every lookup is limited to this activity's source
 * view.
 */
package com.weldano.sunmobile.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of MineOtherInfoActivity by id; each view is required.
 */
public class MineOtherInfoActivity$$ViewBinder<T extends MineOtherInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mine_head_img_civ, "field 'mCivMineHeadImg'");
        target.mCivMineHeadImg = finder.castView(view, R.id.mine_head_img_civ, "field 'mCivMineHeadImg'");
        view = finder.findRequiredView(source, R.id.mine_bj_iv, "field 'mIvBackground'");
        target.mIvBackground = finder.castView(view, R.id.mine_bj_iv, "field 'mIvBackground'");
        view = finder.findRequiredView(source, R.id.mine_nickname_sex_tv, "field 'mTvNickSex'");
        target.mTvNickSex = finder.castView(view, R.id.mine_nickname_sex_tv, "field 'mTvNickSex'");
        view = finder.findRequiredView(source, R.id.mine_autograph_tv, "field 'mTvAutograph'");
        target.mTvAutograph = finder.castView(view, R.id.mine_autograph_tv, "field 'mTvAutograph'");
        // The account, name, department and job ids match those bound for MineInfoActivity; each
        // binder searches its own source, so the two screens may share these row layouts.
        view = finder.findRequiredView(source, R.id.mine_info_account_tv, "field 'mTvAccount'");
        target.mTvAccount = finder.castView(view, R.id.mine_info_account_tv, "field 'mTvAccount'");
        view = finder.findRequiredView(source, R.id.mine_info_name_tv, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.mine_info_name_tv, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.mine_info_department_tv, "field 'mTvDepartment'");
        target.mTvDepartment = finder.castView(view, R.id.mine_info_department_tv, "field 'mTvDepartment'");
        view = finder.findRequiredView(source, R.id.mine_info_job_tv, "field 'mTvJob'");
        target.mTvJob = finder.castView(view, R.id.mine_info_job_tv, "field 'mTvJob'");
        view = finder.findRequiredView(source, R.id.mine_info_share_ll, "field 'mLlShareHistory'");
        target.mLlShareHistory = finder.castView(view, R.id.mine_info_share_ll, "field 'mLlShareHistory'");
        // mine_info_btn is also the id MineAttentionAdapter uses for its follow button, and
        // mine_head_img_civ is its head image id; since lookups are scoped per view, neither
        // clashes.
        view = finder.findRequiredView(source, R.id.mine_info_btn, "field 'mTvAttention'");
        target.mTvAttention = finder.castView(view, R.id.mine_info_btn, "field 'mTvAttention'");
        view = finder.findRequiredView(source, R.id.tv_praise_user, "field 'mTvPraiseUser'");
        target.mTvPraiseUser = finder.castView(view, R.id.tv_praise_user, "field 'mTvPraiseUser'");
    }

    @Override
    public void unbind(T target) {
        // All eleven fields from bind are nulled here; a view added to bind must be added to this
        // list as well.
        target.mCivMineHeadImg = null;
        target.mIvBackground = null;
        target.mTvNickSex = null;
        target.mTvAutograph = null;
        target.mTvAccount = null;
        target.mTvName = null;
        target.mTvDepartment = null;
        target.mTvJob = null;
        target.mLlShareHistory = null;
        target.mTvAttention = null;
        target.mTvPraiseUser = null;
    }
}
