/*
 * Fills each training class row with its image, name, start-to-end date range and enroll state
 * text. The holder caches the four views once, and initializeViews rewrites them on every bind.
 */
package com.weldano.sunmobile.train.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.model.app.train.CourseListEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.DateUtil;

import java.util.List;

/**
 * 培训课程列表Adapter: 图片、名称、日期和报名状态
 */
public class TrainClassListAdapter extends BaseListAdapter<CourseListEntity> {

    public TrainClassListAdapter(Activity activity, List<CourseListEntity> list) {
        super(activity, list);
    }

    @Override
    protected int getLayout() {
        return R.layout.train_adp_list;
    }

    @Override
    protected BaseListAdapter.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void initializeViews(CourseListEntity course, BaseListAdapter.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The same default drawable is passed for both fallback arguments of displayImage.
        ImageLoad.getInstance().displayImage(context, viewHolder.ivImg, course.getCourseImg(),
                R.drawable.include_course_default, R.drawable.include_course_default);
        viewHolder.tvName.setText(course.getCourseName());
        // Both dates go through DateUtil in yyyy-MM-dd form and become the two format arguments of
        // train_detail_date.
        viewHolder.tvDate.setText(context.getString(R.string.train_detail_date,
                DateUtil.getStringByFormat(course.getStartDate(), "yyyy-MM-dd"),
                DateUtil.getStringByFormat(course.getEndDate(), "yyyy-MM-dd")));
        // getStatusText returns a string resource id, so this uses the setText overload that loads
        // the text from resources.
        viewHolder.tvStatus.setText(getStatusText(course.getEnrollStatus()));
    }

    /**
     * Checks for enrolled, then approving, then rejected. Any other value, including null because
     * equals is called on the constant, falls back to train_not_enrolled.
     */
    private int getStatusText(String enrollStatus) {
        if (AppConstants.TRAIN_ENROLLED.equals(enrollStatus)) {
            return R.string.train_enrolled;
        } else if (AppConstants.TRAIN_ENROLLED_APPROVING.equals(enrollStatus)) {
            return R.string.train_immediately_approving;
        } else if (AppConstants.TRAIN_ENROLLED_REJECTED.equals(enrollStatus)) {
            return R.string.train_immediately_refused;
        }
        return R.string.train_not_enrolled;
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {
        ImageView ivImg;
        TextView tvName;
        TextView tvDate;
        TextView tvStatus;

        /**
         * The four views are looked up once per inflated row.
         */
        ViewHolder(View view) {
            ivImg = (ImageView) view.findViewById(R.id.train_iv_img);
            tvName = (TextView) view.findViewById(R.id.train_tv_name);
            tvDate = (TextView) view.findViewById(R.id.train_tv_date);
            tvStatus = (TextView) view.findViewById(R.id.train_tv_status);
        }
    }
}
