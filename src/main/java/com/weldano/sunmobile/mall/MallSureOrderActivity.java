/*
 * Confirms a mall exchange before the order is created. The intent supplies the goods and contact
 * data, the total credits and a goods id string, and the screen shows the goods under a header
 * with the delivery contact. When the data has no saved contact, the address editor opens first,
 * and the list is built only after the editor returns a contact. Submitting creates the order,
 * posts ActFinishMsgEvent and shows a popup that either pays now or opens the order detail screen.
 * Paying opens the pay-success screen, and isRequestSuccess blocks a second pay request while one
 * is pending.
 */
package com.weldano.sunmobile.mall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.weldano.sunmobile.model.api.MallOrderDetailApiResponse;
import com.weldano.sunmobile.model.api.MallPayApiResponse;
import com.weldano.sunmobile.model.api.MallSubmitOrderApiResponse;
import com.weldano.sunmobile.model.app.mall.MallContacterEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.ActFinishMsgEvent;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.ptr.PtrFrameLayout;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class MallSureOrderActivity extends BaseActivityWithTopList {
    /**
     * This value is the request code when the address editor is started. It is also the result
     * code that onActivityResult expects back from the editor.
     */
    public static final int RESULT_CODE = 301; //回传值
    private int mTotalCredits;  //兑换商品的总积分
    /**
     * Passed to submitOrder exactly as received from the intent.
     */
    private String mGoodsIds;

    /**
     * Holds the goods list, the contact and the isContacters flag. After submit it also carries
     * the new order id.
     */
    private MallOrderDetailApiResponse mMallContact;
    private MallGoodsAdapter mAdapter;
    private HeaderViewHolder mViewHolder;
    private AppPopupWindow mPopupWindow;

    @Bind(R.id.tv_cart_total) TextView tvCartTotal;
    @Bind(R.id.tv_cart_convert) TextView tvCartConvert;

    /**
     * Cleared when a pay request starts and set true again on either result.
     */
    private boolean isRequestSuccess = true;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mall_act_sure_order;
    }

    @Override
    public void initData() {
        mPtrFrameLayout.setMode(PtrFrameLayout.Mode.NONE);
        setTopBarTitle(R.string.mall_sure_title);
        Intent intent = getIntent();
        // If the extra is missing or of another type, nothing is set up and the screen shows no
        // content.
        Serializable data = intent.getSerializableExtra("MallContactApiResponse");
        mTotalCredits = intent.getIntExtra("totalCredits", 0);
        mGoodsIds = intent.getStringExtra("goodsIds");
        if(data instanceof MallOrderDetailApiResponse) {
            mMallContact =  (MallOrderDetailApiResponse)data;
            // A value of 0 means there is no saved contact. The editor opens, and initUI waits
            // until onActivityResult receives a contact.
            if(mMallContact.getIsContacters() == 0) {
                Intent intent1 = new Intent(getApplicationContext(), MallEditAddressActivity.class);
                startActivityForResult(intent1, RESULT_CODE);
            } else {
                initUI();
            }
        }
    }

    /**
     * The first call builds the header, routes the edit icon and the convert button to
     * onWidgetClick, and sets the goods adapter. Every call refills the contact texts when
     * isContacters is 1 and shows the total. The header is added before setAdapter, as ListView
     * requires on older versions.
     */
    private void initUI() {
        if(mAdapter == null) {
            View mHeadView = getLayoutInflater().inflate(R.layout.mall_item_sure_header, null);
            mViewHolder = new HeaderViewHolder(mHeadView);
            mLoadMoreListView.addHeaderView(mHeadView);
            mViewHolder.ivConsignEdit.setOnClickListener(this);
            tvCartConvert.setOnClickListener(this);
            mAdapter = new MallGoodsAdapter(this, mMallContact.getGoods());
            setAdapter(mAdapter);
            showContent();
        }
        if(mMallContact.getIsContacters() == 1) {
            if(mViewHolder != null) {
                MallContacterEntity contacter = mMallContact.getContacter();
                mViewHolder.tvConsignName.setText(getResources().getString(R.string.mall_get_name, contacter.getContacterName()));
                mViewHolder.tvConsignPhone.setText(getResources().getString(R.string.mall_get_phone, contacter.getContacterTel()));
                mViewHolder.tvGoodsAddress.setText(getResources().getString(R.string.mall_get_address, contacter.getContacterAdrr()));
            }
        }
        // The total is the value from the intent and is not recomputed from the goods.
        tvCartTotal.setText(String.valueOf(mTotalCredits));
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            // The editor is prefilled with the current contact only when one exists; otherwise it
            // opens empty.
            case R.id.iv_consign_edit:
                Intent intent1 = new Intent(getApplicationContext(), MallEditAddressActivity.class);
                if(mMallContact != null && mMallContact.getIsContacters() == 1) {
                    intent1.putExtra("contacterName", mMallContact.getContacter().getContacterName());
                    intent1.putExtra("contacterAddr", mMallContact.getContacter().getContacterAdrr());
                    intent1.putExtra("contacterTel", mMallContact.getContacter().getContacterTel());
                }
                startActivityForResult(intent1, RESULT_CODE);
                break;
            case R.id.tv_cart_convert:
                requestSubmitOrder();
                break;
        }
    }

    /**提交订单接口*/
    private void requestSubmitOrder() {
        MallActionImpl mActionImpl = new MallActionImpl(this);
        // The convert button is wired only in initUI, which runs once isContacters is 1 or a
        // contact has come back from the editor. The contact id comes from that contact.
        mActionImpl.submitOrder(mTotalCredits, mGoodsIds, mMallContact.getContacter().getContacterId(), new IApiCallbackListener<MallSubmitOrderApiResponse>() {
            @Override
            public void onSuccess(final MallSubmitOrderApiResponse response) {
                ToastUtil.showToast(getApplicationContext(), response.getCodeDesc());
                final int orderId = response.getOrderId();
                // The id is stored on mMallContact because payOrCancelOrder reads it from there.
                mMallContact.setOrderId(orderId);
                mPopupWindow = new AppPopupWindow();
                // Posted as soon as the order exists, before the user picks an option in the
                // popup.
                EventBus.getDefault().post(new ActFinishMsgEvent());
                mPopupWindow.setListener(new AppPopupWindow.OnClickPopupListener() {
                    @Override
                    public void onCancelClick(View view) {
                        // Declining to pay opens the new order's detail screen by its id and
                        // closes this one.
                        Intent intent = new Intent(getApplicationContext(), MallOrderDetailActivity.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onSureClick(View view, String... params) {
                        payOrCancelOrder();
                    }
                });
                mPopupWindow.showExchangeGoodsPopup(getWindow());

            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
            }
        });
    }

    private void payOrCancelOrder() {
        if(isRequestSuccess) {
            isRequestSuccess = false;
            MallActionImpl mActionImpl = new MallActionImpl(this);
            // Type 1 selects paying, as in MallOrderDetailActivity. It sends the stored order id
            // with the total credits from the intent.
            mActionImpl.payOrCancelOrder(mMallContact.getOrderId(), mTotalCredits, 1, new IActionCallbackListener<MallPayApiResponse>() {
                @Override
                public void onSuccess(MallPayApiResponse response, Object... args) {
                    Intent intent = new Intent(getApplicationContext(), MallPaySuccessActivity.class);
                    intent.putExtra("MallPayApiResponse", response);
                    startActivity(intent);
                    finish();
                    isRequestSuccess = true;
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    isRequestSuccess = true;
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理从地址编辑页面回传过来的数据
        switch (resultCode) {
            case RESULT_CODE:
                if(data != null) {
                    // A contact object is created the first time an address comes back.
                    if(mMallContact.getContacter() == null) {
                        mMallContact.setContacter(new MallContacterEntity());
                    }
                    // The editor saves the contact under the user's id.
                    mMallContact.getContacter().setContacterId(AppConstants.loginUserEntity.getUserId());
                    mMallContact.getContacter().setContacterName(data.getStringExtra("contacterName"));
                    mMallContact.getContacter().setContacterAdrr(data.getStringExtra("contacterAddr"));
                    mMallContact.getContacter().setContacterTel(data.getStringExtra("contacterTel"));
                    // Setting the flag to 1 makes initUI fill the contact texts.
                    mMallContact.setIsContacters(1);
                    initUI();
                } else {
                    // With no data returned, the screen stays if a contact already existed.
                    // Otherwise it closes, because submitting needs a contact.
                    if(mMallContact.getIsContacters() == 1) {
                        initUI();
                    } else {
                        finish();
                    }
                }
                break;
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
    }

    /* ========================= 静态内部类 ========================= */

    static class HeaderViewHolder {
        @Bind(R.id.tv_consign_name) TextView tvConsignName;
        @Bind(R.id.tv_consign_phone) TextView tvConsignPhone;
        @Bind(R.id.tv_goods_address) TextView tvGoodsAddress;
        @Bind(R.id.iv_consign_edit) ImageView ivConsignEdit;

        /**
         * ButterKnife binds the header fields, including the edit icon that initUI wires to
         * onWidgetClick.
         */
        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
