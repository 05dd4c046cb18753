/*
 * A single edit screen handles five text edits, chosen by the mode code in the intent: feedback,
 * group name, group introduction, nickname and signature. initData calls getIntentParam first,
 * which fills in the mode, network flag, title, hint, content and length limit that everything
 * else reads. The top-right confirm button rejects blank text and then dispatches to a save method
 * by mode. When the network flag is set, the save goes to the server and resultBack runs only on a
 * zero code. Without it, resultBack runs at once, except in feedback mode, where nothing happens.
 * resultBack returns the trimmed text with the mode as the result code and finishes the screen.
 */
package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.autolayout.utils.AutoUtils;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.DisplayUtil;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.StringTextWatcher;
import com.weldano.sunmobile.utils.util.ToastUtil;

/**
 * 反馈、群名称、简介、昵称、签名修改
 */

public class PublicEditActivity extends BaseActivityWithTop {

    /**
     * These values are both the mode read from ACTIVITY_TYPE and the result code passed to
     * setResult, so a caller can tell which edit finished from the result code alone.
     */
    public static final int EDIT_FEEDBACK_CODE = 201;
    public static final int EDIT_GROUP_NAME_CODE = 202;
    public static final int EDIT_GROUP_INTRO_CODE = 203;
    public static final int EDIT_MINE_NAME_CODE = 204;
    public static final int EDIT_MINE_AUTOGRAPH_CODE = 205;


    private EditText mEtInputPublic;

    private String mTitle;
    private String mEtContent;
    private String mEtHint;

    /**
     * 0 matches no mode, so no length watcher is added and the confirm button does nothing beyond
     * its blank check.
     */
    private int mCodeState = 0;
    /**
     * Length limit passed to StringTextWatcher; it defaults to 10 when the bundle has no
     * inputLength entry.
     */
    private int mInputLength = 0;

    //是否访问网络
    private boolean isNet;
    private Bundle mBundleParam;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_act_edit;
    }

    @Override
    public void initWidget() {
        mEtInputPublic = (EditText) findViewById(R.id.et_input_public);
    }

    @Override
    public void initData() {
        getIntentParam();
        setTopBarBackText(R.string.main_back);
        if (mTitle != null) {
            setTopBarTitle(mTitle);
        }
        setTopRight1Visible(true);
        setTopRight1Text(getResources().getString(R.string.main_sure));
        // A missing hint or content becomes empty, so setHint and setText never receive null.
        if (mEtHint == null) {
            mEtHint = "";
        }
        mEtInputPublic.setHint(mEtHint);
        if (mEtContent == null) {
            mEtContent = "";
        }
        mEtInputPublic.setText(mEtContent);
        ViewGroup.LayoutParams linearParams = mEtInputPublic.getLayoutParams();
        // Name modes get a short box 50dp high with text centred vertically; every other mode gets
        // an 88dp box.
        if (mCodeState == EDIT_GROUP_NAME_CODE || mCodeState == EDIT_MINE_NAME_CODE) {
            linearParams.height = DisplayUtil.dip2px(getApplicationContext(), 50);
            AutoUtils.getPercentHeightSize(R.dimen.common_measure_46dp);
            mEtInputPublic.setLayoutParams(linearParams);
            mEtInputPublic.setHeight(linearParams.height);
            mEtInputPublic.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            linearParams.height = DisplayUtil.dip2px(getApplicationContext(), 88);
            mEtInputPublic.setLayoutParams(linearParams);
        }
        initInputHint();
    }

    /**
     * 输入框长度监听，提示语信息
     */
    private void initInputHint() {

        // Each of the five modes has its own over-limit hint. Any other mode returns early and
        // leaves the field without a watcher.
        int resString = 0;
        switch (mCodeState) {
            case EDIT_FEEDBACK_CODE:
                resString = R.string.hint_feedback_beyond;
                break;
            case EDIT_GROUP_NAME_CODE:
                resString = R.string.hint_group_name_beyond;
                break;
            case EDIT_GROUP_INTRO_CODE:
                resString = R.string.hint_group_intro_beyond;
                break;
            case EDIT_MINE_NAME_CODE:
                resString = R.string.hint_nickname_beyond;
                break;
            case EDIT_MINE_AUTOGRAPH_CODE:
                resString = R.string.hint_autograph_beyond;
                break;
            default:
                return;
        }
        // The watcher receives the field, the length limit from the intent and the mode's hint
        // text.
        StringTextWatcher stringTextWatcher = new StringTextWatcher(mEtInputPublic, mInputLength);
        stringTextWatcher.setHint(getString(resString));
        mEtInputPublic.addTextChangedListener(stringTextWatcher);
    }

    private void getIntentParam() {
        Intent intent = getIntent();
        mCodeState = intent.getIntExtra(AppConstants.ACTIVITY_TYPE, 0);
        // mBundleParam is the intent's extras and must not be null. An intent with no extras makes
        // the getString calls below throw.
        mBundleParam = intent.getExtras();
        isNet = intent.getBooleanExtra(AppConstants.ACTIVITY_IS_NET, false);
        mEtContent = mBundleParam.getString(AppConstants.ACTIVITY_ET_CONTENT);
        mEtHint = mBundleParam.getString(AppConstants.ACTIVITY_ET_HINT);
        mTitle = mBundleParam.getString(AppConstants.ACTIVITY_TITLE);
        mInputLength = mBundleParam.getInt("inputLength", 10);
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // Text made only of whitespace counts as empty after trimming.
                final String inputInfo = mEtInputPublic.getText().toString().trim();
                if (StrUtil.isEmpty(inputInfo)) {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.hint_include_null));
                } else {
                    switch (mCodeState) {
                        case EDIT_FEEDBACK_CODE:
                            saveFeedback();
                            break;
                        case EDIT_GROUP_NAME_CODE:
                            // Group saves pass the modified type (2 for name, 3 for introduction)
                            // and send an empty string for the part not being changed.
                            saveGroupInfo(2, inputInfo, "");
                            break;
                        case EDIT_GROUP_INTRO_CODE:
                            saveGroupInfo(3, "", inputInfo);
                            break;
                        case EDIT_MINE_NAME_CODE:
                            saveNicknameOrSign(inputInfo, true);
                            break;
                        case EDIT_MINE_AUTOGRAPH_CODE:
                            saveNicknameOrSign(inputInfo, false);
                            break;
                    }
                }
            }
        };
    }

    /**
     * 保存反馈
     */
    private void saveFeedback(){
        final String contentStr = mEtInputPublic.getText().toString().trim();
        // Feedback is sent only when isNet is true; otherwise nothing is sent and the screen stays
        // open.
        if (!StrUtil.isEmpty(contentStr) && isNet) {
            IMineActionImpl mActionImpl = new IMineActionImpl(getApplicationContext());
            mActionImpl.saveFeedback(contentStr, new IApiCallbackListener<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse apiResponse) {
                    if (apiResponse.getCode() == 0) {
                        // The server's description is logged, then the text goes back with
                        // EDIT_FEEDBACK_CODE as the result code.
                        MyLog.d(apiResponse.getCodeDesc());
                        resultBack(mCodeState);
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {

                }
            });
        }
    }

    /**
     * 保存昵称或者签名
     */
    private void saveNicknameOrSign(final String content,final boolean isNickName){
        if (!StrUtil.isEmpty(content) && isNet) {
            IApiCallbackListener<ApiResponse> iApiCallbackListener = new IApiCallbackListener<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse apiResponse) {
                    if (apiResponse.getCode() == 0) {
                        //存入本地
                        if(isNickName){
                            // The in-memory loginUserEntity changes only after a zero code, so an
                            // edit the server rejects leaves it as it was.
                            AppConstants.loginUserEntity.setNickName(content);
                        }else{
                            AppConstants.loginUserEntity.setSign(content);
                        }
                        AppActionImpl.saveUserInfo(getApplicationContext(), AppConstants.loginUserEntity);
                        resultBack(mCodeState);
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {

                }
            };
            IMineActionImpl iMineAction = new IMineActionImpl(getApplicationContext());
            if(isNickName){
                iMineAction.saveMineNickname(content,iApiCallbackListener);
            }else{
                iMineAction.saveMineSign(content,iApiCallbackListener);
            }
        } else {
            // Without network, the text goes straight back to the caller unsaved; the confirm
            // handler has already rejected blank input.
            resultBack(mCodeState);
        }
    }

    /**
     * 修改群资料
     * @param modifiedType 2名称，3简介
     */
    private void saveGroupInfo(int modifiedType, String title, String groupDesc) {
        if (isNet) {
            // A missing or zero group id sends nothing and leaves the screen open.
            int groupId = mBundleParam.getInt(AppConstants.ACTIVITY_ID, 0);
            if (groupId != 0) {
                GroupActionImpl groupAction = new GroupActionImpl(getApplicationContext());
                groupAction.saveOrModifiedGroup(groupId, title, groupDesc, ""
                        ,modifiedType, null, iApiCallbackListener);
            }
        } else {
            resultBack(mCodeState);
        }
    }

    /**
     * Both group edits share this listener. As a field initialised with the instance, it exists
     * before any save can run.
     */
    private IApiCallbackListener<ApiResponse> iApiCallbackListener = new IApiCallbackListener<ApiResponse>() {
        @Override
        public void onSuccess(ApiResponse apiResponse) {
            if (apiResponse.getCode() == 0) {
                resultBack(mCodeState);
            }
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
        }
    };


    private void resultBack(int resultCode){
        // The text is read again from the field, so it is what the field shows when the callback
        // arrives. If it is empty after trimming, no result is set and the screen stays open.
        String editContent = mEtInputPublic.getText().toString().trim();
        if (!StrUtil.isEmpty(editContent)) {
            Intent intent = new Intent();
            intent.putExtra(AppConstants.ACTIVITY_CONTENT, editContent);
            // The mode constant becomes the result code; for example, a nickname edit returns 204
            // with the text under ACTIVITY_CONTENT.
            setResult(resultCode, intent);
            finish();
        }
    }

    @Override
    public void onWidgetClick(View v) {

    }
}
