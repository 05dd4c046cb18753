/*
 * Shows one mall order, fetched by the order id from the intent, as a header with the order and
 * consignee details above a list of its goods, plus a bottom menu whose actions depend on the
 * order's status. initData starts a single fetch. Its success stores the response and status and
 * calls initUI, which builds the header and adapter on the first call and then rewrites the texts
 * and the menu. Menu clicks either open a confirmation popup or call the server directly. Each
 * finished action posts an OrderStateMsgEvent with the order id on EventBus and then closes the
 * screen.
 */
package com.weldano.sunmobile.mall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.mall.MallActionImpl;
import com.weldano.sunmobile.mall.adapter.MallGoodsAdapter;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.MallDetailApiResponse;
import com.weldano.sunmobile.model.api.MallPayApiResponse;
import com.weldano.sunmobile.model.app.mall.GoodsEntity;
import com.weldano.sunmobile.model.app.mall.MallContacterEntity;
import com.weldano.sunmobile.utils.eventbus.ApiMsgEvent;
import com.weldano.sunmobile.utils.eventbus.OrderStateMsgEvent;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MallOrderDetailActivity extends BaseActivityWithTopList {
    @Bind(R.id.tv_cancel_order) TextView mTvCancelOrder;
    @Bind(R.id.tv_immediately_change) TextView mTvImmediatelyChange;
    @Bind(R.id.ll_order_menu) LinearLayout mLlOrderMenu;

    private MallDetailApiResponse mMallOrderDetail;
    /**
     * mOrderState stays -1 until the detail arrives, and it is set back to -1 after a cancel.
     * showPayOrCancelOrder sends -1 to its default branch, which hides the menu.
     */
    private int mOrderId, mOrderState = -1;
    private MallActionImpl mActionImpl;
    private MallGoodsAdapter mAdapter;
    private HeaderViewHolder mViewHolder;
    private AppPopupWindow mPopupWindow;
    /**
     * Guards payOrCancelOrder. It is cleared when a request starts and set true again only on
     * failure. After a success the screen finishes, so no second request is sent.
     */
    private boolean isRequestSuccess = true;
    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.mall_act_order_detail;
    }
    @Override
    public void initData() {
        // Mode NONE turns off the pull gestures, so this screen loads only once. onRefresh and
        // onLoadMore only end the refresh state.
        mPtrFrameLayout.setMode(PtrFrameLayout.Mode.NONE);
        // The id falls back to 0 when the extra is missing, and that 0 is still sent to the
        // server.
        mOrderId = getIntent().getIntExtra("orderId", 0);
        mActionImpl = new MallActionImpl(this);
        setTopBarTitle(R.string.mall_order_detail);
        requestData();
    }

    /**
     * refreshComplete runs on both outcomes so the indicator always stops. On failure initUI is
     * not called, so the list never gets an adapter or header.
     */
    private void requestData() {
        mActionImpl.getOrderDetail(mOrderId, new IActionCallbackListener<MallDetailApiResponse>() {
            @Override
            public void onSuccess(MallDetailApiResponse mallOrderApiResponse, Object... args) {
                mMallOrderDetail = mallOrderApiResponse;
                refreshComplete();
                // The status is stored before initUI because showPayOrCancelOrder reads
                // mOrderState.
                mOrderState = mallOrderApiResponse.getStatus();
                initUI();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                refreshComplete();
            }
        });
    }

    /**
     * 判断是否显示支付或者取消支付
     */
    private void showPayOrCancelOrder() {
        // Each call first resets the menu to visible with the cancel button hidden, so redraws do
        // not depend on earlier state. Only status 0 brings the cancel button back. Status 1 keeps
        // the menu with the confirm-receipt label, and statuses 2 and -1 fall to the default
        // branch, which hides the whole menu.
        mLlOrderMenu.setVisibility(View.VISIBLE);
        mTvCancelOrder.setVisibility(View.GONE);
        switch (mOrderState) {
            case 0:
                mLlOrderMenu.setVisibility(View.VISIBLE);
                mTvCancelOrder.setVisibility(View.VISIBLE);
                mTvCancelOrder.setOnClickListener(this);
                mTvImmediatelyChange.setText(R.string.mall_immediately_change);
                mTvImmediatelyChange.setOnClickListener(this);
                break;
            case 1:
                mTvImmediatelyChange.setText(R.string.mall_state_sure_get);
                mTvImmediatelyChange.setOnClickListener(this);
                break;
            // Statuses 3 and 4 only relabel the button and set no click listener here.
            case 3:
                mTvImmediatelyChange.setText(R.string.mall_state_cancel);
                break;
            case 4:
                mTvImmediatelyChange.setText(R.string.mall_state_already_evaluate);
                break;
            default:
                mLlOrderMenu.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * On the first call this inflates the header, binds it, adds it to the list and sets the goods
     * adapter. Later calls reuse these and only rewrite the texts. addHeaderView comes before
     * setAdapter because older ListView versions reject headers added after an adapter is set.
     */
    private void initUI() {
        if (mAdapter == null) {
            View mHeadView = getLayoutInflater().inflate(R.layout.mall_item_order_header, null);
            mAdapter = new MallGoodsAdapter(this, mMallOrderDetail.getGoods());
            mViewHolder = new HeaderViewHolder(mHeadView);
            mLoadMoreListView.addHeaderView(mHeadView);
            setAdapter(mAdapter);
            showContent();
        }
        showPayOrCancelOrder();
        mViewHolder.tvOrderNum.setText(getResources().getString(R.string.mall_order_code, mMallOrderDetail.getOrderCode()));
        mViewHolder.tvOrderDate.setText(getResources().getString(R.string.mall_order_date, mMallOrderDetail.getOrderDate()));
        MallContacterEntity contacter = mMallOrderDetail.getContacter();
        mViewHolder.tvConsignName.setText(contacter.getContacterName());
        mViewHolder.tvConsignAddress.setText(contacter.getContacterAdrr());
        mViewHolder.tvConsignPhone.setText(contacter.getContacterTel());
    }

    @Override
    public void onWidgetClick(View view) {
        // The cancel button always asks for confirmation first. The main button acts on
        // mOrderState: 0 confirms an exchange through a popup, and 1 confirms receipt at once with
        // no popup. Other states do nothing here.
        switch (view.getId()) {
            case R.id.tv_cancel_order:   //取消订单
                mPopupWindow = new AppPopupWindow();
                mPopupWindow.setListener(new AppPopupWindow.OnClickPopupListener() {
                    @Override
                    public void onCancelClick(View view) {
                        mPopupWindow.dismiss();
                    }

                    @Override
                    public void onSureClick(View view, String... params) {
                        // Type 0 takes the cancel branch of payOrCancelOrder.
                        payOrCancelOrder(0);
                    }
                });
                mPopupWindow.showCancelGoodsPopup(getWindow());
                break;
            case R.id.tv_immediately_change: //立即兑换
                switch (mOrderState) {
                    case 0: //弹出兑换商品的确认框
                        mPopupWindow = new AppPopupWindow();
                        mPopupWindow.setListener(new AppPopupWindow.OnClickPopupListener() {
                            @Override
                            public void onCancelClick(View view) {
                                mPopupWindow.dismiss();
                            }

                            @Override
                            public void onSureClick(View view, String... params) {
                                payOrCancelOrder(1); //兑换
                            }
                        });
                        mPopupWindow.showExchangeGoodsPopup(getWindow());
                        break;
                    case 1: //确认收货
                        mActionImpl.sureGoodsGet(mOrderId, new IApiCallbackListener<ApiResponse>() {
                            @Override
                            public void onSuccess(ApiResponse apiResponse) {
                                String codeDesc = apiResponse.getCodeDesc();
                                if (!StrUtil.isEmpty(codeDesc)) {
                                    ToastUtil.showToast(getApplicationContext(), codeDesc);
                                }
                                // Posts the order id with state 2 to EventBus listeners, then
                                // closes this screen.
                                EventBus.getDefault().post(new OrderStateMsgEvent(mOrderId, 2));
                                finish();
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMessage) {
                            }
                        });
                        break;
                }
                break;
        }
    }

    /**取消或者支付订单*/
    private void payOrCancelOrder(final int type) {
        // Type 1 pays and any other value cancels. Both send mOrderId and the order's total
        // credits.
        if(isRequestSuccess) {
            isRequestSuccess = false;
            mActionImpl.payOrCancelOrder(mOrderId, mMallOrderDetail.getTotalCredits(), type, new IActionCallbackListener<MallPayApiResponse>() {
                @Override
                public void onSuccess(MallPayApiResponse mallOrderApiResponse, Object... args) {
                    String codeDesc = mallOrderApiResponse.getCodeDesc();
                    if (!StrUtil.isEmpty(codeDesc)) {
                        ToastUtil.showToast(getApplicationContext(), codeDesc);
                    }
                    // Paying posts state 1 and opens the pay-success screen with the response.
                    // Cancelling sets the status to -1 locally, redraws the menu (which the
                    // default branch hides), then posts state 3.
                    if (type == 1) {
                        EventBus.getDefault().post(new OrderStateMsgEvent(mOrderId, 1));
                        Intent intent = new Intent(getApplicationContext(), MallPaySuccessActivity.class);
                        intent.putExtra("MallPayApiResponse", mallOrderApiResponse);
                        startActivity(intent);
                    } else {
                        mOrderState = -1;
                        mMallOrderDetail.setStatus(mOrderState);
                        showPayOrCancelOrder();
                        EventBus.getDefault().post(new OrderStateMsgEvent(mOrderId, 3));
                    }
                    // Both branches close the screen, so isRequestSuccess is not reset on success.
                    finish();
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    // Resetting only on failure lets the user retry.
                    isRequestSuccess = true;
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        refreshComplete();
    }
    @Override
    public void onLoadMore() {
        refreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            List<GoodsEntity> goodsList = mMallOrderDetail.getGoods();
            // Header rows come first in list positions. With one header, position 1 becomes goods
            // index 0, and the header itself gives -1, which the range check ignores.
            i = i - mLoadMoreListView.getHeaderViewsCount();
            if(i >= 0 && i < goodsList.size()) {
                Intent intent = new Intent(getApplicationContext(), MallGoodsInfoActivity.class);
                intent.putExtra("goodsId", goodsList.get(i).getGoodsId());
                startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onApiMsgEventMain(ApiMsgEvent apiMsgEvent) {
        super.onApiMsgEventMain(apiMsgEvent);
    }

    /* ========================= 静态内部类 ========================= */

    static class HeaderViewHolder {
        @Bind(R.id.tv_order_num) TextView tvOrderNum;
        @Bind(R.id.tv_order_date) TextView tvOrderDate;
        @Bind(R.id.tv_consign_name) TextView tvConsignName;
        @Bind(R.id.tv_consign_phone) TextView tvConsignPhone;
        @Bind(R.id.tv_consign_address) TextView tvConsignAddress;

        /**
         * ButterKnife binds the annotated fields to the views inside the inflated header layout.
         */
        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
