/*
 * Collects a new group's picture, name, intro and opening degree, sends them in one create
 * request, then asks whether to add members. The picture path comes in through onActivityResult
 * from SelectPicUtil and the degree through the degree popup's two buttons; createGroup reads both
 * only when the top-right button is pressed. A successful create posts the new group on EventBus
 * before the follow-up popup appears, so other screens hear of it even if the user declines to add
 * members.
 */
package com.weldano.sunmobile.group;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.model.api.GroupInfoAipResponse;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.SelectPicUtil;
import com.weldano.sunmobile.utils.eventbus.GroupEditMsgEvent;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Creates a group (picture, name, intro, opening degree), posts GroupEditMsgEvent and offers to
 * add members right away.
 */
public class GroupInfoEditActivity extends BaseActivityWithTop implements AppPopupWindow.OnClickPopupListener {
    /** saveOrModifiedGroup's modifiedType for a new group. */
    private static final int TYPE_CREATE = 0;

    private ImageView mIvHead;
    private EditText mEtName;
    private EditText mEtIntro;
    private TextView mTvDegree;
    private AppPopupWindow mCameraPopup;
    private AppPopupWindow mDegreePopup;
    private AppPopupWindow mAddPopup;
    /**
     * Starts as public, so a group created without opening the degree popup is public.
     */
    private String mDegree = "PUBLIC";
    /**
     * Null until a picture is picked; while null, the create request sends no file.
     */
    private String mImgPath;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.group_act_info_edit;
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                createGroup();
            }
        };
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.group_create_title);
        setTopRight1Text(R.string.group_create);
        mIvHead = (ImageView) findViewById(R.id.civ_head_group);
        mEtName = (EditText) findViewById(R.id.et_name_group);
        mEtIntro = (EditText) findViewById(R.id.et_intro_group);
        mTvDegree = (TextView) findViewById(R.id.tv_degree_group);
        mIvHead.setOnClickListener(this);
        findViewById(R.id.ll_degree_group).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.civ_head_group:
                // Both popups are created on the first tap and reused; the camera popup gets no
                // listener here.
                if (mCameraPopup == null) {
                    mCameraPopup = new AppPopupWindow();
                }
                mCameraPopup.showCameraPopup(this);
                break;
            case R.id.ll_degree_group:
                if (mDegreePopup == null) {
                    mDegreePopup = new AppPopupWindow();
                    // The activity is the listener, so the degree popup's buttons call
                    // onCancelClick and onSureClick.
                    mDegreePopup.setListener(this);
                }
                mDegreePopup.showDegreePopup(this);
                break;
        }
    }

    /** In the degree popup, cancel means public and sure means private. */
    @Override
    public void onCancelClick(View v) {
        mDegree = "PUBLIC";
        mTvDegree.setText(R.string.group_open);
    }

    @Override
    public void onSureClick(View v, String... params) {
        mDegree = "PRIVATE";
        mTvDegree.setText(R.string.group_private);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result passes through SelectPicUtil. A null bitmap, such as after a cancel or for
        // another request, keeps the previous picture.
        Bitmap bitmap = SelectPicUtil.onActivityResult(this, requestCode, resultCode, data);
        if (bitmap != null) {
            // The path is read from SelectPicUtil's static field right after that call produced
            // the bitmap.
            mImgPath = SelectPicUtil.filePath;
            mIvHead.setImageBitmap(bitmap);
        }
    }

    private void createGroup() {
        // Trimmed, so a name made only of spaces counts as empty and stops the request with a
        // toast.
        final String title = mEtName.getText().toString().trim();
        if (StrUtil.isEmpty(title)) {
            ToastUtil.showToast(getApplicationContext(), R.string.hint_group_name_null);
            return;
        }
        List<File> files = new ArrayList<>();
        if (mImgPath != null) {
            files.add(new File(mImgPath));
        }
        // Group id 0 with TYPE_CREATE asks for a new group; the intro and the file list may both
        // be empty.
        new GroupActionImpl(getApplicationContext()).saveOrModifiedGroup(0, title, mEtIntro.getText().toString().trim(),
                mDegree, TYPE_CREATE, files, new IApiCallbackListener<GroupInfoAipResponse>() {
                    @Override
                    public void onSuccess(GroupInfoAipResponse response) {
                        if (response.getCode() == 0) {
                            // Sends the trimmed title and the degree current when the reply
                            // arrives, together with the id and picture returned by the server.
                            EventBus.getDefault().post(new GroupEditMsgEvent(response.getGroupId(), title, response.getGroupImg(), mDegree));
                            showAddMemberPopup(response.getGroupId());
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                    }
                });
    }

    /** "Created. Add members now?": sure opens the member picker for the new group. */
    private void showAddMemberPopup(final int groupId) {
        // A new popup for each successful create. Both buttons finish this screen, so going back
        // does not return to the form.
        mAddPopup = new AppPopupWindow();
        mAddPopup.setListener(new AppPopupWindow.OnClickPopupListener() {
            @Override
            public void onCancelClick(View view) {
                mAddPopup.dismiss();
                finish();
            }

            @Override
            public void onSureClick(View view, String... params) {
                mAddPopup.dismiss();
                Intent intent = new Intent(getApplicationContext(), GroupAddMemberActivity.class);
                intent.putExtra(AppConstants.ACTIVITY_ID, groupId);
                // Started without a result, so GroupAddMemberActivity leaves mSelectMemberList
                // unset.
                startActivity(intent);
                finish();
            }
        });
        mAddPopup.showJudgePopup(getWindow());
    }
}
