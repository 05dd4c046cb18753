/*
 * Shows the points-mall exchange cart as a list, in which the user selects goods to exchange or,
 * after toggling edit mode with the top-right button, marks goods for deletion. requestData
 * refills mGoodsList in place, because the adapter holds the same list. The adapter toggles
 * per-item selected and delete flags, and updateUI derives the bottom bar, the all-choice state
 * and the credit total from those flags. Before the action button sends a request, it collects ids
 * and quantities into mSelectedGoodsList and mChangeNum; the delete request, the confirmation
 * screen and the finish event later read those values.
 */
package com.weldano.sunmobile.mall;

import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.IResultBackListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.mall.MallActionImpl;
import com.weldano.sunmobile.mall.adapter.MallGoodsCartAdapter;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.MallCartApiResponse;
import com.weldano.sunmobile.model.api.MallOrderDetailApiResponse;
import com.weldano.sunmobile.model.app.mall.GoodsCartEntity;
import com.weldano.sunmobile.model.app.mall.GoodsEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.ActFinishMsgEvent;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function: 积分商城-兑换车
 *
 */
public class MallGoodsCartActivity extends BaseActivityWithTopList
        implements IResultBackListener{
    @Bind(R.id.tv_cart_all_choice) TextView mTvCartAllChoice;
    @Bind(R.id.tv_cart_convert) TextView mTvCartConvert;
    @Bind(R.id.tv_cart_sum) TextView mTvCartSum;
    @Bind(R.id.tv_cart_usable) TextView mTvCartUsable;

    private MallGoodsCartAdapter mAdapter;
    private MallActionImpl mActionImpl;
    private AppPopupWindow mPopupWindow;

    /**
     * The last cart response body; it is null until the first successful load, and updateUI then
     * shows zero available credits.
     */
    private GoodsCartEntity mCartEntity;
    /**
     * Shared by reference with the adapter, so it is only cleared and refilled, never replaced.
     */
    private List<GoodsEntity> mGoodsList;
    /**
     * Goods picked by the most recent getDeleteGoodsIds or getExchangeGoodsIds call;
     * removeSelectedGoods removes exactly these when it is not clearing everything.
     */
    private List<GoodsEntity> mSelectedGoodsList;

    /**
     * These mirror the all-choice button, one per mode; updateUI recomputes the one for the
     * current mode from the item flags.
     */
    private boolean isAllChoice = true;
    private boolean isAllDelete = false;
    private boolean isEditDelete = false;


    /**
     * Sum of goods quantities from the last id collection; for example, items with quantities 2
     * and 3 give 5. It is subtracted from the global cart count after a delete or when the finish
     * event arrives.
     */
    private int mChangeNum;

    @Override
    protected int getLayoutId() {
        return R.layout.mall_act_goods_cart;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // Flips between select-to-exchange and mark-to-delete mode; the adapter is told
                // first so its rows match before the bottom bar is redrawn.
                isEditDelete = !isEditDelete;
                mAdapter.setDelete(isEditDelete);
                updateUI();
            }
        };
    }

    @Override
    public void initData() {
        mPtrFrameLayout.setMode(PtrFrameLayout.Mode.NONE);
        setTopBarTitle(R.string.mall_cart_title);
        setTopRight1Text(R.string.mall_edit_info);
        setTopRight1Visible(true);
        loadMoreFinish(false);

        mTvCartAllChoice.setOnClickListener(this);
        mTvCartConvert.setOnClickListener(this);

        // Both lists must exist before the adapter is built, because the adapter keeps the
        // mGoodsList reference it is given.
        mGoodsList = new ArrayList<>();
        mSelectedGoodsList = new ArrayList<>();
        mActionImpl = new MallActionImpl(this);

        mAdapter = new MallGoodsCartAdapter(this, mGoodsList, mActionImpl);
        mAdapter.setIResultBackListener(this);

        setAdapter(mAdapter);
        requestData();
    }

    private void requestData() {
        mActionImpl.getGoodsCartList(new IActionCallbackListener<MallCartApiResponse>() {
            @Override
            public void onSuccess(MallCartApiResponse mallCartApiResponse, Object... objects) {
                // Ends the refresh indicator on both paths; on success the cart is rebuilt in
                // place, and a null entity or null goods list leaves it empty.
                refreshComplete();
                mGoodsList.clear();
                mCartEntity = mallCartApiResponse.getCartEntity();
                if (null != mCartEntity) {
                    List<GoodsEntity> goodsEntities = mCartEntity.getGoods();
                    if (null != goodsEntities) {
                        mGoodsList.addAll(goodsEntities);
                    }
                }
                updateUI();
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                refreshComplete();
            }
        });
    }

    /**
     * Formats a string resource with the given arguments, and returns an empty string instead of
     * throwing when the resource id is not found.
     */
    private String getTextStr(@StringRes int resId, Object... obj) {
        String text = "";
        try {
            if (null == obj) {
                text = getResources().getString(resId);
            } else {
                text = getResources().getString(resId, obj);
            }
        } catch (Resources.NotFoundException e) {
        }
        return text;
    }

    /**
     * 更新头部
     */
    private void updateUI() {
        // Edit mode hides the credit totals and turns the action button into delete; the
        // all-choice button then shows whether every item is marked for deletion.
        if (isEditDelete) {
            setTopRight1Text(R.string.__picker_done);
            mTvCartSum.setVisibility(View.GONE);
            mTvCartUsable.setVisibility(View.GONE);

            mTvCartConvert.setText(R.string.popup_comment_delete);
            isAllDelete = isAllDelete();
            mTvCartAllChoice.setSelected(isAllDelete);
        } else {
            setTopRight1Text(R.string.mall_edit_info);
            mTvCartSum.setVisibility(View.VISIBLE);
            mTvCartUsable.setVisibility(View.VISIBLE);

            mTvCartConvert.setText(R.string.mall_sure_order);
            // Available credits fall back to 0 before any cart has loaded; the sum counts only
            // selected items.
            mTvCartUsable.setText(getTextStr(R.string.mall_cart_usable, null == mCartEntity ? 0 : mCartEntity.getMyCredits()));
            mTvCartSum.setText(getTextStr(R.string.mall_cart_sum, getTotalCredits()));
            isAllChoice = isAllChoice();
            mTvCartAllChoice.setSelected(isAllChoice);
        }
    }

    @Override
    public void onRefresh() {
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        refreshComplete();
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cart_all_choice:
                // The new state is the opposite of what the button now shows. It goes to the
                // delete flags in edit mode and to the selection flags otherwise, and updateUI
                // then reads it back from the items.
                boolean isAll = !mTvCartAllChoice.isSelected();
                if (isEditDelete) {
                    isAllDelete = isAll;
                    mAdapter.setAllDelete(isAllDelete);
                } else {
                    isAllChoice = isAll;
                    mAdapter.setAllChoice(isAllChoice);
                }
                updateUI();
                break;
            case R.id.tv_cart_convert:
                if(isEditDelete){
                    // Collecting the ids also refills mSelectedGoodsList and mChangeNum, which the
                    // confirmed delete relies on; a null result means nothing is marked.
                    final String goodsIds =  getDeleteGoodsIds();
                    if(StrUtil.isEmpty(goodsIds)){
                        ToastUtil.showToast(getApplication(), R.string.hint_delete_goods);
                    }else{
                        mPopupWindow = new AppPopupWindow();
                        mPopupWindow.setListener(new AppPopupWindow.OnClickPopupListener() {
                            @Override
                            public void onCancelClick(View view) {
                                mPopupWindow.dismiss();
                            }

                            @Override
                            public void onSureClick(View view, String... params) {
                                // The delete request is sent only after the user confirms in the
                                // popup; cancel just closes it.
                                mPopupWindow.dismiss();
                                requestDeleteGoods(goodsIds);
                            }
                        });
                        mPopupWindow.showDeleteGoodsPopup(getWindow());
                    }
                } else{
                    exchangeGoods();
                }
                break;
        }
    }

    /**
     * Adds credits times quantity over selected goods only; for example, selected items at 50×2
     * and 30×1 give 130. An empty list gives 0.
     */
    private int getTotalCredits() {
        int mTotalCredits = 0;
        if (null != mGoodsList && mGoodsList.size() > 0) {
            for (GoodsEntity goodsEntity : mGoodsList) {
                if (goodsEntity.isSelected()) {
                    mTotalCredits += goodsEntity.getGoodsCredits() * goodsEntity.getGoodsNumber();
                }
            }
        }
        return mTotalCredits;
    }

    /**
     * 判断全选
     */
    private boolean isAllDelete() {
        // Returns true only if every item is marked for deletion, and also for an empty list, so
        // the all-choice button shows as selected when the cart is empty.
        boolean isDelete = false;
        if (null != mGoodsList && mGoodsList.size() > 0) {
            isDelete = true;
            for (GoodsEntity goodsEntity : mGoodsList) {
                if (!goodsEntity.isDelete()) {
                    isDelete = false;
                    break;
                }
            }
        } else {
            isDelete = true;
        }

        return isDelete;
    }

    /**
     * Uses the same rule as isAllDelete but on the selection flag: true for an empty list, or when
     * no item is unselected.
     */
    private boolean isAllChoice() {
        boolean isSelected = false;
        if (null != mGoodsList && mGoodsList.size() > 0) {
            isSelected = true;
            for (GoodsEntity goodsEntity : mGoodsList) {
                if (!goodsEntity.isSelected()) {
                    isSelected = false;
                    break;
                }
            }
        } else {
            isSelected = true;
        }
        return isSelected;
    }

    /**
     * 兑换商品
     */
    private void exchangeGoods() {
        // The ids and credit total are captured before the request, so the success callback
        // forwards the same values the server was sent.
        final String goodsIds = getExchangeGoodsIds();
        final int totalCredits = getTotalCredits();
        if (StrUtil.isEmpty(goodsIds)) {
            ToastUtil.showToast(getApplication(), R.string.hint_choice_goods);
        } else {
            mActionImpl.exchangeGoods(goodsIds, totalCredits, new IActionCallbackListener<MallOrderDetailApiResponse>() {
                @Override
                public void onSuccess(MallOrderDetailApiResponse mallGoodsOrderApiResponse, Object... objects) {
                    // Only an isExchange value of 1 opens the order confirmation screen, which
                    // receives the response, total credits, id list and quantity count; any other
                    // value shows a toast.
                    if (mallGoodsOrderApiResponse.getIsExchange() == 1) {
                        Intent intent = new Intent(getApplicationContext(), MallSureOrderActivity.class);
                        intent.putExtra("MallContactApiResponse", mallGoodsOrderApiResponse);
                        intent.putExtra("totalCredits", totalCredits);
                        intent.putExtra("goodsIds", goodsIds);
                        intent.putExtra("goodsNum", mChangeNum);
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(getApplication(), R.string.hint_exchange_not);
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                }
            });
        }
    }

    /**
     * 删除商品
     */
    private void requestDeleteGoods(final String goodsIds) {
        // editGoods is sent the delete ids, their quantity total and 0. On success, the goods
        // collected by getDeleteGoodsIds are dropped locally and the global cart count is lowered
        // by the same quantity.
        if(!StrUtil.isEmpty(goodsIds)){
            showProgressDialog(R.string.alert_delete_upLoading);
            mActionImpl.editGoods(goodsIds, mChangeNum, 0, new IActionCallbackListener<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse apiResponse, Object... objects) {
                    dismissDialog();

                    removeSelectedGoods(isAllDelete);
                    AppConstants.MALL_GOODS_CAR_NUM -= mChangeNum;
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    dismissDialog();
                }
            });
        }
    }

    /**
     * Builds a comma-joined list of the ids of goods marked for deletion; for example, ids 7 and 9
     * give "7,9" once the trailing comma is cut. Returns null when none are marked, and as a side
     * effect resets and refills mSelectedGoodsList and mChangeNum.
     */
    private String getDeleteGoodsIds() {
        String strIds = "";
        mSelectedGoodsList.clear();
        mChangeNum = 0;
        if (null != mGoodsList && mGoodsList.size() > 0) {
            for (GoodsEntity goodsEntity : mGoodsList) {
                if (goodsEntity.isDelete()) {
                    mSelectedGoodsList.add(goodsEntity);
                    strIds += goodsEntity.getGoodsId()+ ",";
                    mChangeNum += goodsEntity.getGoodsNumber();
                }
            }
        }

        return StrUtil.isEmpty(strIds) ? null :strIds.substring(0, strIds.length() - 1);
    }

    /**
     * Works like getDeleteGoodsIds but picks goods by their selected flag, for exchangeGoods.
     */
    private String getExchangeGoodsIds() {
        String strIds = "";
        mSelectedGoodsList.clear();
        mChangeNum = 0;
        if (null != mGoodsList && mGoodsList.size() > 0) {
            for (GoodsEntity goodsEntity : mGoodsList) {
                if (goodsEntity.isSelected()) {
                    mSelectedGoodsList.add(goodsEntity);
                    strIds += goodsEntity.getGoodsId() + ",";
                    mChangeNum += goodsEntity.getGoodsNumber();
                }
            }
        }

        return StrUtil.isEmpty(strIds) ? null :strIds.substring(0, strIds.length() - 1);
    }

    /**
     * With isAll the whole cart is cleared; otherwise only the goods from the last id collection
     * are removed, by equality, from the shared list before the adapter redraws.
     */
    private void removeSelectedGoods(boolean isAll) {
        if(isAll){
            mSelectedGoodsList.clear();
            mGoodsList.clear();
        } else {
            mGoodsList.removeAll(mSelectedGoodsList);
        }
        notifyDataSetChanged();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any exception while reading the tapped position, such as an index outside the list, is
        // caught, so the click does nothing.
        try {
            Intent intent = new Intent(getApplicationContext(), MallGoodsInfoActivity.class);
            intent.putExtra("goodsId", mGoodsList.get(position).getGoodsId());
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the main thread when the finish event arrives: it removes the goods from the last
     * collection (or the whole cart if all were chosen), lowers the global cart count by
     * mChangeNum, and closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishMsgEventMain(ActFinishMsgEvent event) {
        removeSelectedGoods(isAllChoice);
        AppConstants.MALL_GOODS_CAR_NUM -= mChangeNum;
        finish();
    }

    /**
     * Called back by the adapter through the listener set in initData; it only recomputes the
     * bottom bar and top button from the item flags.
     */
    @Override
    public void resultBack(int position) {
        updateUI();
    }

}
