/*
 * Draws the answers under a question and turns each row's praise, delete and set-best taps into
 * position callbacks that the hosting screen handles. Two flags set by the screen, whether the
 * viewer asked the question and whether it is solved, decide which controls a row shows. The
 * answer's author and best status also take part in that choice. Rows compare authors with
 * AppConstants.loginUserEntity to recognise the viewer's own answers.
 */
package com.weldano.sunmobile.ask.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.autolayout.utils.AutoUtils;
import com.weldano.sunmobile.base.IResultBackListener;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.model.app.ask.KnowAnswerEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.util.DateUtil;
import com.weldano.sunmobile.utils.widget.CircleImageView;
import com.weldano.sunmobile.utils.widget.NoScrollGridView;

import java.util.List;

/**
 * 问题详情的回答列表：点赞、删除自己的回答、提问人采纳最佳答案，回调给页面处理
 */
public class AskInfoAdapter extends BaseListAdapter<KnowAnswerEntity> {

    private Activity mActivity;
    /**
     * The listeners receive the row position, not the answer, so the screen must look the item up
     * in the same list it passed here.
     */
    private IResultBackListener mZanListener, mDeleteListener, mBestListener;
    /**
     * Both flags start false and are read only when a row is drawn, so rows drawn earlier keep
     * their old controls until the list redraws.
     */
    private boolean isQuestionSolved;
    private boolean isAuthur;

    public AskInfoAdapter(Activity activity, List<KnowAnswerEntity> list, IResultBackListener zanListener,
                          IResultBackListener deleteListener, IResultBackListener bestListener) {
        super(activity, list);
        mActivity = activity;
        mZanListener = zanListener;
        mDeleteListener = deleteListener;
        mBestListener = bestListener;
    }

    public void setQuestionSolved(boolean questionSolved) {
        isQuestionSolved = questionSolved;
    }

    public void setAuthur(boolean authur) {
        isAuthur = authur;
    }

    @Override
    protected int getLayout() {
        return R.layout.ask_adp_askinfo;
    }

    @Override
    protected ViewHolder getViewHolder(View itemView) {
        return new AnswerViewHolder(itemView);
    }

    @Override
    protected void initializeViews(final KnowAnswerEntity answer, ViewHolder holder, final int position) {
        AnswerViewHolder viewHolder = (AnswerViewHolder) holder;
        // The author id is captured once, so the head click and the own-answer test below use the
        // same value.
        final int userId = answer.getUserEntity().getUserId();
        ViewUtils.setHeadImg(viewHolder.civHead, answer.getUserEntity().getUserImg());
        viewHolder.civHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentJumpUtil.jumpPersonInfoIntent(context, userId);
            }
        });
        viewHolder.tvName.setText(answer.getUserEntity().getUserName());
        // The pattern yyyy-MM-dd HH:mm shows the hour on a 24-hour clock.
        viewHolder.tvTime.setText(DateUtil.getStringByFormat(answer.getCreateDate(), "yyyy-MM-dd HH:mm"));
        viewHolder.tvContent.setText(answer.getContent());
        // The grid is hidden when there are no images, so a recycled row does not keep the
        // previous answer's pictures.
        if (answer.getKnowImgList() != null && answer.getKnowImgList().size() > 0) {
            // 180 is a design-pixel width scaled to the screen by AutoUtils, or passed unchanged
            // when no design width is known.
            ViewUtils.showImages(mActivity, viewHolder.gvImg, answer.getKnowImgList(), AutoUtils.getPercentWidthSize(180));
            viewHolder.gvImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.gvImg.setVisibility(View.GONE);
        }
        viewHolder.tvBest.setVisibility(answer.isBestAnswer() ? View.VISIBLE : View.GONE);

        viewHolder.tvZan.setText(String.valueOf(answer.getZanTotal()));
        // A zan id above 0 marks the answer as praised and switches the icon state.
        ViewUtils.updateLeftPraiseUI(viewHolder.tvZan, answer.getZanId() > 0);
        viewHolder.tvZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final per call, so each recycled row's listener reports the row it
                // was last drawn for.
                mZanListener.resultBack(position);
            }
        });

        // Only the asker of an unsolved question may pick another user's answer as the best.
        boolean isOwnAnswer = userId == AppConstants.loginUserEntity.getUserId();
        // For example, when the asker views an unsolved question, another user's answer shows the
        // button but the asker's own answer does not; after setQuestionSolved(true) and a redraw,
        // no row shows it.
        viewHolder.tvSetBest.setVisibility(isAuthur && !isQuestionSolved && !isOwnAnswer ? View.VISIBLE : View.GONE);
        viewHolder.tvSetBest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBestListener.resultBack(position);
            }
        });
        // Users may delete their own answers unless it was chosen as the best.
        viewHolder.ivDel.setVisibility(isOwnAnswer && !answer.isBestAnswer() ? View.VISIBLE : View.GONE);
        viewHolder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeleteListener.resultBack(position);
            }
        });
    }

    static class AnswerViewHolder extends ViewHolder {
        CircleImageView civHead;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        NoScrollGridView gvImg;
        TextView tvBest;
        TextView tvZan;
        TextView tvSetBest;
        ImageView ivDel;

        AnswerViewHolder(View view) {
            civHead = (CircleImageView) view.findViewById(R.id.ask_civ_head);
            tvName = (TextView) view.findViewById(R.id.ask_tv_name);
            tvTime = (TextView) view.findViewById(R.id.ask_tv_time);
            tvContent = (TextView) view.findViewById(R.id.ask_tv_context);
            gvImg = (NoScrollGridView) view.findViewById(R.id.ask_nsgv_img);
            tvBest = (TextView) view.findViewById(R.id.ask_tv_best);
            tvZan = (TextView) view.findViewById(R.id.ask_tv_zan);
            tvSetBest = (TextView) view.findViewById(R.id.ask_tv_setbest);
            ivDel = (ImageView) view.findViewById(R.id.ask_iv_del);
        }
    }
}
