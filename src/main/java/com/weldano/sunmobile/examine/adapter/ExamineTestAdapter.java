/*
 * Shows each exam row with its activity name and a date range. The range is built by putting the
 * formatted start and end dates into one string resource.
 */
package com.weldano.sunmobile.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.model.app.examine.ExamineTestEntity;
import com.weldano.sunmobile.utils.util.DateUtil;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.util.List;

/**
 * 考试列表：名称和起止时间
 */
public class ExamineTestAdapter extends BaseListAdapter<ExamineTestEntity> {

    public ExamineTestAdapter(Context context, List<ExamineTestEntity> list) {
        super(context, list);
    }

    @Override
    protected int getLayout() {
        return R.layout.examine_adp_test;
    }

    @Override
    protected ViewHolder getViewHolder(View itemView) {
        return new TestViewHolder(itemView);
    }

    @Override
    protected void initializeViews(ExamineTestEntity entity, ViewHolder holder, int position) {
        TestViewHolder viewHolder = (TestViewHolder) holder;
        viewHolder.tvName.setText(entity.getExamActivityName());
        // Both dates go through formatDate before they fill the two arguments of the
        // examine_test_date string.
        viewHolder.tvDate.setText(context.getString(R.string.examine_test_date,
                formatDate(entity.getExamStartDate()), formatDate(entity.getExamEndDate())));
    }

    // Empty dates show as "--", like the detail page.
    private String formatDate(String date) {
        // Non-empty dates are reformatted by DateUtil to the "yyyy-MM-dd HH:mm" pattern; how the
        // input is parsed is left to that helper.
        return StrUtil.isEmpty(date) ? "--" : DateUtil.getStringByFormat(date, "yyyy-MM-dd HH:mm");
    }

    static class TestViewHolder extends ViewHolder {
        TextView tvName;
        TextView tvDate;

        /**
         * Both text views are found once, when the holder is built.
         */
        TestViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_examine_test_name);
            tvDate = (TextView) view.findViewById(R.id.tv_examine_test_date);
        }
    }
}
