/*
 * Shows each survey row with its name and a status label; the label's text and colour depend on
 * whether the survey's status is "C".
 */
package com.weldano.sunmobile.examine.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.model.app.examine.ExamineSurveyEntity;
import com.weldano.sunmobile.utils.ColorArgbConstants;

import java.util.List;

/**
 * 问卷列表：名称和状态，状态 "C" 为已完成
 */
public class ExamineSurveyAdapter extends BaseListAdapter<ExamineSurveyEntity> {

    public ExamineSurveyAdapter(Activity activity, List<ExamineSurveyEntity> list) {
        super(activity, list);
    }

    @Override
    protected int getLayout() {
        return R.layout.examine_adp_survey;
    }

    @Override
    protected ViewHolder getViewHolder(View itemView) {
        return new SurveyViewHolder(itemView);
    }

    @Override
    protected void initializeViews(ExamineSurveyEntity entity, ViewHolder holder, int position) {
        SurveyViewHolder viewHolder = (SurveyViewHolder) holder;
        viewHolder.tvName.setText(entity.getQnName());
        // Only an exact "C" counts as done. Any other value, including null, shows the to-do text
        // with the other colour.
        boolean isDone = "C".equals(entity.getQnStatus());
        viewHolder.tvStatus.setText(isDone ? R.string.examine_survey_done : R.string.examine_survey_todo);
        viewHolder.tvStatus.setTextColor(isDone ? ColorArgbConstants.COLOR_46BC62 : ColorArgbConstants.COLOR_EE524D);
    }

    static class SurveyViewHolder extends ViewHolder {
        TextView tvName;
        TextView tvStatus;

        /**
         * Looks up both views once, when the holder is created, so initializeViews only has to set
         * their content.
         */
        SurveyViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_examine_survey_name);
            tvStatus = (TextView) view.findViewById(R.id.tv_examine_survey_status);
        }
    }
}
