/*
 * Binds each goods item to a tab-list row: list image, name, credit count and an exchange-state
 * text. It fills in the BaseListAdapter hooks for the row layout, the holder and the per-item
 * binding. Unlike MallGoodsAdapter, it loads getListImg rather than getGoodsImg and keeps no state
 * of its own.
 */
package com.weldano.sunmobile.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.model.app.mall.GoodsEntity;

import java.util.List;

/**
 * 商城 tab 列表Adapter
 */
public class MallTabAdapter extends BaseListAdapter<GoodsEntity> {

    public MallTabAdapter(Context context, List<GoodsEntity> list) {
        super(context, list);
    }

    @Override
    protected int getLayout() {
        return R.layout.mall_adp_tab;
    }

    @Override
    protected ViewHolder getViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void initializeViews(final GoodsEntity mallEntity, BaseListAdapter.ViewHolder holder, final int position) {
        // The cast relies on the holder having been built by getViewHolder above.
        ViewHolder viewHolder = (ViewHolder) holder;
        // 商品图片
        ImageLoad.getInstance().displayImage(context, viewHolder.ivGoodsImg,
                mallEntity.getListImg(), R.drawable.default_course_270, R.drawable.default_course_270);
        // 商品名称
        viewHolder.tvGoodsName.setText(mallEntity.getGoodsName());
        // 商品积分
        viewHolder.tvGoodsCredits.setText(String.valueOf(mallEntity.getGoodsCredits()));
        // 商品是否兑换
        if (mallEntity.getIsExchange() == 1) {
            // Only an isExchange value of exactly 1 selects the yes string; any other value, such
            // as 0 or 2, falls to the else branch.
            viewHolder.tvGoodsChange.setText(R.string.mall_change_state_yes);
        } else {
            viewHolder.tvGoodsChange.setText(R.string.mall_change_state_no);
        }
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {

        @Bind(R.id.iv_goods_img)
        ImageView ivGoodsImg;
        @Bind(R.id.tv_goods_name)
        TextView tvGoodsName;
        @Bind(R.id.tv_goods_change)
        TextView tvGoodsChange;
        @Bind(R.id.tv_goods_credits)
        TextView tvGoodsCredits;

        ViewHolder(View view) {
            // Fills the four @Bind fields by id from the row view.
            ButterKnife.bind(this, view);
        }

    }
}
