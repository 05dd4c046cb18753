/*
 * Fills four view fields of MineIntegralActivity.IntegralHeadView from source by id, with castView
 * matching each view to its field's type, and clears the same four in unbind.
 */
package com.weldano.sunmobile.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of MineIntegralActivity.IntegralHeadView by id; each view is required.
 */
public class MineIntegralActivity$IntegralHeadView$$ViewBinder<T extends MineIntegralActivity.IntegralHeadView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Lookups search only source, so these ids can also name views in the integral list rows
        // without clashing; a missing id makes bind throw with the quoted field text.
        view = finder.findRequiredView(source, R.id.view_integral_line, "field 'viewIntegralLine'");
        target.viewIntegralLine = finder.castView(view, R.id.view_integral_line, "field 'viewIntegralLine'");
        view = finder.findRequiredView(source, R.id.civ_head_img, "field 'civHeadImg'");
        target.civHeadImg = finder.castView(view, R.id.civ_head_img, "field 'civHeadImg'");
        view = finder.findRequiredView(source, R.id.tv_sum_integral, "field 'tvSumIntegral'");
        target.tvSumIntegral = finder.castView(view, R.id.tv_sum_integral, "field 'tvSumIntegral'");
        view = finder.findRequiredView(source, R.id.tv_rank_integral, "field 'tvRankIntegral'");
        target.tvRankIntegral = finder.castView(view, R.id.tv_rank_integral, "field 'tvRankIntegral'");
    }

    @Override
    public void unbind(T target) {
        // Exactly the four fields set in bind are nulled, so none keeps a view after unbinding.
        target.viewIntegralLine = null;
        target.civHeadImg = null;
        target.tvSumIntegral = null;
        target.tvRankIntegral = null;
    }
}
