/*
 * Shows a single schoolmate post with its replies in a list and lets the user reply to the post or
 * to one of its comments. The post either arrives serialized in the launching intent or is fetched
 * by share id; either way it becomes the only entry of mDynamicDataList, which the adapter reads.
 * A reply tap in the adapter calls updateUI, which records the comment id, target user and
 * position in fields and opens the reply bar. The publish button then calls saveCommentReply,
 * which posts the reply and, on success, appends a local copy to the post's reply list instead of
 * reloading.
 */
package com.weldano.sunmobile.schoolmate;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.CommentType;
import com.weldano.sunmobile.base.OnClickReplyCallback;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.core.schoolmate.ISchoolmateActionImpl;
import com.weldano.sunmobile.model.api.CommentApiResponse;
import com.weldano.sunmobile.model.api.SchoolmateDetailApiResponse;
import com.weldano.sunmobile.model.app.CommentReplyEntity;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.model.app.schoolmate.SchoolmateDynamicEntity;
import com.weldano.sunmobile.schoolmate.adapter.SchoolmateListAdapter;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.KeyBoardUtils;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.StringTextWatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 校友动态详情页面
 */

public class SchoolmateDetailActivity extends BaseActivityWithTopList implements
        OnClickReplyCallback {

    @Bind(R.id.ll_reply) LinearLayout mLlReply;
    @Bind(R.id.v_line_reply) View mVLineReply;
    @Bind(R.id.et_content_reply) EditText mEtContentReply;
    @Bind(R.id.tv_publish_reply) TextView mTvPublishReply;
    //动态列表
    private List<SchoolmateDynamicEntity> mDynamicDataList;
    private SchoolmateListAdapter mAdapter;
    private ISchoolmateActionImpl mActionImpl;

    private int mShareId = -1; //分享ID
    private int parentId = 0;// 评论ID
    /**
     * Read from the logged-in user when the activity is constructed, so that user must already be
     * set. Until updateUI runs, the target id is the user's own id, while updateUI stores 0 for a
     * self-reply.
     */
    private int parentUserId = AppConstants.loginUserEntity.getUserId();// 被回复人ID
    private int position = 0;// 点击的位置
    /**
     * Used only to fill the reply entry shown locally after a successful post.
     */
    private UserEntity mBeiReplyUser = AppConstants.loginUserEntity;// 被回复人

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The keyboard starts hidden and the window resizes when it opens, keeping the reply bar
        // above it; the mode is applied before super.onCreate runs.
        this.getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
    }

    @Override protected int getLayoutId() {
        return R.layout.group_act_topic_detail;
    }

    @Override protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override public void initData() {
        setTopBarTitle(R.string.schoolmate_detail_title);

        // The reply bar and its divider stay hidden until updateUI picks a reply target.
        mLlReply.setVisibility(View.GONE);
        mVLineReply.setVisibility(View.GONE);
        mLoadMoreListView.setCacheColorHint(Color.TRANSPARENT);
        mLoadMoreListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mLoadMoreListView.setBackgroundResource(R.color.color_FFFFFF);
        mLoadMoreListView.setDividerHeight(0);

        //关联Adapter
        mDynamicDataList = new ArrayList<>();
        mActionImpl = new ISchoolmateActionImpl(getApplicationContext());
        mAdapter = new SchoolmateListAdapter(this, mDynamicDataList, mActionImpl);
        mAdapter.setReplyCallback(this);
        mLoadMoreListView.setAdapter(mAdapter);

        Intent intent = getIntent();
        Serializable dynamicEntity = intent.getSerializableExtra(AppConstants.ACTIVITY_CONTENT);
        // -1 marks an unknown post; a serialized entity below replaces it with the entity's own
        // share id.
        mShareId = intent.getIntExtra(AppConstants.ACTIVITY_ID, -1);
        // Forwarded unchanged to the adapter, -1 when the caller gave no position.
        int p = intent.getIntExtra("position", -1);
        mAdapter.setPosition(p);

        // A passed entity is shown as is with no request; otherwise the post is loaded by id.
        if (dynamicEntity != null && dynamicEntity instanceof SchoolmateDynamicEntity) {
            SchoolmateDynamicEntity entity = (SchoolmateDynamicEntity) dynamicEntity;
            mShareId = entity.getShareId();
            showContent();
            mLoadMoreListView.setDividerHeight(0);
            mDynamicDataList.add(entity);
        } else {
            requestData();
        }

        mTvPublishReply.setOnClickListener(this);
        // Input is capped by the integer resource input_length_200, and the
        // hint_comment_reply_beyond text is handed to the watcher.
        StringTextWatcher stringTextWatcher = new StringTextWatcher(mEtContentReply,
                getResources().getInteger(R.integer.input_length_200));
        String s = getResources().getString(R.string.hint_comment_reply_beyond);
        stringTextWatcher.setHint(s);
        mEtContentReply.addTextChangedListener(stringTextWatcher);
    }

    /**
     * 加载动态详情数据
     */
    private void requestData() {
        // Without a share id there is nothing to fetch, so only the refresh indicator is stopped.
        if (mShareId == -1) {
            refreshComplete();
        } else {
            showProgressDialog(R.string.alert_load_ing);
            mActionImpl.getDynamicDetail(mShareId,
                    new IApiCallbackListener<SchoolmateDetailApiResponse>() {
                        @Override
                        public void onSuccess(SchoolmateDetailApiResponse response) {
                            // Only code 0 counts. The list is cleared and refilled only when the
                            // post and its author are both present, so a post without an author
                            // leaves the list empty and showContent uncalled.
                            if (response.getCode() == 0) {
                                mDynamicDataList.clear();
                                SchoolmateDynamicEntity entity = response.getShareEntity();
                                if (entity != null && entity.getUserEntity() != null) {
                                    mDynamicDataList.add(entity);
                                    showContent();
                                    mLoadMoreListView.setDividerHeight(0);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                            // Reached on every success path, and onFailure does the same, so the
                            // progress dialog and refresh indicator always end.
                            refreshComplete();
                            dismissDialog();
                        }

                        @Override public void onFailure(String errorCode, String errorMessage) {
                            refreshComplete();
                            dismissDialog();
                        }
                    });
        }
    }

    /**
     * 保存回复
     */
    private void saveCommentReply(final String content, int position) {
        // The bar, the text and the keyboard are reset before the request; a failure brings the
        // bar and the typed text back.
        if (mShareId != -1 && !StrUtil.isEmpty(content) && parentUserId != -1) {
            mLlReply.setVisibility(View.GONE);
            mVLineReply.setVisibility(View.GONE);
            mEtContentReply.setText("");
            mEtContentReply.clearFocus();
            KeyBoardUtils.closeKeybord(mEtContentReply, getApplication());
            // Posts with the share id, a fixed 0, the comment id from updateUI (0 unless a comment
            // was chosen), the target user id, the type code "D" and the content.
            new AppActionImpl(getApplicationContext()).saveCommentReply(mShareId, 0, parentId,
                    parentUserId, "D", content, new IApiCallbackListener<CommentApiResponse>() {
                        @Override
                        public void onSuccess(CommentApiResponse commentApiResponse) {
                            // A non-zero code is handled like a network failure, so the bar and
                            // typed text come back.
                            if (commentApiResponse.getCode() != 0) {
                                onFailure(String.valueOf(commentApiResponse.getCode()), commentApiResponse.getCodeDesc());
                                return;
                            }
                            // The reply belongs to the single post at index 0; the list must not
                            // be empty here, or get throws.
                            SchoolmateDynamicEntity entity = mDynamicDataList.get(0);
                            List<CommentReplyEntity> beans = entity.getReplyList();
                            // A post with no replies yet gets a new list, which setReplyList
                            // stores back on it.
                            if (beans == null) {
                                beans = new ArrayList<>();
                            }
                            CommentReplyEntity bean = new CommentReplyEntity();
                            int total = entity.getCommentTotal();
                            // For example, a count of 4 becomes 5, kept in step with the appended
                            // reply.
                            entity.setCommentTotal(++total);// 添加一条评论回复
                            bean.setReplyUserName(AppConstants.loginUserEntity.getUserName());
                            bean.setReplyContent(content);
                            bean.setIsAuthor(1);
                            bean.setCreateDate(commentApiResponse.getCommentTime());
                            // The target comes from updateUI; without a prior tap it is the
                            // logged-in user.
                            bean.setBeReplyUserName(mBeiReplyUser.getUserName());
                            bean.setBeReplyUserId(mBeiReplyUser.getUserId());
                            // Id and time come from the server response, so the local entry
                            // matches the saved one.
                            bean.setReplyId(commentApiResponse.getCommentId());
                            beans.add(bean);
                            entity.setReplyList(beans);
                            mAdapter.notifyDataSetChanged();

                        }

                        // The restored text is the trimmed content, and the keyboard closed before
                        // the request stays closed.
                        @Override public void onFailure(String errorCode, String errorMessage) {
                            mLlReply.setVisibility(View.VISIBLE);
                            mVLineReply.setVisibility(View.VISIBLE);
                            mEtContentReply.setText(content);
                        }
                    });
        }
    }

    @Override
    public void updateUI(String hint, int position, int commentId, UserEntity userInfo,
            CommentType type) {
        mLlReply.setVisibility(View.VISIBLE);
        mVLineReply.setVisibility(View.VISIBLE);
        mEtContentReply.setHint(hint);
        mEtContentReply.requestFocus();
        KeyBoardUtils.openKeybord(mEtContentReply, getApplication());
        // parentId is reset first, so any type other than COMMENT_REPLY and REPLY replies to the
        // post with parentId 0.
        parentId = 0;
        switch (type) {
            case COMMENT_REPLY: // 评论：针对评论人进行回复
                parentId = commentId;
                break;
            case REPLY:
                parentId = commentId;
                break;
        }
        int userId = userInfo.getUserId();
        // For example, tapping comment 7 by user 42 gives parentId 7 and parentUserId 42; if the
        // tapped user is the logged-in user, parentUserId becomes 0.
        if (userId == AppConstants.loginUserEntity.getUserId()) {
            userId = 0;// 自行回复给自己人
        }
        parentUserId = userId;
        this.position = position;
        mBeiReplyUser = userInfo;
    }

    @Override public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.tv_publish_reply: {// 发表回复
                // Content is trimmed, so input made only of spaces sends nothing.
                String replyContent = mEtContentReply.getText().toString().trim();
                if (!StrUtil.isEmpty(replyContent)) {
                    saveCommentReply(replyContent, position);
                }
            }
            break;
            case R.id.include_title_back: {
                finish();
            }
            break;
        }
    }

    /**
     * Taps on list items do nothing.
     */
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override public void onRefresh() {
        // The page is reset on mActionImpl, but requestData passes only mShareId, so a refresh
        // reloads the same single post.
        mActionImpl.page = 1;
        requestData();
    }

    @Override public void onLoadMore() {
        // The page counter is advanced, yet the reload still fetches the same post by mShareId.
        mActionImpl.page++;
        requestData();
    }
}
