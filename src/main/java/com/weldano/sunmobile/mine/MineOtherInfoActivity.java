/*
 * Shows another user's profile. The user id comes from the launching intent, the profile is
 * fetched once into mUserEntity, and updateUI copies it into the bound views. Clicks on the
 * background image, the praise count, the follow button and the share row all go through
 * onWidgetClick. Praise and follow each send a request and redraw only their own views from the
 * reply. mUserEntity stays null until the fetch succeeds, so praise does nothing before then, and
 * the follow state decides whether the share row is shown.
 */
package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.core.mine.IMineAction;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.model.api.MineAttentionApiResponse;
import com.weldano.sunmobile.model.api.MineDetailApiResponse;
import com.weldano.sunmobile.model.api.ZanApiResponse;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.model.app.mine.MineDepartEntity;
import com.weldano.sunmobile.model.app.mine.MinePostEntity;
import com.weldano.sunmobile.photopicker.PhotoPreview;
import com.weldano.sunmobile.schoolmate.SchoolmateShareActivity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MineOtherInfoActivity extends BaseActivityWithTop {
    @Bind(R.id.mine_head_img_civ)
    CircleImageView mCivMineHeadImg;
    @Bind(R.id.mine_bj_iv)
    ImageView mIvBackground;

    @Bind(R.id.mine_nickname_sex_tv)
    TextView mTvNickSex;
    @Bind(R.id.mine_autograph_tv)
    TextView mTvAutograph;

    @Bind(R.id.mine_info_account_tv)
    TextView mTvAccount;
    @Bind(R.id.mine_info_name_tv)
    TextView mTvName;
    @Bind(R.id.mine_info_department_tv)
    TextView mTvDepartment;
    @Bind(R.id.mine_info_job_tv)
    TextView mTvJob;
    @Bind(R.id.mine_info_share_ll)
    LinearLayout mLlShareHistory;
    @Bind(R.id.mine_info_btn)
    TextView mTvAttention;
    @Bind(R.id.tv_praise_user)
    TextView mTvPraiseUser;

    /**
     * Id of the profile shown; when the intent carries no ACTIVITY_ID it is the logged-in user's
     * id.
     */
    private int mUserId;
    private IMineAction mActionImpl;
    /**
     * Profile from the last successful detail fetch; praise changes its count and flag in place so
     * the praise view can be redrawn from it.
     */
    private UserEntity mUserEntity;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_act_other_info;
    }

    @Override
    public void initWidget() {
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        setTopBarTitle(R.string.mine_person_info);

        Intent intent = getIntent();
        // When the extra is missing, mUserId equals the logged-in id, getData then sends no
        // request, and the views stay empty.
        mUserId = intent.getIntExtra(AppConstants.ACTIVITY_ID, AppConstants.loginUserEntity.getUserId());
        // The action object must exist before getData, which sends its request through it.
        mActionImpl = new IMineActionImpl(getApplicationContext());
        getData();
        initEvent();
    }

    /**
     * 初始化监听事件
     */
    private void initEvent() {
        mLlShareHistory.setOnClickListener(this);
        mTvAttention.setOnClickListener(this);
        mTvPraiseUser.setOnClickListener(this);
        mIvBackground.setOnClickListener(this);
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.mine_bj_iv:
                // The preview takes a list, so the single background URL is wrapped in a one-item
                // list and shown at index 0.
                ArrayList<String> bjImgList = new ArrayList<>();
                bjImgList.add(mUserEntity.getBgImg());
                PhotoPreview.builder()
                        .setShowDeleteButton(false)
                        .setPhotos(bjImgList)
                        .setCurrentItem(0)
                        .start(this);
                break;
            case R.id.tv_praise_user:
                praiseOperate();
                break;
            case R.id.mine_info_share_ll:
                Intent intent = new Intent(this, SchoolmateShareActivity.class);
                intent.putExtra(AppConstants.ACTIVITY_TITLE, getResources().getString(R.string.schoolmate_share));
                // The share screen gets the same ACTIVITY_ID key this screen reads, carrying the
                // viewed user's id.
                intent.putExtra(AppConstants.ACTIVITY_ID, mUserId);
                startActivity(intent);
                break;
            case R.id.mine_info_btn:
                attentionOrCancelUser();
                break;
        }
    }

    /**
     * 点赞操作
     */
    private void praiseOperate() {
        if (null != mUserEntity) {
            AppActionImpl actionImpl = new AppActionImpl(getApplicationContext());
            // The reply's zan id tells which way the toggle went: zero means the praise was
            // removed, any other value means it was added.
            actionImpl.zan("P", mUserId, new IActionCallbackListener<ZanApiResponse>() {
                @Override
                public void onSuccess(ZanApiResponse response, Object... ext) {
                    if (response.getCode() == 0) {
                        // Only code 0 replies change anything. Example: with a total of 5, a
                        // nonzero zan id gives 6 and the solid icon, and a zero zan id gives 4 and
                        // the outline icon.
                        int zanTotal = mUserEntity.getZanTotal();
                        if (response.getZanId() == 0) {
                            mUserEntity.setZanTotal(--zanTotal);
                            mUserEntity.setAlreadyZan(0);
                        } else {
                            mUserEntity.setZanTotal(++zanTotal);
                            mUserEntity.setAlreadyZan(1);
                        }
                        mTvPraiseUser.setText(String.valueOf(mUserEntity.getZanTotal()));
                        updateLeftPraiseUI(mTvPraiseUser, mUserEntity.getAlreadyZan() == 1);
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                }
            });
        }
    }

    /**
     * Picks the solid icon when the user has praised and the outline icon otherwise, then places
     * it to the left of the text.
     */
    public void updateLeftPraiseUI(TextView tvPraise, boolean isAlreadyZan) {
        int resId;
        if (isAlreadyZan) {
            resId = R.drawable.zan_white_solid;
        } else {
            resId = R.drawable.zan_white;
        }
        Drawable drawable = getApplicationContext().getResources().getDrawable(resId);
        if (drawable != null) {
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // setCompoundDrawables draws with the drawable's current bounds rather than its
            // intrinsic size, which is why the bounds are set just above.
            tvPraise.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * 关注或取消关注
     */
    private void attentionOrCancelUser() {
        // The reply carries the new follow state, and that state is applied as sent rather than
        // flipped locally.
        if (null != mActionImpl) {
            mActionImpl.attentionOrCancelUser(mUserId, new IApiCallbackListener<MineAttentionApiResponse>() {
                @Override
                public void onSuccess(MineAttentionApiResponse response) {
                    updateAttentionStatus(response.getAttentionStatus());
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {

                }
            });
        }
    }

    /**
     * 获取其他用户的详细信息
     */
    public void getData() {
        // Nothing is fetched when the id is the logged-in user's own. Failures and nonzero codes
        // leave the screen as it was.
        if (AppConstants.loginUserEntity.getUserId() != mUserId) {
            mActionImpl.getMineDetail(mUserId, new IApiCallbackListener<MineDetailApiResponse>() {
                @Override
                public void onSuccess(MineDetailApiResponse response) {
                    if (response.getCode() == 0) {
                        mUserEntity = response.getUserEntity();
                        updateUI();
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {

                }
            });
        }
    }

    /**
     * Fills the views from mUserEntity. Department and job show only the first entry of their
     * lists, and stay unchanged when a list is null or empty.
     */
    private void updateUI() {
        if (mUserEntity != null) {

            ViewUtils.setHeadImg(mCivMineHeadImg, mUserEntity.getUserImg());
            ViewUtils.setHeadImg(mCivMineHeadImg, mUserEntity.getUserImg());
            ImageLoad.getInstance().displayImage(getApplicationContext(), mIvBackground, mUserEntity.getBgImg(),
                    R.drawable.mine_bj, R.drawable.mine_bj);

            String strNickSex;
            // With a sex value, nickname and sex are joined by a format string; without one, only
            // the trimmed nickname is shown.
            if (!StrUtil.isEmpty(mUserEntity.getSex())) {
                strNickSex = getString(R.string.mine_nickname_and_sex, mUserEntity.getNickName(), mUserEntity.getSex()).trim();
            } else {
                strNickSex = mUserEntity.getNickName().trim();
            }
            mTvNickSex.setText(strNickSex);
            mTvAutograph.setText(mUserEntity.getSign());
            mTvAccount.setText(mUserEntity.getUserAccount());
            mTvName.setText(mUserEntity.getUserName());

            List<MineDepartEntity> deptEntities = mUserEntity.getUserDepartList();
            if (deptEntities != null && deptEntities.size() > 0) {
                MineDepartEntity entity = deptEntities.get(0);
                mTvDepartment.setText(entity.getDepartName());
            }

            List<MinePostEntity> userPostList = mUserEntity.getUserPostList();
            if (userPostList != null && userPostList.size() > 0) {
                MinePostEntity entity = userPostList.get(0);
                mTvJob.setText(entity.getPositionName());
            }
            // Sets both the follow button label and the share row visibility from the fetched
            // state.
            updateAttentionStatus(mUserEntity.getAttentionStatus());

            mTvPraiseUser.setText(String.valueOf(mUserEntity.getZanTotal()));
            updateLeftPraiseUI(mTvPraiseUser, mUserEntity.getAlreadyZan() == 1);
        }
    }

    /**
     * 更新关注、分享、好友信息UI
     *
     * @param attentionStatus attentionStatus
     */
    private void updateAttentionStatus(int attentionStatus) {
        // Zero here means no matching label, and an unknown state keeps the button's current text.
        int resStrId = 0;
        switch (attentionStatus) {
            case 0:
                resStrId = R.string.mine_no_attention;
                break;
            case 1:
                resStrId = R.string.mine_already_attention;
                break;
            case 2:
                resStrId = R.string.mine_friend;
                break;
        }
        // Any nonzero state, including values outside 0 to 2, marks the button selected and shows
        // the share row. Example: state 2 gives the friend label, selected, with the share row
        // visible; state 0 gives the not-followed label, unselected, with the share row hidden.
        mTvAttention.setSelected(attentionStatus != 0);
        if (resStrId != 0) {
            mTvAttention.setText(resStrId);
        }

        if (attentionStatus == 0) {
            mLlShareHistory.setVisibility(View.GONE);
        } else {
            mLlShareHistory.setVisibility(View.VISIBLE);
        }
    }
}
