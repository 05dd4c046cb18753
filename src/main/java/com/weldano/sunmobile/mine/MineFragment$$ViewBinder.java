/*
 * Fills MineFragment's view fields from a source by resource id and clears them again. bind
 * handles each field the same way: findRequiredView looks the id up, then castView converts the
 * result to the field's type. The quoted field name is the description these calls take, and it
 * names the field that failed. unbind nulls the same nine fields, so after it runs the fragment
 * holds no references to those views. The binder writes the fields directly, so they must keep
 * these names and stay non-private in this package.
 */
package com.weldano.sunmobile.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.CircleImageView;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup before its cast result is stored in the target
        // field.
        View view;
        // Required lookup: this id must exist in the source, unlike an optional lookup.
        view = finder.findRequiredView(source, R.id.mine_bj_iv, "field 'mIvBackground'");
        target.mIvBackground = finder.castView(view, R.id.mine_bj_iv, "field 'mIvBackground'");
        view = finder.findRequiredView(source, R.id.mine_head_img_civ, "field 'mCivMineHeadImg'");
        target.mCivMineHeadImg = finder.castView(view, R.id.mine_head_img_civ, "field 'mCivMineHeadImg'");
        view = finder.findRequiredView(source, R.id.mine_nickname_sex_tv, "field 'mTvNickSex'");
        target.mTvNickSex = finder.castView(view, R.id.mine_nickname_sex_tv, "field 'mTvNickSex'");
        view = finder.findRequiredView(source, R.id.mine_autograph_tv, "field 'mTvAutograph'");
        target.mTvAutograph = finder.castView(view, R.id.mine_autograph_tv, "field 'mTvAutograph'");
        view = finder.findRequiredView(source, R.id.mine_download_tv, "field 'mTvDownload'");
        target.mTvDownload = finder.castView(view, R.id.mine_download_tv, "field 'mTvDownload'");
        view = finder.findRequiredView(source, R.id.mine_collect_tv, "field 'mTvCollect'");
        target.mTvCollect = finder.castView(view, R.id.mine_collect_tv, "field 'mTvCollect'");
        view = finder.findRequiredView(source, R.id.mine_note_tv, "field 'mTvNote'");
        target.mTvNote = finder.castView(view, R.id.mine_note_tv, "field 'mTvNote'");
        view = finder.findRequiredView(source, R.id.mine_ll, "field 'mLinearLayout'");
        // The menu container assigned here is what MineFragment.initData walks to fill in the menu
        // rows.
        target.mLinearLayout = finder.castView(view, R.id.mine_ll, "field 'mLinearLayout'");
        view = finder.findRequiredView(source, R.id.tv_praise_user, "field 'mTvPraiseUser'");
        target.mTvPraiseUser = finder.castView(view, R.id.tv_praise_user, "field 'mTvPraiseUser'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is cleared here, nine in all, so no view stays reachable from
        // the fragment.
        target.mIvBackground = null;
        target.mCivMineHeadImg = null;
        target.mTvNickSex = null;
        target.mTvAutograph = null;
        target.mTvDownload = null;
        target.mTvCollect = null;
        target.mTvNote = null;
        target.mLinearLayout = null;
        target.mTvPraiseUser = null;
    }
}
