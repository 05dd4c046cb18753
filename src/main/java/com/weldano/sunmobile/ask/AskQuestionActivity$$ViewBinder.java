/*
 * Binds the nine views of AskQuestionActivity's question form. These are the description editor
 * and image list also bound for the answer screen, plus the counter, reward input, catalog
 * chooser, and the user chooser with its labels. Every id is required, and unbind releases all
 * nine fields.
 */
package com.weldano.sunmobile.ask;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of AskQuestionActivity by id; each view is required.
 */
public class AskQuestionActivity$$ViewBinder<T extends AskQuestionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // include_edit_desc and rv_image_include are the same ids AskAnswerActivity's binder
        // requires, so renaming either affects both screens.
        view = finder.findRequiredView(source, R.id.include_edit_desc, "field 'includeEditDesc'");
        target.includeEditDesc = finder.castView(view, R.id.include_edit_desc, "field 'includeEditDesc'");
        view = finder.findRequiredView(source, R.id.rv_image_include, "field 'rvImageInclude'");
        target.rvImageInclude = finder.castView(view, R.id.rv_image_include, "field 'rvImageInclude'");
        view = finder.findRequiredView(source, R.id.ask_tv_count, "field 'askTvCount'");
        target.askTvCount = finder.castView(view, R.id.ask_tv_count, "field 'askTvCount'");
        view = finder.findRequiredView(source, R.id.ask_et_gold, "field 'askEtGold'");
        target.askEtGold = finder.castView(view, R.id.ask_et_gold, "field 'askEtGold'");
        // The catalog button and the label for the chosen catalog name are separate fields;
        // AskCatalogActivity reports its pick by event, not through these views.
        view = finder.findRequiredView(source, R.id.ask_bt_choosetype, "field 'askBtChoosetype'");
        target.askBtChoosetype = finder.castView(view, R.id.ask_bt_choosetype, "field 'askBtChoosetype'");
        view = finder.findRequiredView(source, R.id.ask_tv_catalogName, "field 'askTvCatalogName'");
        target.askTvCatalogName = finder.castView(view, R.id.ask_tv_catalogName, "field 'askTvCatalogName'");
        view = finder.findRequiredView(source, R.id.ask_tv_who, "field 'askTvWho'");
        target.askTvWho = finder.castView(view, R.id.ask_tv_who, "field 'askTvWho'");
        // The chooser button and its two labels sit beside the selection AskUserActivity writes
        // into AskQuestionActivity.mAlreadyMap.
        view = finder.findRequiredView(source, R.id.ask_bt_chooseuser, "field 'askBtChooseuser'");
        target.askBtChooseuser = finder.castView(view, R.id.ask_bt_chooseuser, "field 'askBtChooseuser'");
        view = finder.findRequiredView(source, R.id.ask_tv_who_num, "field 'askTvWhoNum'");
        target.askTvWhoNum = finder.castView(view, R.id.ask_tv_who_num, "field 'askTvWhoNum'");
    }

    @Override
    public void unbind(T target) {
        target.includeEditDesc = null;
        target.rvImageInclude = null;
        target.askTvCount = null;
        target.askEtGold = null;
        target.askBtChoosetype = null;
        target.askTvCatalogName = null;
        target.askTvWho = null;
        target.askBtChooseuser = null;
        target.askTvWhoNum = null;
    }
}
