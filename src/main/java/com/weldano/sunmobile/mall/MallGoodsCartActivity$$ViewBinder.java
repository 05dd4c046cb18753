/*
 * Binds and releases the cart activity's four bottom-bar text views for ButterKnife, on top of the
 * base activity binder. bind runs the parent binding first, then looks up each view by id and
 * casts it onto its target field. unbind clears the same four fields after the parent clears its
 * own.
 */
package com.weldano.sunmobile.mall;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList$$ViewBinder;

public class MallGoodsCartActivity$$ViewBinder<T extends MallGoodsCartActivity> extends BaseActivityWithTopList$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws if the id is absent from the source, so a layout missing any of
        // these views fails at bind time; the quoted string only labels that error.
        view = finder.findRequiredView(source, R.id.tv_cart_all_choice, "field 'mTvCartAllChoice'");
        target.mTvCartAllChoice = finder.castView(view, R.id.tv_cart_all_choice, "field 'mTvCartAllChoice'");
        view = finder.findRequiredView(source, R.id.tv_cart_convert, "field 'mTvCartConvert'");
        target.mTvCartConvert = finder.castView(view, R.id.tv_cart_convert, "field 'mTvCartConvert'");
        view = finder.findRequiredView(source, R.id.tv_cart_sum, "field 'mTvCartSum'");
        target.mTvCartSum = finder.castView(view, R.id.tv_cart_sum, "field 'mTvCartSum'");
        view = finder.findRequiredView(source, R.id.tv_cart_usable, "field 'mTvCartUsable'");
        target.mTvCartUsable = finder.castView(view, R.id.tv_cart_usable, "field 'mTvCartUsable'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mTvCartAllChoice = null;
        target.mTvCartConvert = null;
        target.mTvCartSum = null;
        target.mTvCartUsable = null;
    }
}
