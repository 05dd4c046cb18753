/*
 * Shows the comments on one target, given by an id and a type code from the launching intent, in a
 * paged list with a reply box under it. requestData fetches a page into mCommentList, which the
 * adapter shares, and onRefresh and onLoadMore move mPager before calling it. Tapping a comment,
 * or a callback from the adapter, goes through updateUI, which sets rootId, parentId,
 * parentUserId, mPosition and mBeiReplyUser. saveCommentReply then posts with those values and
 * patches the local list on success. The reply fields go back to top-level comment mode after each
 * send and after each server answer.
 */
package com.weldano.sunmobile.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.CommentType;
import com.weldano.sunmobile.base.OnClickReplyCallback;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.main.adapter.PublicCommentAdapter;
import com.weldano.sunmobile.model.api.CommentApiResponse;
import com.weldano.sunmobile.model.api.CommentListApiResponse;
import com.weldano.sunmobile.model.app.CommentReplyEntity;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.model.app.home.CommentEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.KeyBoardUtils;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.StringTextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共的评论页面
 */
public class PublicCommentActivity extends BaseActivityWithTopList implements OnClickReplyCallback {

    /**
     * Created in initData and shared with the adapter. Its page field selects which page
     * requestData fetches.
     */
    private AppActionImpl mActionImpl;
    private PublicCommentAdapter mAdapter;
    /**
     * The adapter renders this same list instance, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<CommentEntity> mCommentList;

    @Bind(R.id.et_content_reply)
    EditText mEtContentReply;
    @Bind(R.id.tv_publish_reply)
    TextView mTvPublishReply;
    private int mPager = 1; // 页数索引
    private int mTargetId = -1;  // 目标Id
    private String mTargetType; // 目标类型
    /**
     * Both are 0 for a top-level comment. For a reply they hold the comment ids set by updateUI.
     */
    private int rootId = 0, parentId = 0;
    /**
     * User id sent as the parent user. updateUI stores 0 when the target is the logged-in user,
     * and a value of -1 makes saveCommentReply refuse to post.
     */
    private int parentUserId = AppConstants.loginUserEntity.getUserId();
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    /**
     * List index of the comment being replied to, used by saveCommentReply to append the reply
     * locally.
     */
    private int mPosition = 0;
    /**
     * User whose name and id the locally added comment or reply records. It is captured at send
     * time because it is reset before the server answers.
     */
    private UserEntity mBeiReplyUser = AppConstants.loginUserEntity;
    /**
     * True posts a new top-level comment, false posts a reply under the comment at mPosition.
     */
    private boolean mIsComment = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Resize keeps the reply box above the keyboard, and the hidden state stops the keyboard
        // from opening when the page appears. Both are set before super.onCreate runs.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.group_act_topic_detail;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    protected void initContentView() {
        initTopBar();
        if (getLayoutId() != 0) {
            initRootView();
            initEmptyView();
            // 显示空页面默认充满屏幕
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Height 0 with weight 1 lets the empty view fill the leftover height of a
            // LinearLayout root. Index 0 puts it above the rest of the layout.
            mEmptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            ((ViewGroup) mRootView).addView(mEmptyView, 0);
            mRootView.setLayoutParams(layoutParams);
            mTopContentView.addView(mRootView);
        }
    }

    @Override
    public void showLoading() {
        // Loading shows the empty view and hides the list and input area; showContent swaps them
        // back.
        mEmptyView.setVisibility(View.VISIBLE);
        rlContent.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        mEmptyView.setVisibility(View.GONE);
        rlContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing id becomes -1, which isParamsPass rejects, so no request is made.
        mTargetId = intent.getIntExtra(AppConstants.ACTIVITY_ID, -1);
        mTargetType = intent.getStringExtra(AppConstants.ACTIVITY_TYPE);
        String title = intent.getStringExtra(AppConstants.ACTIVITY_TITLE);
        if (!StrUtil.isEmpty(title)) {
            setTopBarTitle(title);
        }
        mTvPublishReply.setOnClickListener(this);
        mActionImpl = new AppActionImpl(getApplicationContext());
        mCommentList = new ArrayList<>();
        // The adapter gets the same list, action object and target. setCallback hands it this
        // activity, whose updateUI implements the reply callback.
        mAdapter = new PublicCommentAdapter(PublicCommentActivity.this, mCommentList, mActionImpl, mTargetId, mTargetType);
        mAdapter.setCallback(this);
        mLoadMoreListView.setAdapter(mAdapter);
        mLoadMoreListView.setSelector(new ColorDrawable(Color.WHITE));
        mLoadMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Example: tapping row 3 takes comment 3 and puts its author's name in the hint.
                // It switches to COMMENT_REPLY with rootId and parentId both set to that comment's
                // id. The logged-in user is passed as the target, so parentUserId becomes 0.
                CommentEntity entity = mCommentList.get(position);
                UserEntity userEntity = entity.getUserEntity();
                String hint = getString(R.string.hint_comment_reply_input, userEntity.getUserName());
                updateUI(hint, position, mCommentList.get(position).getCommentId(),
                        AppConstants.loginUserEntity, CommentType.COMMENT_REPLY);
                view.clearFocus();
            }
        });
        // One watcher for the reply box, sized by R.integer.input_length_200, with the "beyond"
        // hint text.
        StringTextWatcher watcher = new StringTextWatcher(mEtContentReply, getResources().getInteger(R.integer.input_length_200));
        watcher.setHint(getResources().getString(R.string.hint_comment_reply_beyond));
        mEtContentReply.addTextChangedListener(watcher);
        requestData();
        // Puts the reply box in top-level comment mode before the user types anything.
        initCommentParams();
    }

    /**
     * Returns to top-level comment mode: no root or parent comment, and the logged-in user as both
     * the parent user and the recorded author. mIsComment and mPosition are left as they are.
     */
    private void initCommentParams() {
        rootId = 0;
        parentId = 0;
        parentUserId = AppConstants.loginUserEntity.getUserId();
        mBeiReplyUser = AppConstants.loginUserEntity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_publish_reply:
                // The content is trimmed, so whitespace-only text counts as empty and is not sent.
                String content = mEtContentReply.getText().toString().trim();
                saveCommentReply(content, mIsComment, mPosition);
                break;
        }
    }

    private void requestData() {
        // Without a valid target id and type, the refresh or load indicator is stopped and no
        // request is sent.
        if (!isParamsPass()) {
            refreshComplete();
            return;
        }
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.page = mPager;
        mActionImpl.getCommentReplyList(mTargetId, mTargetType, new IApiCallbackListener<CommentListApiResponse>() {
            @Override
            public void onSuccess(CommentListApiResponse response) {
                // Code 0 is success. Page 1 replaces the list and later pages append to it. An
                // empty page leaves the current rows and view state unchanged.
                if (response.getCode() == 0) {
                    if (mPager == 1) {
                        mCommentList.clear();
                    }
                    List<CommentEntity> commentList = response.getCommentList();
                    if (commentList != null && commentList.size() > 0) {
                        mCommentList.addAll(commentList);
                        showContent();
                    }
                } else if (mPager > 1) {
                    // The page that failed is asked for again on the next load-more.
                    mPager--;
                }
                mAdapter.notifyDataSetChanged();
                refreshComplete();
                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // A failed load-more gives back its page number so the next attempt asks for the
                // same page. Page 1 stays 1.
                if (mPager > 1) {
                    mPager--;
                }
                refreshComplete();
                dismissDialog();
            }
        });
    }

    private boolean isParamsPass() {

        boolean isTargetType = false; // 目标类型是否正确
        if ("C".equals(mTargetType) || "T".equals(mTargetType) || "I".equals(mTargetType) || "D".equals(mTargetType)) {
            isTargetType = true;
        }
        if (mTargetId < 0 || !isTargetType) {
            return false;
        }
        return true;
    }

    private void saveCommentReply(final String content, final boolean isComment, final int position) {
        // Nothing is sent for a missing target id, empty content or a parent user id of -1.
        if (mTargetId == -1 || StrUtil.isEmpty(content) || parentUserId == -1) {
            return;
        }
        // The box is cleared and the keyboard closed before the request. On failure the text is
        // put back.
        mEtContentReply.setText("");
        mEtContentReply.clearFocus();
        KeyBoardUtils.closeKeybord(mEtContentReply, getApplication());
        // Snapshot of the reply target, because initCommentParams below and later updateUI calls
        // overwrite mBeiReplyUser before the callback may run.
        final UserEntity userEntity = mBeiReplyUser;
        mActionImpl.saveCommentReply(mTargetId, rootId, parentId, parentUserId
                , mTargetType, content, new IApiCallbackListener<CommentApiResponse>() {
                    @Override
                    public void onSuccess(CommentApiResponse response) {
                        if (response.getCode() != 0) {
                            // A nonzero code is handled like a network failure, which restores the
                            // typed text.
                            onFailure(String.valueOf(response.getCode()), response.getCodeDesc());
                            return;
                        }
                        if (isComment) {
                            // A new top-level comment is built from the server's id and time and
                            // inserted at index 0, so it shows first without a reload.
                            CommentEntity commentListEntity = new CommentEntity();
                            commentListEntity.setUserEntity(userEntity);
                            commentListEntity.setContent(content);
                            commentListEntity.setAlreadyZan(0);
                            commentListEntity.setCreateDate(response.getCommentTime());
                            commentListEntity.setCommentId(response.getCommentId());
                            mCommentList.add(0, commentListEntity);
                        } else {
                            // A reply goes to the comment at the position saved when the reply
                            // target was chosen. That comment's reply count goes up by one and the
                            // reply is appended, with a new list created if the entity had none.
                            CommentEntity commentListEntity = mCommentList.get(position);
                            commentListEntity.setReplyTotal(commentListEntity.getReplyTotal() + 1);
                            List<CommentReplyEntity> replyList = commentListEntity.getReplyList();
                            if (replyList == null) {
                                replyList = new ArrayList<>();
                                mCommentList.get(position).setReplyList(replyList);
                            }
                            CommentReplyEntity entity = new CommentReplyEntity();
                            entity.setReplyUserName(AppConstants.loginUserEntity.getUserName());
                            entity.setReplyContent(content);
                            entity.setIsAuthor(1);
                            entity.setCreateDate(response.getCommentTime());
                            entity.setReplyId(response.getCommentId());
                            entity.setBeReplyUserName(userEntity.getUserName());
                            entity.setBeReplyUserId(userEntity.getUserId());
                            replyList.add(entity);
                        }
                        // After success the box returns to top-level comment mode with the default
                        // hint.
                        mIsComment = true;
                        mBeiReplyUser = AppConstants.loginUserEntity;
                        String hint = getString(R.string.hint_group_reply_content);
                        updateUI(hint, 0, 0, AppConstants.loginUserEntity, CommentType.COMMENT);
                        // Shows the list even if it was empty before, for example after the first
                        // comment on a target.
                        if (mCommentList.size() > 0) {
                            showContent();
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // The text comes back. The reply target was reset when the post was sent,
                        // so the input returns to top-level comment mode.
                        mEtContentReply.setText(content);
                        updateUI(getString(R.string.hint_group_reply_content), 0, 0, AppConstants.loginUserEntity, CommentType.COMMENT);
                    }
                });
        KeyBoardUtils.closeKeybord(mEtContentReply, this);
        // Resets the reply parameters right after sending. The callbacks use the captured content,
        // isComment, position and userEntity values rather than these fields.
        initCommentParams();
    }


    @Override
    public void updateUI(String hint, int position, int commentId, UserEntity user, CommentType type) {
        mEtContentReply.setHint(hint);
        rootId = 0;
        parentId = 0;
        parentUserId = -1;
        switch (type) {
            case COMMENT:
                mIsComment = true;
                break;
            case COMMENT_REPLY:
                showInputMethod();
                mIsComment = false;
                rootId = commentId;
                parentId = commentId;
                break;
            case REPLY:
                showInputMethod();
                mIsComment = false;
                rootId = mCommentList.get(position).getCommentId();
                parentId = commentId;
                break;
        }
        int userId = user.getUserId();
        userId = userId == AppConstants.loginUserEntity.getUserId() ? 0 : userId;
        parentUserId = userId;
        mPosition = position;
        mBeiReplyUser = user;
    }

    private void showInputMethod() {
        mEtContentReply.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The forced toggle opens the keyboard once focus has moved to the box.
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from page 1, whose result replaces the list.
        mPager = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Load-more asks for the next page, and requestData undoes the increment if that page
        // fails.
        mPager++;
        requestData();
    }

}
