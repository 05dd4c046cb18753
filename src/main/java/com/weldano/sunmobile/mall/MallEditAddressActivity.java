/*
 * Lets the user edit a consignee's name, phone and address and returns them to the caller.
 * initData prefills the fields from the contacterName, contacterAddr and contacterTel extras.
 * Tapping save validates them and, if all pass, saves them for the logged-in user through
 * MallActionImpl. On success the same three keys go into mIntent, and finish() reports it to the
 * caller with MallSureOrderActivity.RESULT_CODE.
 */
package com.weldano.sunmobile.mall;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.mall.MallActionImpl;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MallEditAddressActivity extends BaseActivityWithTop {
    @Bind(R.id.et_consign_name)
    EditText mEtConsignName;
    @Bind(R.id.et_consign_phone)
    EditText mEtConsignPhone;
    @Bind(R.id.et_consign_address)
    EditText mEtConsignAddress;
    @Bind(R.id.tv_consign_save)
    TextView mTvConsignSave;

    /**
     * Null until a save succeeds.
     */
    private Intent mIntent;
    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mall_act_edit_address;
    }

    @Override
    public void initWidget() {

        setTopBarTitle(R.string.mall_consign_info_title);
        mTvConsignSave.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String name = intent.getStringExtra("contacterName");
        String addr = intent.getStringExtra("contacterAddr");
        String tel = intent.getStringExtra("contacterTel");
        // An empty or missing extra leaves that field as laid out.
        if(!StrUtil.isEmpty(name))
            mEtConsignName.setText(name);
        if(!StrUtil.isEmpty(addr))
            mEtConsignAddress.setText(addr);
        if(!StrUtil.isEmpty(tel))
            mEtConsignPhone.setText(tel);
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {

            case R.id.tv_consign_save:
                // Trimmed values are checked in order name, phone, address; only the first failure
                // shows a toast, and nothing is sent.
                final String name = mEtConsignName.getText().toString().trim();
                final String tel = mEtConsignPhone.getText().toString().trim();
                final String address = mEtConsignAddress.getText().toString().trim();

                //判断并保存
                if (StrUtil.isEmpty(name)) {  //姓名为空
                    ToastUtil.showToast(getApplicationContext(), R.string.hint_contacter_name);
                } else if (StrUtil.isEmpty(tel) || !isMobile(tel)) {  //电话为空或格式不正确
                    ToastUtil.showToast(getApplicationContext(), R.string.hint_contacter_tel);
                } else if (StrUtil.isEmpty(address)) {  //地址为空
                    ToastUtil.showToast(getApplicationContext(), R.string.hint_contacter_address_null);
                } else {
                    // Uses the user id held in AppConstants.loginUserEntity.
                    new MallActionImpl(this)
                            .saveContactInfo(AppConstants.loginUserEntity.getUserId(),
                                    name, address, tel, new IActionCallbackListener<ApiResponse>() {
                                @Override
                                public void onSuccess(ApiResponse response, Object... args) {
                                    // The saved values go back under the same keys that initData
                                    // reads.
                                    mIntent = new Intent();
                                    mIntent.putExtra("contacterName", name);
                                    mIntent.putExtra("contacterAddr", address);
                                    mIntent.putExtra("contacterTel", tel);
                                    finish();
                                }

                                // On failure the activity stays open.
                                @Override
                                public void onFailure(String errorEvent, String message) {

                                }
                            });

                }

                break;

            default:
                break;
        }

    }

    /**
     * Accepts exactly 11 digits starting with 1: "12345678901" matches, while "1234567890" (10
     * digits) does not. Any exception, such as one from a null input, yields false.
     */
    public static boolean isMobile(String mobile) {
        boolean flag = false;
        try {
            Pattern p = Pattern.compile("^[1]\\d{10}$");
            Matcher m = p.matcher(mobile);
            flag = m.matches();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    @Override
    public void finish() {
        // Runs on every finish, so the caller always gets RESULT_CODE; its data is mIntent, which
        // stays null unless a save succeeded.
        setResult(MallSureOrderActivity.RESULT_CODE, mIntent);
        super.finish();
    }
}
