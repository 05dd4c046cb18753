/*
 * Shows a user's past exam attempts, one row per history entity, each with its submit time, a
 * final score in two text sizes and a status label. initializeViews formats the date and score,
 * then either maps the status code to a label and color through initExamineState or, for an
 * unsubmitted attempt, shows a not-submitted label. The span objects are created once and reused
 * on each row's new SpannableString.
 */
package com.weldano.sunmobile.examine.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.model.app.examine.ExamineResultHistoryEntity;
import com.weldano.sunmobile.utils.ColorArgbConstants;
import com.weldano.sunmobile.utils.util.DateUtil;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.util.List;

public class ExamineTestHistoryAdapter extends BaseListAdapter<ExamineResultHistoryEntity> {

    /** 成绩字体颜色 绿色 */
    private ForegroundColorSpan mIntColorSpan = new ForegroundColorSpan(ColorArgbConstants.COLOR_46BC62);
    /** 成绩单位字体颜色 深灰色 */
    private ForegroundColorSpan mStringColorSpan = new ForegroundColorSpan(ColorArgbConstants.COLOR_323232);
    /** 成绩字体大小 */
    private TextAppearanceSpan mIntScoreSpan;
    /** 成绩单位字体大小 */
    private TextAppearanceSpan mStringScoreSpan;


    /**
     * The text-size spans need a Context to resolve their styles, so they are built here instead
     * of with the color spans.
     */
    public ExamineTestHistoryAdapter(Context context, List<ExamineResultHistoryEntity> list) {
        super(context, list);
        mIntScoreSpan = new TextAppearanceSpan(context, R.style.style_text_size_20sp);
        mStringScoreSpan = new TextAppearanceSpan(context, R.style.style_text_size_14sp);
    }

    @Override
    protected int getLayout() {
        return R.layout.examine_adp_test_history;
    }

    @Override
    protected ViewHolder getViewHolder(View itemView) {
        return new ExamineTestHistoryAdapter.ViewHolder(itemView);
    }

    @Override
    protected void initializeViews(ExamineResultHistoryEntity historyEntity, BaseListAdapter.ViewHolder holder, int position) {
        ExamineTestHistoryAdapter.ViewHolder viewHolder = (ExamineTestHistoryAdapter.ViewHolder) holder;

        String date = DateUtil.getStringByFormat(historyEntity.getSubmitDate(), "yyyy-MM-dd HH:mm");
        viewHolder.tvTestDate.setText(date);
        double historyFinalScore = historyEntity.getHistoryFinalScore();
        // The score is formatted with scale 1; while the attempt is still being assessed it is
        // replaced by "--", so no provisional number shows.
        String score = StrUtil.getScale(1, historyFinalScore, true);
        if ("ASSESSING".equals(historyEntity.getHistoryStatus())) {
            score = "--";
        }

        // The spans assume the formatted string begins with the score: for score "86.5", the first
        // 4 characters get the 20sp style and score color, and everything after them gets the 14sp
        // style and the other color.
        SpannableString styledText = new SpannableString(context.getResources().getString(R.string.examine_final_score, score));
        styledText.setSpan(mIntScoreSpan, 0, score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(mIntColorSpan, 0, score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(mStringScoreSpan, score.length(), styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(mStringColorSpan, score.length(), styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        viewHolder.tvTestFinalScore.setText(styledText, TextView.BufferType.SPANNABLE);

        // Only submitted attempts, where isSubmit is 1, show their result status; any other value
        // shows the not-submitted label with the arrow visible.
        if (historyEntity.getIsSubmit() == 1) {
            initExamineState(viewHolder.tvTestStatus, viewHolder.ivTestJump, historyEntity.getHistoryStatus());
        } else {
            viewHolder.ivTestJump.setVisibility(View.VISIBLE);
            viewHolder.tvTestStatus.setVisibility(View.VISIBLE);
            viewHolder.tvTestStatus.setText(context.getResources().getString(R.string.examine_state_not_submit));
            viewHolder.tvTestStatus.setTextColor(ColorArgbConstants.COLOR_EE524D);
        }
    }


    private void initExamineState(TextView textView, ImageView ivMore, String status) {
        // A value of -1 means no label, so a null status, NOTSTART or any code not listed keeps
        // both at -1 and hides the label.
        int resString = -1;
        int resColor = -1;
        // The arrow is shown first and hidden only for ASSESSING, so a recycled row that was
        // assessing gets its arrow back.
        ivMore.setVisibility(View.VISIBLE);
        if (status != null) {
            switch (status) {
                case "P":
                    resString = R.string.examine_state_pass;
                    resColor = ColorArgbConstants.COLOR_46BC62;
                    break;
                case "F":
                    resString = R.string.examine_state_not_pass;
                    resColor = ColorArgbConstants.COLOR_EE524D;
                    break;
                case "NOTSTART":
                    /** 未开考 */
                    break;
                case "ASSESSING":
                    resString = R.string.examine_state_assessing;
                    resColor = ColorArgbConstants.COLOR_EE524D;
                    ivMore.setVisibility(View.GONE);
                    break;
            }
        }

        if (resString != -1 && resColor != -1) {
            textView.setVisibility(View.VISIBLE);
            textView.setTextColor(resColor);
            textView.setText(resString);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Shadows BaseListAdapter.ViewHolder inside this adapter, which is why initializeViews names
     * both types with their outer class.
     */
    static class ViewHolder extends BaseListAdapter.ViewHolder {
        @Bind(R.id.tv_test_date)
        TextView tvTestDate;
        @Bind(R.id.tv_test_final_score)
        TextView tvTestFinalScore;
        @Bind(R.id.tv_test_status)
        TextView tvTestStatus;
        @Bind(R.id.iv_test_jump)
        ImageView ivTestJump;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
