/*
 * Wires the nine view fields of the ask list row holder to views found by id in a row layout, and
 * clears them again on unbind. bind looks up each id in turn through the ButterKnife finder, then
 * casts the view to the field's declared type; unbind sets every field back to null. Both methods
 * must stay in step with the @Bind fields of AskListAdapter.ViewHolder.
 */
package com.weldano.sunmobile.ask.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.CircleImageView;

/**
 * Generated code from Butter Knife.
 */
public class AskListAdapter$ViewHolder$$ViewBinder<T extends AskListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ask_civ_head, "field 'askCivHead'");
        target.askCivHead = finder.castView(view, R.id.ask_civ_head, "field 'askCivHead'");
        view = finder.findRequiredView(source, R.id.ask_tv_name, "field 'askTvName'");
        target.askTvName = finder.castView(view, R.id.ask_tv_name, "field 'askTvName'");
        view = finder.findRequiredView(source, R.id.ask_tv_time, "field 'askTvTime'");
        target.askTvTime = finder.castView(view, R.id.ask_tv_time, "field 'askTvTime'");
        view = finder.findRequiredView(source, R.id.ask_tv_title, "field 'askTvTitle'");
        target.askTvTitle = finder.castView(view, R.id.ask_tv_title, "field 'askTvTitle'");
        view = finder.findRequiredView(source, R.id.ask_tv_reward, "field 'askTvReward'");
        target.askTvReward = finder.castView(view, R.id.ask_tv_reward, "field 'askTvReward'");
        view = finder.findRequiredView(source, R.id.ask_tv_rewardnum, "field 'askTvRewardnum'");
        target.askTvRewardnum = finder.castView(view, R.id.ask_tv_rewardnum, "field 'askTvRewardnum'");
        view = finder.findRequiredView(source, R.id.ask_tv_answer, "field 'askTvAnswer'");
        target.askTvAnswer = finder.castView(view, R.id.ask_tv_answer, "field 'askTvAnswer'");
        view = finder.findRequiredView(source, R.id.ask_tv_answernum, "field 'askTvAnswernum'");
        target.askTvAnswernum = finder.castView(view, R.id.ask_tv_answernum, "field 'askTvAnswernum'");
        view = finder.findRequiredView(source, R.id.ask_tv_state, "field 'askTvState'");
        target.askTvState = finder.castView(view, R.id.ask_tv_state, "field 'askTvState'");
    }

    @Override
    public void unbind(T target) {
        target.askCivHead = null;
        target.askTvName = null;
        target.askTvTime = null;
        target.askTvTitle = null;
        target.askTvReward = null;
        target.askTvRewardnum = null;
        target.askTvAnswer = null;
        target.askTvAnswernum = null;
        target.askTvState = null;
    }
}
