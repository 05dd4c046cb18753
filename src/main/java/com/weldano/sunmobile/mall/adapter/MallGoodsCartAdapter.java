/*
 * Shows the cart's goods rows, each with a check mark and a quantity stepper. The check toggles
 * one of two flags on the GoodsEntity: selected in normal mode, delete in delete mode. isDelete
 * decides which flag is drawn and which is flipped. A quantity change goes to the server through
 * the MallActionImpl given by the creator. The row and the global cart count change only when the
 * server reports success.
 */
package com.weldano.sunmobile.mall.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.IResultBackListener;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.mall.MallActionImpl;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.app.mall.GoodsEntity;
import com.weldano.sunmobile.utils.AppConstants;

import java.util.List;

/**
 * Cart rows: a check (picked for exchange, or in edit mode marked for delete), and a quantity
 * stepper that saves through editGoods; every change is reported to the IResultBackListener.
 */
public class MallGoodsCartAdapter extends BaseListAdapter<GoodsEntity> {
    /** editGoods type that sets a row's quantity (0 deletes). */
    private static final int EDIT_TYPE_NUMBER = 1;

    /**
     * Supplied by the creator rather than built here, so edits go through the caller's instance.
     */
    private MallActionImpl mActionImpl;
    /**
     * May stay null; resultBack checks for null before each call.
     */
    private IResultBackListener mIResultBackListener;
    /**
     * When false, rows show and flip the selected flag; when true, the delete flag. Both flags
     * live on each GoodsEntity, so switching modes keeps the marks made in the other mode.
     */
    private boolean isDelete = false;

    public MallGoodsCartAdapter(Activity activity, List<GoodsEntity> list, MallActionImpl actionImpl) {
        super(activity, list);
        mActionImpl = actionImpl;
    }

    public void setIResultBackListener(IResultBackListener listener) {
        mIResultBackListener = listener;
    }

    /** Switches between exchange mode and delete mode. */
    public void setDelete(boolean delete) {
        isDelete = delete;
        notifyDataSetChanged();
    }

    /**
     * Sets the delete flag on every row whatever the current mode; only delete mode shows the
     * result. No resultBack call is made here.
     */
    public void setAllDelete(boolean allDelete) {
        for (GoodsEntity goods : mList) {
            goods.setDelete(allDelete);
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the selected flag on every row whatever the current mode, without calling resultBack.
     */
    public void setAllChoice(boolean allChoice) {
        for (GoodsEntity goods : mList) {
            goods.setSelected(allChoice);
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getLayout() {
        return R.layout.mall_adp_cart;
    }

    @Override
    protected ViewHolder getViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void initializeViews(final GoodsEntity goods, BaseListAdapter.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ImageLoad.getInstance().displayImage(context, viewHolder.ivGoodsImg, goods.getGoodsImg(),
                R.drawable.default_course_270, R.drawable.default_course_270);
        viewHolder.tvGoodsName.setText(goods.getGoodsName());
        viewHolder.tvGoodsCredits.setText(String.valueOf(goods.getGoodsCredits()));
        viewHolder.tvGoodsNum.setText(String.valueOf(goods.getGoodsNumber()));
        // Shows the flag for the current mode only. For example, in delete mode a row picked for
        // exchange but not marked for deletion is drawn unchecked.
        viewHolder.ivChoice.setSelected(isDelete ? goods.isDelete() : goods.isSelected());
        // Listeners are set again on every bind, so a reused row view acts on the goods and
        // position of its latest bind.
        viewHolder.ivChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDelete) {
                    goods.setDelete(!goods.isDelete());
                } else {
                    goods.setSelected(!goods.isSelected());
                }
                // The list is redrawn before the listener hears of the change, so the flag has
                // already flipped by the time the listener reads the list.
                notifyDataSetChanged();
                resultBack(position);
            }
        });
        viewHolder.tvMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row with quantity 1 ignores minus, so this stepper never sends a quantity of
                // 0.
                if (goods.getGoodsNumber() > 1) {
                    changeNumber(goods, -1, position);
                }
            }
        });
        viewHolder.tvPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus has no upper limit in this code.
                changeNumber(goods, 1, position);
            }
        });
    }

    /** Saves the new quantity; the row, the cart badge and the totals change once the server agrees. */
    private void changeNumber(final GoodsEntity goods, final int change, final int position) {
        // The target is computed from the quantity held now; for example, quantity 3 with a change
        // of -1 sends 2.
        final int number = goods.getGoodsNumber() + change;
        // The goods id is sent as a string, and the quantity as the full new value rather than the
        // step.
        mActionImpl.editGoods(String.valueOf(goods.getGoodsId()), number, EDIT_TYPE_NUMBER, new IActionCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response, Object... args) {
                // Local state changes only here, after success; on failure the row keeps its old
                // quantity.
                goods.setGoodsNumber(number);
                // The global cart count moves by the step, not by the new quantity. For example,
                // going from 2 to 3 adds 1.
                AppConstants.MALL_GOODS_CAR_NUM += change;
                notifyDataSetChanged();
                resultBack(position);
            }

            // A failed save leaves the row, the cart count and the listener untouched.
            @Override
            public void onFailure(String errorCode, String errorMessage) {
            }
        });
    }

    private void resultBack(int position) {
        if (mIResultBackListener != null) {
            mIResultBackListener.resultBack(position);
        }
    }

    /**
     * Looks up the seven row views once, when the holder is made for a row view.
     */
    static class ViewHolder extends BaseListAdapter.ViewHolder {
        ImageView ivChoice;
        ImageView ivGoodsImg;
        TextView tvGoodsName;
        TextView tvGoodsCredits;
        TextView tvMinus;
        TextView tvGoodsNum;
        TextView tvPlus;

        ViewHolder(View view) {
            ivChoice = (ImageView) view.findViewById(R.id.iv_cart_choice);
            ivGoodsImg = (ImageView) view.findViewById(R.id.iv_goods_img);
            tvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
            tvGoodsCredits = (TextView) view.findViewById(R.id.tv_goods_credits);
            tvMinus = (TextView) view.findViewById(R.id.tv_cart_minus);
            tvGoodsNum = (TextView) view.findViewById(R.id.tv_goods_num);
            tvPlus = (TextView) view.findViewById(R.id.tv_cart_plus);
        }
    }
}
