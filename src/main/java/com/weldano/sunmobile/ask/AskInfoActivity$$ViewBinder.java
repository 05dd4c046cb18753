/*
 * Layers onto the base list binder: super.bind first fills the fields BaseActivityWithTopList
 * declares, then this binder adds the answer button and bottom bar of AskInfoActivity; unbind
 * clears them in the same layered way.
 */
package com.weldano.sunmobile.ask;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList$$ViewBinder;

/**
 * Binds the @Bind fields of AskInfoActivity by id; each view is required.
 */
public class AskInfoActivity$$ViewBinder<T extends AskInfoActivity> extends BaseActivityWithTopList$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Calling the parent first keeps the inherited list fields bound even though this class
        // overrides bind.
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.ask_bt_answer, "field 'askBtAnswer'");
        target.askBtAnswer = finder.castView(view, R.id.ask_bt_answer, "field 'askBtAnswer'");
        view = finder.findRequiredView(source, R.id.ask_ll_bottom, "field 'askLlBottom'");
        target.askLlBottom = finder.castView(view, R.id.ask_ll_bottom, "field 'askLlBottom'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.askBtAnswer = null;
        target.askLlBottom = null;
    }
}
