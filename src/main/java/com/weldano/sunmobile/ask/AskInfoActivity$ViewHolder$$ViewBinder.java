/*
 * Fills the view fields of the ViewHolder nested in AskInfoActivity from the source view it is
 * given, so one holder can be bound per inflated view. All thirteen lookups are required, so a
 * layout lacking any of the ids stops binding with an error naming the field. unbind sets the same
 * thirteen fields back to null.
 */
package com.weldano.sunmobile.ask;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of AskInfoActivity.ViewHolder by id; each view is required.
 */
public class AskInfoActivity$ViewHolder$$ViewBinder<T extends AskInfoActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Field names mirror the layout ids; castView converts each found View to the field's
        // declared type and fails if the id points at a view of another class.
        view = finder.findRequiredView(source, R.id.ask_ll_content, "field 'askLlContent'");
        target.askLlContent = finder.castView(view, R.id.ask_ll_content, "field 'askLlContent'");
        view = finder.findRequiredView(source, R.id.ask_civ_head, "field 'askCivHead'");
        target.askCivHead = finder.castView(view, R.id.ask_civ_head, "field 'askCivHead'");
        view = finder.findRequiredView(source, R.id.ask_tv_name, "field 'askTvName'");
        target.askTvName = finder.castView(view, R.id.ask_tv_name, "field 'askTvName'");
        view = finder.findRequiredView(source, R.id.ask_tv_time, "field 'askTvTime'");
        target.askTvTime = finder.castView(view, R.id.ask_tv_time, "field 'askTvTime'");
        view = finder.findRequiredView(source, R.id.ask_tv_rewardnum, "field 'askTvRewardnum'");
        target.askTvRewardnum = finder.castView(view, R.id.ask_tv_rewardnum, "field 'askTvRewardnum'");
        view = finder.findRequiredView(source, R.id.ask_tv_context, "field 'askTvContext'");
        target.askTvContext = finder.castView(view, R.id.ask_tv_context, "field 'askTvContext'");
        view = finder.findRequiredView(source, R.id.ask_iv_del, "field 'askIvDel'");
        target.askIvDel = finder.castView(view, R.id.ask_iv_del, "field 'askIvDel'");
        // The image grid id must exist in the layout even for questions without images, since this
        // lookup is required.
        view = finder.findRequiredView(source, R.id.ask_nsgv_img, "field 'askNsgvImg'");
        target.askNsgvImg = finder.castView(view, R.id.ask_nsgv_img, "field 'askNsgvImg'");
        view = finder.findRequiredView(source, R.id.ask_tv_addtext, "field 'askTvAddtext'");
        target.askTvAddtext = finder.castView(view, R.id.ask_tv_addtext, "field 'askTvAddtext'");
        view = finder.findRequiredView(source, R.id.ask_iv_goldicon, "field 'askIvGoldicon'");
        target.askIvGoldicon = finder.castView(view, R.id.ask_iv_goldicon, "field 'askIvGoldicon'");
        view = finder.findRequiredView(source, R.id.ask_tv_reward, "field 'askTvReward'");
        target.askTvReward = finder.castView(view, R.id.ask_tv_reward, "field 'askTvReward'");
        // The container row and the button inside it are separate required ids; a layout that
        // merges them into one view fails here.
        view = finder.findRequiredView(source, R.id.ask_rl_addquestion, "field 'askRlAddquestion'");
        target.askRlAddquestion = finder.castView(view, R.id.ask_rl_addquestion, "field 'askRlAddquestion'");
        view = finder.findRequiredView(source, R.id.ask_bt_addquestion, "field 'askBtAddquestion'");
        target.askBtAddquestion = finder.castView(view, R.id.ask_bt_addquestion, "field 'askBtAddquestion'");
    }

    @Override
    public void unbind(T target) {
        // Clearing in the same order as bind makes it easy to check that every bound field is also
        // released.
        target.askLlContent = null;
        target.askCivHead = null;
        target.askTvName = null;
        target.askTvTime = null;
        target.askTvRewardnum = null;
        target.askTvContext = null;
        target.askIvDel = null;
        target.askNsgvImg = null;
        target.askTvAddtext = null;
        target.askIvGoldicon = null;
        target.askTvReward = null;
        target.askRlAddquestion = null;
        target.askBtAddquestion = null;
    }
}
