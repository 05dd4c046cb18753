/*
 * Changes the password from three fields: current, new and confirm. Each field has an icon that
 * toggles between plain and masked text, and a button submits the form. submit checks the input
 * locally and then calls updatePassword. On a zero result code, loginOut clears the login,
 * finishes the tracked activities and starts the login screen in a new task.
 */
package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.main.LoginActivity;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.utils.util.AppManager;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;

/**
 * 修改密码
 */

public class ModifiedPasswordActivity extends BaseActivityWithTop {

    @Bind(R.id.et_input_original)
    EditText mEtInputOriginal;
    @Bind(R.id.et_input_new)
    EditText mEtInputNew;
    @Bind(R.id.et_input_again_new)
    EditText mEtInputAgainNew;
    @Bind(R.id.iv_input_original)
    ImageView mIvInputOriginal;
    @Bind(R.id.iv_input_new)
    ImageView mIvInputNew;
    @Bind(R.id.iv_input_again_new)
    ImageView mIvInputAgainNew;
    @Bind(R.id.tv_modified_ok)
    TextView mTvModifiedOk;

    private IMineActionImpl mActionImpl;

    /**
     * Each flag is flipped before use. Starting at true, the first tap sets it to false and masks
     * the field, and the second tap shows the text again. The icon's selected state mirrors the
     * flag.
     */
    private boolean isShowOriginal = true;
    private boolean isShowNew = true;
    private boolean isShowAgainNew = true;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_act_modified_password;
    }

    @Override
    public void initWidget() {
        mIvInputOriginal.setOnClickListener(this);
        mIvInputNew.setOnClickListener(this);
        mIvInputAgainNew.setOnClickListener(this);
        mTvModifiedOk.setOnClickListener(this);
    }

    @Override
    public void initData() {
        setTopBarBackText(getResources().getString(R.string.main_back));
        setTopBarTitle(getResources().getString(R.string.mine_modified_password));
        mActionImpl = new IMineActionImpl(this);
    }

    /**
     * isShow 为true时显示明文，false时以密码形式隐藏
     */
    private void showOrHidePassword(EditText editText,boolean isShow) {
        if (isShow) {
            // HideReturnsTransformationMethod shows the characters as typed, while
            // PasswordTransformationMethod replaces them with dots.
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        editText.postInvalidate();
        //切换后将EditText光标置于末尾
        CharSequence charSequence = editText.getText();
        if (charSequence != null) {
            // The cast holds because EditText.getText returns an Editable, and Editable extends
            // Spannable.
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_input_original:
                isShowOriginal = !isShowOriginal;
                mIvInputOriginal.setSelected(isShowOriginal);
                showOrHidePassword(mEtInputOriginal, isShowOriginal);
                break;
            case R.id.iv_input_new:
                isShowNew = !isShowNew;
                mIvInputNew.setSelected(isShowNew);
                showOrHidePassword(mEtInputNew, isShowNew);
                break;
            case R.id.iv_input_again_new:
                isShowAgainNew = !isShowAgainNew;
                mIvInputAgainNew.setSelected(isShowAgainNew);
                showOrHidePassword(mEtInputAgainNew, isShowAgainNew);
                break;
            case R.id.tv_modified_ok:
                submit();
                break;
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // All three values are trimmed, so surrounding spaces never count toward length or the
        // match check. For example, "  abc12345 " becomes "abc12345", which is eight characters
        // and passes.
        final String oldPassword = mEtInputOriginal.getText().toString().trim();
        final String newPassword = mEtInputNew.getText().toString().trim();
        final String newAgainPassword = mEtInputAgainNew.getText().toString().trim();
        // The checks run in order and only the first failure is shown: empty current password,
        // empty new password, new password under 8 characters, then a mismatch. "abc1234" (7
        // characters) is rejected. An empty confirm field has no check of its own and simply fails
        // the equals test.
        if (StrUtil.isEmpty(oldPassword)) {
            ToastUtil.showToast(getApplicationContext(), R.string.hint_input_password_null);
        } else if (StrUtil.isEmpty(newPassword)) {
            ToastUtil.showToast(getApplicationContext(), R.string.hint_input_new_password_null);
        } else if(newPassword.length() < 8){
            ToastUtil.showToast(getApplicationContext(), R.string.hint_input_new_password_length);
        }else if (newPassword.equals(newAgainPassword)) {
            mActionImpl.updatePassword(oldPassword, newPassword, new IApiCallbackListener<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse apiResponse) {
                    // Only code 0 counts as success; other codes and onFailure show nothing on
                    // this screen.
                    if (apiResponse.getCode() == 0) {
                        loginOut();
                        // The toast uses the application context, so it can still appear after
                        // loginOut has finished the activities.
                        ToastUtil.showToast(getApplicationContext(), R.string.hint_modified_password_success);
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {

                }
            });
        } else {
            ToastUtil.showToast(getApplicationContext(), R.string.hint_input_sure_password);
        }
    }

    /**
     * 修改成功 主动退出登录
     */
    private void loginOut() {
        // The logout request is not awaited; local login data is cleared and the screens close
        // whatever it returns. It goes untagged, so closing this screen does not cancel it.
        new IMineActionImpl(getApplicationContext()).logout(new IApiCallbackListener() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }
        });
        // Once the local login state is cleared, every activity held by AppManager is finished
        // before the login screen starts.
        IMineActionImpl.cancelLogin(getApplicationContext());
        AppManager.getAppManager().finishAllActivity();
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the start goes through the Application
        // context, which is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isShowWelcome", true);
        getApplication().startActivity(intent);
    }
}
