/*
 * Fills one row per MineRelationEntity: a head image that opens the user's profile, the name, a
 * description line and a follow button. A row for the logged-in user hides the button. Otherwise a
 * tap sends attentionOrCancelUser through the shared IMineActionImpl, and a response with code 0
 * writes the returned status into the entity, then redraws the list. Because row views are reused,
 * every visible property and listener is set again each time a row is drawn.
 */
package com.weldano.sunmobile.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.model.api.MineAttentionApiResponse;
import com.weldano.sunmobile.model.app.mine.MineRelationEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.widget.CircleImageView;

import java.util.List;

/**
 * 人脉列表：头像、姓名、部门或签名，以及关注按钮（0 未关注，1 已关注，2 好友）
 */
public class MineAttentionAdapter extends BaseListAdapter<MineRelationEntity> {

    /**
     * The same request object the owning activity uses, passed in so follow toggles go through it.
     */
    private IMineActionImpl mActionImpl;
    /** "DEPART" 列表显示部门，其他列表显示签名 */
    private String mType;

    /**
     * The type string only decides which text the description line shows; any value other than
     * API_MINE_ATTENTION_DEPARTMENT shows the signature.
     */
    public MineAttentionAdapter(IMineActionImpl actionImpl, Context context, List<MineRelationEntity> list, String type) {
        super(context, list);
        mActionImpl = actionImpl;
        mType = type;
    }

    @Override
    protected int getLayout() {
        return R.layout.mine_adp_attention;
    }

    @Override
    protected ViewHolder getViewHolder(View itemView) {
        return new AttentionViewHolder(itemView);
    }

    @Override
    protected void initializeViews(final MineRelationEntity entity, ViewHolder holder, int position) {
        AttentionViewHolder viewHolder = (AttentionViewHolder) holder;
        ViewUtils.setHeadImg(viewHolder.civHead, entity.getUserImg());
        // The listener closes over this row's final entity; rebinding a reused view replaces it,
        // so a tap always opens the user that is currently shown.
        viewHolder.civHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentJumpUtil.jumpPersonInfoIntent(context, entity.getUserId());
            }
        });
        viewHolder.tvName.setText(entity.getUserName());
        // Comparing the constant against mType avoids a null dereference when type is null, which
        // then falls back to the signature.
        viewHolder.tvDesc.setText(ApiConstants.API_MINE_ATTENTION_DEPARTMENT.equals(mType) ? entity.getDepartName() : entity.getSign());

        // No follow button on the user's own row.
        if (entity.getUserId() == AppConstants.loginUserEntity.getUserId()) {
            viewHolder.tvAttention.setVisibility(View.GONE);
            return;
        }
        // Reset to visible because a reused view may still be hidden from an earlier own-user row.
        viewHolder.tvAttention.setVisibility(View.VISIBLE);
        int status = entity.getAttentionStatus();
        // Any non-zero status draws the button selected, so status 1 and status 2 share the
        // selected look and differ only in text.
        viewHolder.tvAttention.setSelected(status != 0);
        // Status 2 gives mine_friend, 1 gives mine_already_attention, and 0 or any other value
        // gives mine_no_attention.
        viewHolder.tvAttention.setText(status == 2 ? R.string.mine_friend
                : status == 1 ? R.string.mine_already_attention : R.string.mine_no_attention);
        viewHolder.tvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server's answer decides the new state; the row does not flip locally, so a
                // failure or a non-zero code leaves the button as it was.
                mActionImpl.attentionOrCancelUser(entity.getUserId(), new IApiCallbackListener<MineAttentionApiResponse>() {
                    @Override
                    public void onSuccess(MineAttentionApiResponse response) {
                        if (response.getCode() == 0) {
                            // Writing the returned status into the entity and redrawing all rows
                            // keeps the button correct when this row is bound again later.
                            entity.setAttentionStatus(response.getAttentionStatus());
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                    }
                });
            }
        });
    }

    static class AttentionViewHolder extends ViewHolder {
        CircleImageView civHead;
        TextView tvName;
        TextView tvDesc;
        TextView tvAttention;

        /**
         * The four views are looked up once, when the holder is built, and initializeViews then
         * only sets their content; a view of another class under one of these ids makes the cast
         * throw.
         */
        AttentionViewHolder(View view) {
            civHead = (CircleImageView) view.findViewById(R.id.mine_head_img_civ);
            tvName = (TextView) view.findViewById(R.id.mine_tv_attention_name);
            tvDesc = (TextView) view.findViewById(R.id.mine_tv_attention_desc);
            tvAttention = (TextView) view.findViewById(R.id.mine_info_btn);
        }
    }
}
