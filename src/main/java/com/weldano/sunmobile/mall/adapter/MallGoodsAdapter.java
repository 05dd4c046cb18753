/*
 * Binds each goods item to one row: image, name, credit count and an optional quantity label
 * written as "X" plus the number. It fills in the BaseListAdapter hooks for the row layout, the
 * holder and the per-item binding. The isShowNum flag is read on every bind, so it controls all
 * rows bound after it is set.
 */
package com.weldano.sunmobile.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.app.BaseActivity;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.model.app.mall.GoodsEntity;

import java.util.List;

/**
 * 商城 商品列表Adapter
 */
public class MallGoodsAdapter extends BaseListAdapter<GoodsEntity> {
    /**
     * Defaults to true, so the quantity label shows unless setShowNum(false) is called.
     */
    private boolean isShowNum = true;

    public MallGoodsAdapter(BaseActivity context, List<GoodsEntity> list) {
        super(context, list);
    }

    @Override
    protected int getLayout() {
        return R.layout.mall_adp_order_sure;
    }

    @Override
    protected ViewHolder getViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void initializeViews(GoodsEntity mallEntity, BaseListAdapter.ViewHolder holder, int position) {
        // The cast relies on the holder having been built by getViewHolder above.
        ViewHolder viewHolder = (ViewHolder) holder;
        // 商品图片
        ImageLoad.getInstance().displayImage(context, viewHolder.ivGoodsImg,
                mallEntity.getGoodsImg(), R.drawable.default_course_270, R.drawable.default_course_270);
        // 商品名称
        viewHolder.tvGoodsName.setText(mallEntity.getGoodsName());
        // 商品积分
        viewHolder.tvGoodsCredits.setText(String.valueOf(mallEntity.getGoodsCredits()));
        // 商品个数
        if (isShowNum) {
            // Both branches set visibility explicitly, so a row's label state depends only on the
            // current flag and not on an earlier bind.
            viewHolder.tvGoodsNum.setVisibility(View.VISIBLE);
            // A goods number of 3 gives the text "X3".
            String str = "X" + mallEntity.getGoodsNumber();
            viewHolder.tvGoodsNum.setText(str);
        } else {
            viewHolder.tvGoodsNum.setVisibility(View.GONE);
        }
    }

    public boolean isShowNum() {
        return isShowNum;
    }

    /**
     * Only stores the flag; rows already bound keep their state until they are bound again.
     */
    public void setShowNum(boolean showNum) {
        isShowNum = showNum;
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {

        @Bind(R.id.iv_goods_img)
        ImageView ivGoodsImg;
        @Bind(R.id.tv_goods_num)
        TextView tvGoodsNum;
        @Bind(R.id.tv_goods_name)
        TextView tvGoodsName;
        @Bind(R.id.tv_goods_credits)
        TextView tvGoodsCredits;

        ViewHolder(View view) {
            // Fills the @Bind fields by looking up each id inside the row view.
            ButterKnife.bind(this, view);
        }
    }
}
