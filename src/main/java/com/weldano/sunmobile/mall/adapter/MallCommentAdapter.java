/*
 * Renders each GoodsCommentsEntity as one row showing a head image, name, date, level and comment
 * text. The three overrides supply BaseListAdapter with the row layout, the holder for that layout
 * and the per-row binding.
 */
package com.weldano.sunmobile.mall.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.model.app.mall.GoodsCommentsEntity;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.widget.CircleImageView;

import java.util.List;

/**
 * Mall: comments of one goods item.
 */
public class MallCommentAdapter extends BaseListAdapter<GoodsCommentsEntity> {

    public MallCommentAdapter(Activity activity, List<GoodsCommentsEntity> list) {
        super(activity, list);
    }

    @Override
    protected int getLayout() {
        return R.layout.mall_adp_comment;
    }

    @Override
    protected ViewHolder getViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void initializeViews(GoodsCommentsEntity comment, BaseListAdapter.ViewHolder holder, int position) {
        // The cast holds because getViewHolder in this class only ever builds this class's own
        // ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        ViewUtils.setHeadImg(viewHolder.civHead, comment.getUserImg());
        viewHolder.tvName.setText(comment.getUserName());
        viewHolder.tvDate.setText(comment.getCreateDate());
        // The level is passed into the mall_comment_level format string, so that string needs one
        // placeholder that fits the level's type.
        viewHolder.tvLevel.setText(context.getString(R.string.mall_comment_level, comment.getCommentsLevel()));
        viewHolder.tvContent.setText(comment.getComments());
    }

    /**
     * Looks up each row view by id once, when the holder is built, so initializeViews only has to
     * set content.
     */
    static class ViewHolder extends BaseListAdapter.ViewHolder {
        CircleImageView civHead;
        TextView tvName;
        TextView tvDate;
        TextView tvLevel;
        TextView tvContent;

        ViewHolder(View view) {
            civHead = (CircleImageView) view.findViewById(R.id.civ_comment_head);
            tvName = (TextView) view.findViewById(R.id.tv_comment_name);
            tvDate = (TextView) view.findViewById(R.id.tv_comment_date);
            tvLevel = (TextView) view.findViewById(R.id.tv_comment_level);
            tvContent = (TextView) view.findViewById(R.id.tv_comment_content);
        }
    }
}
