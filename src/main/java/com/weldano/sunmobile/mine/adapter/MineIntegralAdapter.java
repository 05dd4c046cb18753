/*
 * Fills one row of the credit ranking per RankListEntity: the rank number, a head image that opens
 * the user's profile, the name and the point total. Rows are drawn from views the holder found
 * once, and the click listener is replaced every time a row is bound.
 */
package com.weldano.sunmobile.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.model.app.mine.RankListEntity;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.widget.CircleImageView;

import java.util.List;

/**
 * 积分排行榜：名次、头像、姓名、积分
 */
public class MineIntegralAdapter extends BaseListAdapter<RankListEntity> {

    public MineIntegralAdapter(Activity activity, List<RankListEntity> list) {
        super(activity, list);
    }

    @Override
    protected int getLayout() {
        return R.layout.mine_adp_integral;
    }

    @Override
    protected ViewHolder getViewHolder(View itemView) {
        return new RankViewHolder(itemView);
    }

    @Override
    protected void initializeViews(final RankListEntity entity, ViewHolder holder, int position) {
        RankViewHolder viewHolder = (RankViewHolder) holder;
        // String.valueOf makes setText show the number as text; an int passed straight in would
        // select TextView's setText(int), which looks the value up as a string resource id. A rank
        // of 3 is shown as "3".
        viewHolder.tvRank.setText(String.valueOf(entity.getCreditRank()));
        ViewUtils.setHeadImg(viewHolder.civHead, entity.getUserImg());
        // The listener captures this row's entity, and binding the row again replaces it, so a
        // reused view opens the user it now shows.
        viewHolder.civHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentJumpUtil.jumpPersonInfoIntent(context, entity.getUserId());
            }
        });
        viewHolder.tvName.setText(entity.getUserName());
        // Same reason as the rank: the point value is turned into text before setText.
        viewHolder.tvPoint.setText(String.valueOf(entity.getCreditPoint()));
    }

    static class RankViewHolder extends ViewHolder {
        TextView tvRank;
        CircleImageView civHead;
        TextView tvName;
        TextView tvPoint;

        /**
         * tv_rank_integral, civ_head_img and tv_sum_integral also name the header's views; this
         * lookup searches only the row view, so it finds the row's own copies.
         */
        RankViewHolder(View view) {
            tvRank = (TextView) view.findViewById(R.id.tv_rank_integral);
            civHead = (CircleImageView) view.findViewById(R.id.civ_head_img);
            tvName = (TextView) view.findViewById(R.id.tv_name_integral);
            tvPoint = (TextView) view.findViewById(R.id.tv_sum_integral);
        }
    }
}
