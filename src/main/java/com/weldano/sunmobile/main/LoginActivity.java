/*
 * Decides at start whether to show the login form, send a first-time user to the guide screen, or
 * go straight to the main screen for a user already logged in. The checks in initData run in a
 * fixed order: the isShowWelcome extra wins over the first-run check, which wins over the
 * stored-user lookup. Both the stored-user path and a successful form submit end in enterMain.
 * enterMain puts the user and the selected project into static AppConstants fields, then starts
 * MainActivity and finishes this screen.
 */
package com.weldano.sunmobile.main;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivity;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.model.app.ProjectEntity;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;

/**
 * 启动页与登录页: 首次运行进入引导页, 已登录直接进入主页, 否则显示登录表单
 */
public class LoginActivity extends BaseActivity {

    private EditText mEtName;
    private EditText mEtPwd;
    /**
     * Created in initData. login() calls through it, so a login click can only work after initData
     * has run.
     */
    private AppActionImpl mAppAction;

    @Override
    protected int getLayoutId() {
        return R.layout.main_act_login;
    }

    @Override
    public void initWidget() {
        mEtName = (EditText) findViewById(R.id.login_et_name);
        mEtPwd = (EditText) findViewById(R.id.login_et_pwd);
        findViewById(R.id.login_bt_login).setOnClickListener(this);
    }

    @Override
    public void initData() {
        mAppAction = new AppActionImpl(this);
        // Guide, logout and token expiry pass isShowWelcome and get the form directly.
        if (getIntent().getBooleanExtra("isShowWelcome", false)) {
            return;
        }
        if (AppActionImpl.isFirstUser(this)) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
            return;
        }
        // onFailure below does nothing, so a user with no stored login simply stays on the form.
        mAppAction.getloggedInUser(new IActionCallbackListener<UserEntity>() {
            @Override
            public void onSuccess(UserEntity user, Object... extras) {
                // The callback must pass the project as extras[0]; a call with no extras would
                // throw ArrayIndexOutOfBoundsException here.
                enterMain(user, (ProjectEntity) extras[0]);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
            }
        });
    }

    @Override
    public void onWidgetClick(View v) {
        if (v.getId() == R.id.login_bt_login) {
            login();
        }
    }

    private void login() {
        // Both callbacks below close the dialog opened here.
        showProgressDialog(R.string.main_login_ing);
        // A refused login arrives as ApiMsgEvent -2, which BaseActivity shows and closes the dialog.
        mAppAction.login(mEtName.getText().toString().trim(), mEtPwd.getText().toString(), "", "",
                new IActionCallbackListener<UserEntity>() {
                    @Override
                    public void onSuccess(UserEntity user, Object... extras) {
                        dismissDialog();
                        enterMain(user, (ProjectEntity) extras[0]);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        dismissDialog();
                        // An empty error message shows no toast; the user sees only the dialog
                        // closing.
                        if (!StrUtil.isEmpty(errorMessage)) {
                            ToastUtil.showToast(getApplicationContext(), errorMessage);
                        }
                    }
                });
    }

    private void enterMain(UserEntity user, ProjectEntity project) {
        // The intent carries no extras, so these static fields are how the user and project reach
        // the screens that follow.
        AppConstants.loginUserEntity = user;
        AppConstants.selectProjectEntity = project;
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the login screen, so pressing Back on the main screen does not return to
        // it.
        finish();
    }
}
