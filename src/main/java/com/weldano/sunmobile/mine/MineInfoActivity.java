/*
 * Shows a user's profile for the user id passed in the intent, defaulting to the logged-in user.
 * initData resolves the id, creates the action object and starts an asynchronous fetch; only a
 * response with code 0 fills the views through updateUI. Taps open a camera popup for the head
 * image, or editor screens for the nickname and signature that return through onActivityResult.
 * Image results are saved as the head image and their temporary file paths are collected, and
 * onDestroy deletes those files.
 */
package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.mine.IMineAction;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.model.api.MineDetailApiResponse;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.model.app.mine.MineDepartEntity;
import com.weldano.sunmobile.model.app.mine.MinePostEntity;
import com.weldano.sunmobile.schoolmate.SchoolmateShareActivity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.SelectPicUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.util.FileUtils;
import com.weldano.sunmobile.utils.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息
 */
public class MineInfoActivity extends BaseActivityWithTop {

    @Bind(R.id.mine_info_head_civ)
    CircleImageView mCivHeadImg;//头像
    @Bind(R.id.mine_info_nickname_ll)
    LinearLayout mLlNickname;//昵称容器
    @Bind(R.id.mine_info_nickname_tv)
    TextView mTvNickname;//昵称
    @Bind(R.id.mine_info_head_ll)
    LinearLayout mLlHead;//头像容器
    @Bind(R.id.mine_info_autograph_ll)
    LinearLayout mLlAutograph;//签名容器
    @Bind(R.id.mine_info_autograph_tv)
    TextView mTvAutograph;//签名
    @Bind(R.id.mine_info_account_tv)
    TextView mTvAccount;//账号
    @Bind(R.id.mine_info_name_tv)
    TextView mTvName;//姓名
    @Bind(R.id.mine_info_department_tv)
    TextView mTvDepartment;//部门
    @Bind(R.id.mine_info_job_tv)
    TextView mTvJob;//职位
    /**
     * Created on the first head-image tap and reused afterwards.
     */
    private AppPopupWindow mCameraPopup;
    /**
     * Stays null until the first image result arrives; onDestroy deletes every path in it.
     */
    private ArrayList<String> mFilePath;
    private IMineAction mIMineAction;
    private int mUserId;//Intent传过来的userId

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_act_info;
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void initData() {
        setTopBarTitle(R.string.mine_person_info);

        //获取用户userId，默认为当前登录用户
        Intent intent = getIntent();
        // The default argument is evaluated even when the extra is present, so
        // AppConstants.loginUserEntity must be non-null here.
        mUserId = intent.getIntExtra(AppConstants.ACTIVITY_ID, AppConstants.loginUserEntity.getUserId());

        mIMineAction = new IMineActionImpl(getApplicationContext());

        //从网络获取用户信息
        getData();

        initEvent();
    }

    public void getData() {
        // The result arrives in the callback; a response with any non-zero code is ignored and the
        // views keep their layout values.
        mIMineAction.getMineDetail(mUserId, new IApiCallbackListener<MineDetailApiResponse>() {
            @Override
            public void onSuccess(final MineDetailApiResponse data) {
                if(data.getCode() == 0){
                    updateUI(data.getUserEntity());
                }
            }

            // Failures leave the screen unchanged and show nothing to the user.
            @Override
            public void onFailure(final String errorCode, final String errorMessage) {
            }
        });
    }

    private void updateUI(UserEntity userDetail) {
        if (userDetail != null) {
            // When the fetched user is the logged-in user, the global is replaced, so MineFragment
            // shows the new data in its next onStart.
            if(userDetail.getUserId() == AppConstants.loginUserEntity.getUserId()) {
                AppConstants.loginUserEntity = userDetail;
            }
            //头像
            ViewUtils.setHeadImg(mCivHeadImg, userDetail.getUserImg());
            //昵称
            mTvNickname.setText(userDetail.getNickName());
            //签名
            mTvAutograph.setText(userDetail.getSign());
            //账号
            mTvAccount.setText(userDetail.getUserAccount());
            mTvName.setText(userDetail.getUserName());

            // Only the first department and the first post are shown; a null or empty list leaves
            // that text unchanged.
            List<MineDepartEntity> userDepartList = userDetail.getUserDepartList();
            if (userDepartList != null && userDepartList.size() > 0) {
                mTvDepartment.setText(userDepartList.get(0).getDepartName());
            }
            List<MinePostEntity> userPost = userDetail.getUserPostList();
            if (userPost != null && userPost.size() > 0) {
                mTvJob.setText(userPost.get(0).getPositionName());
            }
        }
    }

    private void initEvent() {
        mCivHeadImg.setOnClickListener(this);
        mLlHead.setOnClickListener(this);
        mCivHeadImg.setOnClickListener(this);
        mLlNickname.setOnClickListener(this);
        mLlAutograph.setOnClickListener(this);
        mTvAutograph.setOnClickListener(this);
        // The share row is not a bound field, so it is looked up by id here.
        findViewById(R.id.mine_info_share_ll).setOnClickListener(this);
    }

    @Override
    public void onWidgetClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.mine_info_head_ll://头像
            case R.id.mine_info_head_civ://头像
                if (mCameraPopup == null) {
                    // Created lazily so the popup is built only if the head image is tapped.
                    mCameraPopup = new AppPopupWindow();
                }
                mCameraPopup.showCameraPopup(this);
                break;
            case R.id.mine_info_nickname_ll://昵称
                // The editor gets a max length from the input_length_10 resource, a title, the
                // current trimmed nickname and a hint.
                Bundle bundle = IntentJumpUtil.getJumpParam(0, getResources().getInteger(R.integer.input_length_10)
                        , getString(R.string.mine_nickname), mTvNickname.getText().toString().trim(), getString(R.string.hint_nickname_input));
                intent = IntentJumpUtil.getJumpEditIntent(getApplicationContext(), PublicEditActivity.EDIT_MINE_NAME_CODE, bundle, true);
                // The same code is passed to the intent builder and used as the request code.
                startActivityForResult(intent, PublicEditActivity.EDIT_MINE_NAME_CODE);
                break;
            case R.id.mine_info_autograph_ll://签名
            case R.id.mine_info_autograph_tv:
                // The signature editor is built the same way, with a limit from input_length_50.
                Bundle bundleAuto = IntentJumpUtil.getJumpParam(0, getResources().getInteger(R.integer.input_length_50)
                        , getString(R.string.mine_autograph_title), mTvAutograph.getText().toString().trim(), getString(R.string.hint_include_say));
                intent = IntentJumpUtil.getJumpEditIntent(getApplicationContext(), PublicEditActivity.EDIT_MINE_AUTOGRAPH_CODE, bundleAuto, true);
                startActivityForResult(intent, PublicEditActivity.EDIT_MINE_AUTOGRAPH_CODE);
                break;
            case R.id.mine_info_share_ll://分享
                intent = new Intent(this, SchoolmateShareActivity.class);
                intent.putExtra(AppConstants.ACTIVITY_TITLE, getResources().getString(R.string.schoolmate_share));
                intent.putExtra(AppConstants.ACTIVITY_ID, mUserId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode: an image pick arrives as RESULT_OK, while
        // the editors are matched only if they return their EDIT_* constant as the result code.
        switch (resultCode) {
            // The picked image is cropped to a 1:1 ratio.
            case RESULT_OK:
                // Both codes are handed to SelectPicUtil, which crops to 1:1; a null bitmap means
                // there is no image to save.
                Bitmap bitmap = SelectPicUtil.onActivityResult(this, requestCode, resultCode, data, "1:1");
                if (bitmap != null) {
                    // 添加到要删除的集合中
                    if (mFilePath == null) {
                        mFilePath = new ArrayList<String>();
                    }
                    // The path is read from a static field set during the call above, so it must
                    // be read right after that call.
                    String filePath = SelectPicUtil.filePath;
                    mFilePath.add(filePath);
                    ViewUtils.saveHeadImg(mCivHeadImg, filePath, bitmap);
                }
                break;
            case PublicEditActivity.EDIT_MINE_NAME_CODE://昵称返回
                // The returned Intent must carry the ACTIVITY_CONTENT extra; a null data Intent
                // would throw here.
                mTvNickname.setText(data.getStringExtra(AppConstants.ACTIVITY_CONTENT));
                break;
            case PublicEditActivity.EDIT_MINE_AUTOGRAPH_CODE://签名返回
                mTvAutograph.setText(data.getStringExtra(AppConstants.ACTIVITY_CONTENT));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 删除截取图片产生的临时图片
        if (mFilePath != null) {
            // Each cropped temp file recorded in onActivityResult is deleted when the screen is
            // destroyed.
            for (String filePath : mFilePath) {
                FileUtils.delFile(filePath, getApplicationContext());
            }
        }
    }
}
