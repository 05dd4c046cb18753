/*
 * Shows the "my" home page: a profile header for the logged-in user and a list of menu rows filled
 * from two resource arrays. initWidget registers click handling, initData loads the user and
 * builds the menu, and onStart reloads the user each time the page starts again. Every registered
 * view sends its clicks to onWidgetClick, which chooses a target screen by the clicked view's id.
 */
package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.content.res.TypedArray;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseFragment;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.schoolmate.SchoolmateShareActivity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.CircleImageView;

/**
 * 我的首页
 */
public class MineFragment extends BaseFragment {
    @Bind(R.id.mine_bj_iv)
    ImageView mIvBackground;
    @Bind(R.id.mine_head_img_civ)
    CircleImageView mCivMineHeadImg;
    @Bind(R.id.mine_nickname_sex_tv)
    TextView mTvNickSex;
    @Bind(R.id.mine_autograph_tv)
    TextView mTvAutograph;
    @Bind(R.id.mine_download_tv)
    TextView mTvDownload;
    @Bind(R.id.mine_collect_tv)
    TextView mTvCollect;
    @Bind(R.id.mine_note_tv)
    TextView mTvNote;
    @Bind(R.id.mine_ll)
    LinearLayout mLinearLayout;
    @Bind(R.id.tv_praise_user)
    TextView mTvPraiseUser;
    private AppPopupWindow mCameraPopup;

    /**
     * A copy of the global login user; it is null when nobody is logged in, and onWidgetClick
     * checks this before opening the profile or share screens.
     */
    private UserEntity mUserEntity;

    /**
     * Parallel arrays: entry i gives the name and image for the i-th menu row in layout order.
     */
    private String[] mNameId;//资源名称
    private int[] mDrawableId;//资源图片

    @Override
    protected int getLayoutId() {
        return R.layout.main_frag_mine;
    }

    @Override
    public void initWidget() {
        // Shows the content first and then registers the listeners.
        showContent();
        initEvent();
    }

    private void initEvent() {
        mCivMineHeadImg.setOnClickListener(this);
        mTvCollect.setOnClickListener(this);
        mTvDownload.setOnClickListener(this);
        mTvNote.setOnClickListener(this);
        mTvPraiseUser.setOnClickListener(this);
    }

    @Override
    public void initData() {
        initUser();
        // The TypedArray turns each array item into a resource id; an item that is not a resource
        // yields the default 0.
        TypedArray ar = getResources().obtainTypedArray(R.array.mine_img_ll);
        int len = ar.length();
        mDrawableId = new int[len];
        for (int i = 0; i < len; i++) {
            mDrawableId[i] = ar.getResourceId(i, 0);
        }
        // The TypedArray is recycled once all ids have been copied out.
        ar.recycle();
        mNameId = getResources().getStringArray(R.array.mine_string_ll);
        // Only children that are LinearLayouts count as menu rows; other children are skipped and
        // do not advance position. For children [row, divider, row], the two rows get entries 0
        // and 1.
        int linearLayoutSize = mLinearLayout.getChildCount();
        int position = 0;
        for (int i = 0; i < linearLayoutSize; i++) {
            View childAt = mLinearLayout.getChildAt(i);
            if (childAt instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) childAt;
                // Each row's first child must be a LinearLayout holding an ImageView at index 0
                // and a TextView at index 1; the arrays need at least as many entries as there are
                // rows.
                LinearLayout childView = (LinearLayout) linearLayout.getChildAt(0);
                ((ImageView) childView.getChildAt(0)).setImageResource(mDrawableId[position]);
                ((TextView) childView.getChildAt(1)).setText(mNameId[position]);
                // The row itself takes the click, so its own id is what onWidgetClick switches on.
                linearLayout.setOnClickListener(this);
                position++;
            }
        }
    }

    private void initUser() {
        // When no user is logged in, nothing below runs and the header views keep whatever they
        // showed before.
        mUserEntity = AppConstants.loginUserEntity;
        if (mUserEntity != null) {
            ViewUtils.setHeadImg(mCivMineHeadImg, mUserEntity.getUserImg());
            // mine_bj serves both as the placeholder and as the image shown when loading fails.
            ImageLoad.getInstance().displayImage(getActivity().getApplicationContext(), mIvBackground, mUserEntity.getBgImg(), R.drawable.mine_bj, R.drawable.mine_bj);
            String strNickSex;
            // With no sex set, only the trimmed nickname is shown.
            if (!StrUtil.isEmpty(mUserEntity.getSex())) {
                // The format string combines nickname and sex; the result is trimmed as a whole.
                strNickSex = getString(R.string.mine_nickname_and_sex, mUserEntity.getNickName(), mUserEntity.getSex()).trim();
            } else {
                strNickSex =  mUserEntity.getNickName().trim();
            }
            mTvNickSex.setText(strNickSex);
            // The count is turned into text; passing the int alone would be read as a resource id.
            mTvPraiseUser.setText(String.valueOf(mUserEntity.getZanTotal()));
            mTvAutograph.setText(mUserEntity.getSign());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 每次回到页面时刷新用户信息
        initUser();
    }

    @Override
    public void onWidgetClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_praise_user:
                startActivity(new Intent(getContext(), MineZanUserListActivity.class));
                break;
            case R.id.mine_head_img_civ:
                if (mUserEntity != null) {
                    intent = new Intent(getActivity().getApplicationContext(), MineInfoActivity.class);
                    // The logged-in user's id is passed, so MineInfoActivity shows this user's
                    // profile.
                    intent.putExtra(AppConstants.ACTIVITY_ID, mUserEntity.getUserId());
                    String title = getResources().getString(R.string.mine_person_info);
                    intent.putExtra(AppConstants.ACTIVITY_TITLE, title);
                    startActivity(intent);
                }
                break;
            case R.id.mine_download_tv:
                intent = new Intent(getActivity().getApplicationContext(), MineDownloadActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_collect_tv:
                intent = new Intent(getActivity().getApplicationContext(), MineCollectActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_note_tv:
                intent = new Intent(getActivity().getApplicationContext(), MineNoteListActivity.class);
                intent.putExtra(AppConstants.ACTIVITY_TITLE, getResources().getString(R.string.mine_note));
                startActivity(intent);
                break;
            case R.id.mine_share_ll:
                // Like the profile, the shares open only once a user is loaded.
                if (mUserEntity != null) {
                    intent = new Intent(getActivity().getApplicationContext(), SchoolmateShareActivity.class);
                    intent.putExtra(AppConstants.ACTIVITY_TITLE, getString(R.string.schoolmate_share));
                    // This reads the global login user rather than mUserEntity; both refer to the
                    // same user unless the global was replaced after the last initUser.
                    intent.putExtra(AppConstants.ACTIVITY_ID, AppConstants.loginUserEntity.getUserId());
                    startActivity(intent);
                }
                break;
            case R.id.mine_interpersonal_ll:
                intent = new Intent(getActivity().getApplicationContext(), MineAttentionActivity.class);
                intent.putExtra(AppConstants.ACTIVITY_TITLE, getString(R.string.mine_interpersonal));
                startActivity(intent);
                break;
            case R.id.mine_study_ll:
                intent = new Intent(getActivity().getApplicationContext(), MineStudyHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_test_ll:
                intent = new Intent(getActivity().getApplicationContext(), MineTestHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_train_ll:
                intent = new Intent(getActivity().getApplicationContext(), MineTrainHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_track_ll:
                // This entry opens no screen and only shows a hint toast.
                ToastUtil.showToast(getContext(), R.string.hint_stop);
                break;
            case R.id.mine_integral_ll:
                intent = new Intent(getActivity().getApplicationContext(), MineIntegralActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_set_ll:
                intent = new Intent(getActivity().getApplicationContext(), MineSettingActivity.class);
                startActivity(intent);
                break;
            default:
                // Ids without a case are only logged, with the id number as the message.
                Log.w("tag", "" + v.getId());
        }
    }
}
