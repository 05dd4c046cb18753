/*
 * Shows one group's details and lets the user act on them according to the role string in the
 * launching intent. initWidget reads the group id and the role, then shows or hides the edit
 * arrows and wires click listeners for that role. initData fetches the group once, and updateUI
 * fills the header, name, openness, intro, member count and a row of member avatars. Users outside
 * the group get an apply button, which opens a confirm or reason popup and calls joinGroup. Edits
 * come back through onActivityResult or the openness popup, and saveGroupInfo sends image and
 * openness changes to the server.
 */
package com.weldano.sunmobile.group;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.AppPopupWindow.OnClickPopupListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.GroupDiscoverApiResponse;
import com.weldano.sunmobile.model.api.GroupInfoAipResponse;
import com.weldano.sunmobile.model.app.group.MemberListEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.SelectPicUtil;
import com.weldano.sunmobile.utils.util.FileUtils;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** 
 * 描述: 群组信息
 */
public class GroupInfoActivity extends BaseActivityWithTop implements AppPopupWindow.OnClickPopupListener {
    @Bind(R.id.civ_head_group)
    ImageView mCivHeadGroup;
    @Bind(R.id.iv_head_next)
    ImageView mIvHeadNext;
    @Bind(R.id.ll_member_head)
    LinearLayout mLlMemberHead;
    @Bind(R.id.iv_name_next)
    ImageView mIvNameNext;
    @Bind(R.id.iv_degree_next)
    ImageView mIvDegreeNext;
    @Bind(R.id.iv_intro_next)
    ImageView mIvIntroNext;
    @Bind(R.id.tv_name_group)
    TextView mTvNameGroup;
    @Bind(R.id.tv_degree_group)
    TextView mTvDegreeGroup;
    @Bind(R.id.tv_intro_group)
    TextView mTvIntroGroup;
    @Bind(R.id.tv_number_group)
    TextView mTvNumberGroup;
    @Bind(R.id.iv_member_next)
    ImageView mIvMemberNext;
    @Bind(R.id.tv_apply_group)
    TextView mTvApplyGroup;
    @Bind(R.id.ll_member_group)
    LinearLayout mLlMemberGroup;
    @Bind(R.id.ll_name_group)
    LinearLayout mLlNameGroup;
    @Bind(R.id.ll_degree_group)
    LinearLayout mLlDegreeGroup;
    @Bind(R.id.ll_intro_group)
    LinearLayout mLlIntroGroup;

    /**
     * Stays -1 when the intent carries no id. In that case initData fetches nothing and
     * saveGroupInfo sends nothing.
     */
    private int mGroupId = -1;              // 圈子id
    /**
     * Compared against HARMAST, ADMIN and MEMBER. Any other value, null included, is treated as an
     * outsider who may apply to join.
     */
    private String mRole = "";              //身份
    private AppPopupWindow mDegreePopup;    //弹窗
    private AppPopupWindow mCameraPopup;    //弹窗
    private AppPopupWindow mPopupWindowAdd;  //popupwindow
    private AppPopupWindow mPopupWindowReason; //popupwindow
    private Bitmap mCoreBitmap;
    /**
     * Used as the request code for both the member screen and the add-member screen, so replies
     * from both are handled by the same case in onActivityResult.
     */
    public static final int RESULT_STATE_CODE = 901; //跳转到成员界面的请求码
    /**
     * Path of the picked picture, kept so the file can be deleted after a successful upload.
     */
    private String fileImgFileName;
    private GroupActionImpl mActionImpl;
    /**
     * Count shown in tv_number_group. It is set from the server, then raised locally by members
     * added in another screen.
     */
    private int mMemberNum = 0;
    /**
     * Members known to this screen. It grows with the server list and with members added
     * elsewhere, and its avatars are redrawn from index 0.
     */
    private List<MemberListEntity> mMemberList;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.group_act_info;
    }

    @Override
    public void initWidget() {
        // initData fetches only when mGroupId is set here, so this method must run before
        // initData.
        mGroupId = getIntent().getIntExtra(AppConstants.ACTIVITY_ID, -1);
        mRole = getIntent().getStringExtra(AppConstants.ACTIVITY_TYPE);

        mLlDegreeGroup.setVisibility(View.VISIBLE);
        initVisibility();
        initEvent();
    }

    private void initVisibility() {
        // HARMAST sees every edit arrow, while MEMBER and ADMIN see none. Any other role also
        // loses the member arrow and gets the apply button, whose visibility updateUI checks
        // later.
        if ("HARMAST".equals(mRole)) {
            mIvHeadNext.setVisibility(View.VISIBLE);
            mIvNameNext.setVisibility(View.VISIBLE);
            mIvDegreeNext.setVisibility(View.VISIBLE);
            mIvIntroNext.setVisibility(View.VISIBLE);
        } else if ("MEMBER".equals(mRole) || "ADMIN".equals(mRole)) {
            mIvHeadNext.setVisibility(View.GONE);
            mIvNameNext.setVisibility(View.GONE);
            mIvDegreeNext.setVisibility(View.GONE);
            mIvIntroNext.setVisibility(View.GONE);
        } else {
            mIvHeadNext.setVisibility(View.GONE);
            mIvNameNext.setVisibility(View.GONE);
            mIvDegreeNext.setVisibility(View.GONE);
            mIvIntroNext.setVisibility(View.GONE);
            mIvMemberNext.setVisibility(View.GONE);
            mTvApplyGroup.setVisibility(View.VISIBLE);
        }
    }

    private void initEvent() {
        // HARMAST and ADMIN get the head, openness, name, intro and member targets. MEMBER gets
        // only the member list, and other roles get none of them.
        if ("HARMAST".equals(mRole) || "ADMIN".equals(mRole)) {
            mCivHeadGroup.setOnClickListener(this);
            mLlDegreeGroup.setOnClickListener(this);
            mLlNameGroup.setOnClickListener(this);
            mLlIntroGroup.setOnClickListener(this);
            mLlMemberGroup.setOnClickListener(this);
        } else if ("MEMBER".equals(mRole)) {
            mLlMemberGroup.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        setTopBarTitle(R.string.group_info);
        setTopBarBackText(R.string.main_back);

        mMemberList = new ArrayList<>();

        //设置数据
        if (mGroupId != -1) {
            mActionImpl = new GroupActionImpl(getApplicationContext());
            // A failed request leaves the views as laid out, with no retry.
            mActionImpl.getGroupInfo(mGroupId, new IApiCallbackListener<GroupInfoAipResponse>() {
                @Override
                public void onSuccess(GroupInfoAipResponse info) {
                    if (info != null && info.getCode() == 0) {
                        updateUI(info);
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {

                }
            });
        }
    }

    private void updateUI(GroupInfoAipResponse group) {
        ImageLoad.getInstance().displayImage(getApplicationContext(), mCivHeadGroup, group.getGroupImg(), R.drawable.group_head_img, R.drawable.group_head_img);
        mTvNameGroup.setText(group.getTitle());
        // An openness other than PUBLIC or PRIVATE leaves the text unchanged.
        if ("PUBLIC".equals(group.getOpeningDegree())) {
            mTvDegreeGroup.setText(R.string.group_open);
        } else if ("PRIVATE".equals(group.getOpeningDegree())) {
            mTvDegreeGroup.setText(R.string.group_private);
        }
        // Clearing the hint for non-editors keeps an empty intro blank instead of showing an edit
        // prompt.
        if (!"ADMIN".equals(mRole) && !"HARMAST".equals(mRole)) {
            mTvIntroGroup.setHint("");
        }
        mTvIntroGroup.setText(group.getGroupDesc());
        mMemberNum = group.getMemberTotal();
        String num = getString(R.string.group_member_number, Integer.toString(mMemberNum));
        mTvNumberGroup.setText(num);
        //设置显示成员头像
        List<MemberListEntity> list = group.getMemberList();
        // The avatars are drawn from the reply's own list, while mMemberList keeps a copy for
        // later additions.
        if (list != null && list.size() > 0) {
            mMemberList.addAll(list);
        }
        updateMemberHeadImage(list);

        // The button is visible only for roles outside the group, as set by initVisibility, so
        // members skip this block. A PENDING status shows a selected approving button with no
        // click handler; any other status enables applying.
        if (mTvApplyGroup.getVisibility() == View.VISIBLE) {
            if ("PENDING".equals(group.getGroupStatus())) {
                mTvApplyGroup.setSelected(true);
                mTvApplyGroup.setText(R.string.train_immediately_approving);
            } else {
                mTvApplyGroup.setSelected(false);
                mTvApplyGroup.setText(R.string.group_apply_join);
                setClickReplyGroup(group);
            }
        }
    }

    /**
     * @param group 点击申请加入
     */
    private void setClickReplyGroup(final GroupInfoAipResponse group) {
        mTvApplyGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both popups are created together on the first tap and then reused. This lets the
                // shared cancel handler dismiss both without null checks.
                if (mPopupWindowAdd == null) {
                    mPopupWindowAdd = new AppPopupWindow();
                    mPopupWindowReason = new AppPopupWindow();
                }
                OnClickPopupListener listener = new OnClickPopupListener() {
                    @Override
                    public void onCancelClick(View v) {
                        mPopupWindowAdd.dismiss();
                        mPopupWindowReason.dismiss();
                    }

                    @Override
                    public void onSureClick(View v, String... params) {
                        String reason = "";
                        // Only the reason popup is expected to pass text; with no params the
                        // reason stays empty.
                        if (params != null && params.length > 0) {
                            reason = params[0];
                        }
                        joinGroup(mGroupId, reason, group);
                    }
                };
                // PRIVATE groups ask for a reason, and any other openness only asks for
                // confirmation.
                if ("PRIVATE".equals(group.getOpeningDegree())) {
                    mPopupWindowReason.setListener(listener);
                    mPopupWindowReason.showJudgePopupReason(getWindow());
                } else {
                    mPopupWindowAdd.setListener(listener);
                    mPopupWindowAdd.showJudgePopupContent(getWindow(), R.string.dialog_add_group);
                }
            }
        });
    }

    /**
     * @param list 更新成员头像显示
     */
    private void updateMemberHeadImage(List<MemberListEntity> list) {
        // The last child of ll_member_head is held back, because the loop fills at most
        // childCount-1 slots. With 6 children and 8 members, slots 0-4 get members and i ends at
        // 5. HARMAST or ADMIN then turn slot 5 into the add button, while other roles show member
        // 5 there. With 3 members, i ends at 3, and only an editor gets a fourth slot, which is
        // the add button.
        if (list != null && list.size() > 0) {
            int childCount = mLlMemberHead.getChildCount();
            int i = 0;
            for (; i < list.size() && i < childCount-1; i++) {
                MemberListEntity member = list.get(i);
                showMemberHeadImage(member, i);
            }
            if ("HARMAST".equals(mRole) || "ADMIN".equals(mRole)) {
                // 显示添加头像
                CircleImageView imageView = (CircleImageView) mLlMemberHead.getChildAt(i);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.group_add_member);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), GroupAddMemberActivity.class);
                        intent.putExtra(AppConstants.ACTIVITY_ID, mGroupId);
                        startActivityForResult(intent , RESULT_STATE_CODE);
                    }
                });
            } else if (i < list.size()) {
                showMemberHeadImage(list.get(i), i);
            }
        }
    }

    /**
     * Positions past the last child are ignored, so the caller may pass any index.
     */
    private void showMemberHeadImage(final MemberListEntity member, int childPosition) {
        if (childPosition < mLlMemberHead.getChildCount()) {
            CircleImageView imageView = (CircleImageView) mLlMemberHead.getChildAt(childPosition);
            imageView.setVisibility(View.VISIBLE);
            ImageLoad.getInstance().displayImage(getApplicationContext(), imageView, member.getUserImg(),
                    R.drawable.head_img, R.drawable.head_img);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each avatar's listener captures its own member, so tapping it opens that
                    // user's profile.
                    IntentJumpUtil.jumpPersonInfoIntent(getApplicationContext(), member.getUserId());
                }
            });
        }
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_member_group: //群组成员
                Intent intent = new Intent(getApplicationContext(), GroupMemberActivity.class);
                intent.putExtra(AppConstants.ACTIVITY_TYPE, mRole);
                intent.putExtra(AppConstants.ACTIVITY_ID, mGroupId);
                startActivityForResult(intent,RESULT_STATE_CODE );
                break;
            case R.id.civ_head_group: //圈子头像
                if (mCameraPopup == null) {
                    mCameraPopup = new AppPopupWindow();
                }
                mCameraPopup.showCameraPopup(this);
                break;
            case R.id.ll_name_group: //圈子名修改
                // Name edits are capped by input_length_18 and intro edits by input_length_100.
                // The current text and hint are passed so the edit screen starts from them. The
                // request code, 202 or 203, tells onActivityResult which field to update.
                Bundle bundle1 = IntentJumpUtil.getJumpParam(mGroupId, getResources().getInteger(R.integer.input_length_18),
                        getString(R.string.group_edit_name), mTvNameGroup.getText().toString().trim(), mTvNameGroup.getHint().toString().trim());
                Intent intent1 = IntentJumpUtil.getJumpEditIntent(getApplicationContext(), 202, bundle1, true);
                startActivityForResult(intent1, 202);
                break;
            case R.id.ll_degree_group: //圈子公开度
                // The activity itself listens to this popup, so its cancel and sure buttons land
                // in onCancelClick and onSureClick below.
                if (mDegreePopup == null) {
                    mDegreePopup = new AppPopupWindow();
                    mDegreePopup.setListener(this);
                }
                mDegreePopup.showDegreePopup(this);
                break;
            case R.id.ll_intro_group: //圈子简介修改
                Bundle bundle2 = IntentJumpUtil.getJumpParam(mGroupId, getResources().getInteger(R.integer.input_length_100),
                        getString(R.string.group_edit_intro), mTvIntroGroup.getText().toString().trim(), mTvIntroGroup.getHint().toString().trim());
                Intent intent2 = IntentJumpUtil.getJumpEditIntent(getApplicationContext(), 203, bundle2, true);
                startActivityForResult(intent2, 203);
                break;
            default:
                break;
        }
    }

    /**
     * 申请圈子
     * @param groupId
     * @param reason
     */
    private void joinGroup(int groupId, String reason, final GroupInfoAipResponse group) {
        mActionImpl.joinGroup(groupId, reason, new IApiCallbackListener<GroupDiscoverApiResponse>() {
            @Override
            public void onSuccess(GroupDiscoverApiResponse response) {
                if (response.getCode() == 0) {
                    // APPROVAL means the user joined at once. The apply button is hidden and the
                    // total is bumped locally. The current user is also appended to the member
                    // list, but only when it holds 1 to 5 entries (none when the reply carried no
                    // list), then the screen is redrawn without a refetch.
                    if ("APPROVAL".equals(response.getGroupStatus())) { //申请通过
                        mTvApplyGroup.setVisibility(View.GONE);
                        group.setMemberTotal(group.getMemberTotal()+1);
                        List<MemberListEntity> memberList = group.getMemberList();
                        int size = memberList == null ? 0 : memberList.size();
                        // For example, 3 members gives a size of 3, so the user is added as a
                        // fourth. With 6 or more members, or an empty list, nobody is added.
                        if (size > 0 && size < 6) {
                            MemberListEntity member =new MemberListEntity();
                            member.setGroupRole("MEMBER");
                            member.setUserImg(AppConstants.loginUserEntity.getUserImg());
                            member.setUserId(AppConstants.loginUserEntity.getUserId());
                            memberList.add(member );
                        }
                        updateUI(group);
                    } else if ("PENDING".equals(response.getGroupStatus())) { //申请待处理
                        ToastUtil.showToast(getApplicationContext(), R.string.hint_apply_group_success);
                        // As updateUI shows a pending request: selected, approving, no listener.
                        mTvApplyGroup.setSelected(true);
                        mTvApplyGroup.setText(R.string.train_immediately_approving);
                        mTvApplyGroup.setOnClickListener(null);
                    }
                }
                // Both popups are dismissed whatever the reply code, which relies on
                // setClickReplyGroup having created them.
                mPopupWindowAdd.dismiss();
                mPopupWindowReason.dismiss();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                mPopupWindowAdd.dismiss();
                mPopupWindowReason.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is handled only as a picture result: the picked bitmap is shown at once and
        // uploaded as a one-file list. Results from the edit and member screens are read only when
        // they come back with another result code and carry data.
        if (resultCode == RESULT_OK) { //更新头像
            mCoreBitmap = SelectPicUtil.onActivityResult(this, requestCode, resultCode, data);
            if (mCoreBitmap != null) {
                fileImgFileName = SelectPicUtil.filePath;
                mCivHeadGroup.setImageBitmap(mCoreBitmap);
                List<File> files = new ArrayList<>();
                files.add(new File(fileImgFileName));
                saveGroupInfo(1, "", files);
            }
        } else if (data != null) { //接收修改信息
            switch (requestCode) {
                case 202: //修改圈子名称
                    mTvNameGroup.setText(data.getStringExtra(AppConstants.ACTIVITY_CONTENT).trim());
                    break;
                case 203: //修改圈子介绍
                    mTvIntroGroup.setText(data.getStringExtra(AppConstants.ACTIVITY_CONTENT).trim());
                    break;
                case RESULT_STATE_CODE : //添加成员返回
                    // The reply's count is added to the total. The picked members themselves come
                    // from GroupAddMemberActivity's static list, which is cleared after use so a
                    // later reply does not add them twice.
                    int num = data.getIntExtra(AppConstants.ACTIVITY_CONTENT, 0);
                    mMemberNum += num;
                    if (GroupAddMemberActivity.mSelectMemberList != null && GroupAddMemberActivity.mSelectMemberList.size() > 0) {
                        mMemberList.addAll(GroupAddMemberActivity.mSelectMemberList);
                        updateMemberHeadImage(mMemberList );
                        GroupAddMemberActivity.mSelectMemberList = null;
                    }
                    String numMember = getString(R.string.group_member_number, Integer.toString(mMemberNum));
                    mTvNumberGroup.setText(numMember);
                    break;
            }
        }
    }

    /**
     * 修改群组信息
     */
    private void saveGroupInfo(int modifiedType, String degree, List<File> files) {
        // Sent only for a positive group id. modifiedType 1 goes with the image files and 4 with
        // the openness value, and the name and intro fields are sent empty.
        if (mGroupId > 0) {
            GroupActionImpl actionImpl = new GroupActionImpl(getApplicationContext());
            actionImpl.saveOrModifiedGroup(mGroupId, "", "", degree, modifiedType, files, new IApiCallbackListener<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse response) {
                    // The local picture is deleted only after a code-0 reply, so a failed upload
                    // leaves the file on disk.
                    if (response.getCode() == 0 && mCoreBitmap != null) {
                        // 删除之前选取的图片
                        FileUtils.delFile(new File(fileImgFileName), getApplicationContext());
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                }
            });
        }
    }

    @Override
    public void onCancelClick(View v) {
        // The popup's cancel button stands for PUBLIC and its sure button for PRIVATE. The text
        // changes before the server replies and stays as set if the save fails.
        mTvDegreeGroup.setText(R.string.group_open);
        saveGroupInfo(4, "PUBLIC", null);
        mDegreePopup.dismiss();
    }

    @Override
    public void onSureClick(View v, String... params) {
        mTvDegreeGroup.setText(R.string.group_private);
        saveGroupInfo(4, "PRIVATE", null);
        mDegreePopup.dismiss();
    }

    @Override
    protected void onDestroy() {
        // The picked bitmap is recycled on destroy so its memory is freed without waiting for
        // collection.
        if (mCoreBitmap != null) {
            mCoreBitmap.recycle();
        }
        super.onDestroy();
    }
}
