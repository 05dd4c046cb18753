/*
 * Shows one group topic with its comments and a reply box at the bottom. initData reads the group,
 * topic and list-position ids from the launching intent and calls getData. A page-1 response
 * rebuilds the comment list behind a single adapter, later pages append to it, and every
 * successful page refreshes a list header that initHeadView builds once. The reply target is kept
 * in shared fields that updateUI sets, from a header tap, a page-1 load or the adapter's callback,
 * and that saveCommentReply reads when publish is tapped. Deleting the topic finishes the screen
 * and returns the caller's list position.
 */
package com.weldano.sunmobile.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.CommentType;
import com.weldano.sunmobile.base.OnClickReplyCallback;
import com.weldano.sunmobile.base.OnPraiseClickListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.group.adapter.GroupDetailTopicAdapter;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.CommentApiResponse;
import com.weldano.sunmobile.model.api.TopicDetailApiResponse;
import com.weldano.sunmobile.model.app.CommentReplyEntity;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.model.app.home.CommentEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.util.DisplayUtil;
import com.weldano.sunmobile.utils.util.KeyBoardUtils;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.StringTextWatcher;
import com.weldano.sunmobile.utils.widget.CircleImageView;
import com.weldano.sunmobile.utils.widget.NoScrollGridView;
import com.weldano.sunmobile.utils.widget.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情界面
 */
public class GroupTopicDetailActivity extends BaseActivityWithTopList implements OnClickReplyCallback {


    /**
     * Filled by the companion ViewBinder's bind and cleared by its unbind.
     */
    @Bind(R.id.et_content_reply)
    EditText mEtContentReply;
    @Bind(R.id.tv_publish_reply)
    TextView mTvPublishReply;
    @Bind(R.id.include_loadmore_ptr)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.include_loadmore_lv)
    ListView mLoadMoreListView;


    /**
     * Its public page field carries the paging state: onRefresh and onLoadMore set it, and getData
     * reads it to choose between replacing and appending.
     */
    private GroupActionImpl mActionImpl;


    /**
     * This same instance is handed to the adapter, so row actions and the publish button send
     * through one object.
     */
    private AppActionImpl mAppActionImpl; //回复接口
    /**
     * The intent default is 0, so this stays -1 only when the extra itself is -1.
     */
    private int mGroupId = -1;
    private GroupDetailTopicAdapter mAdapter;
    /**
     * Backs the adapter; it is cleared and refilled in place, so the adapter keeps the same list
     * reference.
     */
    private List<CommentEntity> mList;
    private int mTopicId = -1;

    /**
     * When true, publish adds a top-level comment; when false, it adds a reply under the mList
     * entry at position. updateUI sets both fields.
     */
    private boolean isComment = true;
    private int position = 0;
    /**
     * The caller's list position, sent back when the topic is deleted; -1 when the extra is
     * missing.
     */
    private int mPosition = -1;
    /**
     * Set only by a successful page-1 load; the header tap and deleteTopic read it.
     */
    private TopicDetailApiResponse mTopicDetail;

    /**
     * These ids go with every reply request; parentUserId stays -1 until a target is set, and
     * saveCommentReply sends nothing in that state.
     */
    private int rootId = 0;
    private int parentId = 0;
    private int parentUserId = -1;
    /**
     * Becomes the replied-to user of a new reply, or the author of a new top-level comment.
     */
    private UserEntity mBeiReplyUser;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ADJUST_RESIZE shrinks the window so the bottom reply bar stays above the keyboard, and
        // STATE_HIDDEN keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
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

    private View mHeadView;

    /**
     * The header is inflated and added to the list once, with its holder kept in the view's tag;
     * later calls only rebind the data from the given topic.
     */
    private void initHeadView(final TopicDetailApiResponse topic) {
        HeadViewHolder viewHolder;
        if (mHeadView == null) {
            mHeadView = getLayoutInflater().inflate(R.layout.group_topic_head, null);
            viewHolder = new HeadViewHolder(mHeadView);
            mHeadView.setTag(viewHolder);
            mLoadMoreListView.addHeaderView(mHeadView);
            //父整体点击事件 用来回复评论信息  不是删除
            viewHolder.rlTopicHead.setOnClickListener(this);
        }
        viewHolder = (HeadViewHolder) mHeadView.getTag();
        // This runs on every call, so the praise listener always works on the latest topic object
        // and later taps update that object.
        zanOperate(topic, viewHolder.tvPraiseInclude);
        if (topic != null) {
            final UserEntity user = topic.getUserEntity();
            ViewUtils.setHeadImg(viewHolder.civHeadImg, user.getUserImg());

            viewHolder.civHeadImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentJumpUtil.jumpPersonInfoIntent(getApplication(), user.getUserId());

                }
            });

            viewHolder.tvNameTopic.setText(user.getUserName());           //用户名字
            viewHolder.tvDateTopic.setText(topic.getModifiedDate());      //发布日期
            viewHolder.tvContentTopic.setText(topic.getTopicContent());   //发布内容
            viewHolder.tvCommentInclude.setText(String.valueOf(topic.getCommentTotal()));   //评论总数
            viewHolder.tvPraiseInclude.setText(String.valueOf(topic.getZanTotal()));        //赞总数
            ViewUtils.updateLeftPraiseUI(viewHolder.tvPraiseInclude, topic.getAlreadyZan() == 1);  //更新赞样式
            // Defaults the reply target to the topic author, posting as the logged-in user. This
            // enables sending once the header has loaded; a chosen comment's target is kept.
            if (isComment) {
                parentUserId = user.getUserId();
                mBeiReplyUser = AppConstants.loginUserEntity;  // 自己回复自己
            }
            // The image size splits the screen width, less the spacing, into three columns; for
            // example, a 1080 px width with 72 px of spacing gives (1080 - 72) / 3 = 336 px per
            // image.
            ArrayList<String> topicImgList = topic.getTopicImgList();
            if (topicImgList != null && topicImgList.size() > 0) {                              //设置图片
                int screenWidth = DisplayUtil.getScreenWidth(this);
                int space = getResources().getDimensionPixelSize(R.dimen.common_measure_24dp);
                int size = (screenWidth - space) / 3;
                ViewUtils.showImages(this, viewHolder.gvImageTopic, topicImgList, size);

            }
            // The delete icon is shown and made clickable only when the response marks the viewer
            // as the topic's author.
            if (topic.getIsAuthor() == 1) {
                viewHolder.ivDeleteTopic.setVisibility(View.VISIBLE);
                viewHolder.ivDeleteTopic.setOnClickListener(this);
            } else {
                viewHolder.ivDeleteTopic.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the praise click action; the local count and style change only after ViewUtils reports
     * success, and the topic id, 0 and "T" are passed through unchanged.
     */
    private void zanOperate(final TopicDetailApiResponse topic, final TextView tvPraiseInclude) {
        tvPraiseInclude.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.praiseOperate(tvPraiseInclude, topic.getTopicId(), 0, "T", new OnPraiseClickListener() {
                    @Override
                    public void zanSuccess(TextView tvPraiseInclude, int commentId, int position) {
                        // The local state is toggled to match: alreadyZan 1 with a total of 5
                        // becomes 0 and 4, and alreadyZan 0 with 5 becomes 1 and 6.
                        int zanTotal = topic.getZanTotal();
                        if (topic.getAlreadyZan() == 1) {
                            topic.setZanTotal(--zanTotal);
                            topic.setAlreadyZan(0);
                        } else {
                            topic.setZanTotal(++zanTotal);
                            topic.setAlreadyZan(1);
                        }
                        ViewUtils.updateLeftPraiseUI(tvPraiseInclude, topic.getAlreadyZan() == 1);
                        tvPraiseInclude.setText(String.valueOf(topic.getZanTotal()));
                    }
                });
            }
        });
    }


    /**
     * ButterKnife binds these fields against the header layout in the constructor.
     */
    static class HeadViewHolder {
        @Bind(R.id.civ_head_img)
        CircleImageView civHeadImg;
        @Bind(R.id.tv_name_topic)
        TextView tvNameTopic;
        @Bind(R.id.iv_delete_topic)
        ImageView ivDeleteTopic;
        @Bind(R.id.tv_date_topic)
        TextView tvDateTopic;
        @Bind(R.id.tv_content_topic)
        TextView tvContentTopic;
        @Bind(R.id.gv_image_topic)
        NoScrollGridView gvImageTopic;
        @Bind(R.id.tv_comment_include)
        TextView tvCommentInclude;
        @Bind(R.id.tv_praise_include)
        TextView tvPraiseInclude;
        @Bind(R.id.rl_topic_head)
        RelativeLayout rlTopicHead;

        HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Reads the ids, creates the two action objects and the list, starts the first load, and then
     * limits the reply box with a length taken from resources.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        mGroupId = intent.getIntExtra(AppConstants.ACTIVITY_ID, 0);         //小组ID
        mTopicId = intent.getIntExtra(AppConstants.ACTIVITY_TYPE, -1);      //话题ID
        // Defaults to -1 when the caller passes no position.
        mPosition = intent.getIntExtra("position", -1);

        mTvPublishReply.setOnClickListener(this);
        setTopBarTitle(R.string.group_topic_detail);
        mActionImpl = new GroupActionImpl(getApplicationContext());
        mAppActionImpl = new AppActionImpl(getApplicationContext());
        mList = new ArrayList<>();
        getData();
        StringTextWatcher watcher = new StringTextWatcher(mEtContentReply, getResources().getInteger(R.integer.input_length_200));
        watcher.setHint(getResources().getString(R.string.hint_comment_reply_beyond));
        mEtContentReply.addTextChangedListener(watcher);
    }


    /**
     * Requests only when both ids are set; otherwise it just stops the pull-to-refresh indicator.
     */
    private void getData() {
        if (mTopicId != -1 && mGroupId != -1) {
            mActionImpl.getTopicDetail(mGroupId, mTopicId, new IApiCallbackListener<TopicDetailApiResponse>() {
                @Override
                public void onSuccess(TopicDetailApiResponse topicDetailApiResponse) {
                    // The indicator is stopped first, so it ends whatever code the server returns.
                    refreshComplete();
                    if (topicDetailApiResponse.getCode() == 0) {
                        // Page 1 is a refresh: it replaces the stored detail and clears the
                        // comments, and so ends a reply to a comment of the old list, as a tap
                        // on the header does. Other pages only append. The adapter is created
                        // once and reused.
                        if (mActionImpl.page == 1) {
                            mTopicDetail = topicDetailApiResponse;
                            mList.clear();
                            updateUI(getString(R.string.hint_group_reply_content), 0, mTopicDetail.getTopicId(), AppConstants.loginUserEntity, CommentType.COMMENT);
                            if (mAdapter == null) {
                                mAdapter = new GroupDetailTopicAdapter(GroupTopicDetailActivity.this, mList, mAppActionImpl, mTopicId, "T");
                                mAdapter.setCallback(GroupTopicDetailActivity.this);
                                mLoadMoreListView.setAdapter(mAdapter);
                                showContent();
                            }
                        }
                        List<CommentEntity> commentList = topicDetailApiResponse.getCommentList();
                        if (commentList != null && commentList.size() > 0) {
                            mList.addAll(commentList);
                        }
                        // The header is rebound on every successful page, not only page 1, so
                        // counts from later pages show too.
                        initHeadView(topicDetailApiResponse);
                        mAdapter.notifyDataSetChanged();
                    } else if (mActionImpl.page > 1) {
                        // A rejected later page rolls the counter back, so the next load-more asks
                        // for the same page again; for example, a failed page 3 leaves page at 2
                        // and the next load-more asks for 3.
                        mActionImpl.page--;
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    refreshComplete();
                    if (mActionImpl.page > 1) {
                        mActionImpl.page--;
                    }
                }
            });
        } else {
            // Here the frame layout is stopped directly rather than through refreshComplete.
            mPtrFrameLayout.refreshComplete();
        }
    }

    /**
     * Handles the clicks registered with this activity: the publish button, the header area and
     * the delete icon.
     */
    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.tv_publish_reply:
                String content = mEtContentReply.getText().toString().trim();
                // The current target fields are passed as arguments, so the reply's callback is
                // not affected by a later updateUI.
                saveCommentReply(content, isComment, position);
                break;
            case R.id.rl_topic_head:
                String hint = getString(R.string.hint_group_reply_content);
                // A header tap points the reply back at the topic itself, with the logged-in user
                // and position 0.
                updateUI(hint, 0, mTopicDetail.getTopicId(), AppConstants.loginUserEntity, CommentType.COMMENT);
                break;
            case R.id.iv_delete_topic:
                deleteTopic();   //删除话题
                break;

            default:
                break;
        }
    }

    /**
     * 删除话题
     */
    private void deleteTopic() {
        // Only a zero response code finishes the screen; a failure or any other code leaves it
        // open with no message.
        mActionImpl.deleteTopic(mTopicDetail.getTopicId(), new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (apiResponse.getCode() == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("position", mPosition);
                    // The result code 905 is sent with the caller's own list position, so the
                    // caller can find the entry.
                    setResult(905, intent);
                    finish();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }
        });
    }

    /**
     * The isComment and position arguments are the values saved when publish was tapped; the
     * request ids come from the fields at send time.
     */
    private void saveCommentReply(final String content, final boolean isComment, final int position) {
        // Nothing is sent when the topic id is unknown, the trimmed text is empty, or no reply
        // target is set; parentUserId stays -1 until the first page loads.
        if (mTopicId == -1 || StrUtil.isEmpty(content) || parentUserId == -1) return;
        // The input is cleared and the keyboard closed when the request is sent, not when it
        // succeeds; a failure puts the text back.
        mEtContentReply.setText("");
        // The keyboard closes right away, before any response arrives.
        mEtContentReply.clearFocus();
        KeyBoardUtils.closeKeybord(mEtContentReply, getApplicationContext());
        mAppActionImpl.saveCommentReply(mTopicId, rootId, parentId, parentUserId, "T", content, new IApiCallbackListener<CommentApiResponse>() {
            @Override
            public void onSuccess(CommentApiResponse commentApiResponse) {
                if (commentApiResponse.getCode() == 0) {
                    // A new top-level comment goes to the end of the list, and the header count
                    // rises by one, for example 12 to 13.
                    if (isComment) {
                        CommentEntity commentListEntity = new CommentEntity();
                        HeadViewHolder viewHolder = (HeadViewHolder) mHeadView.getTag();
                        int commentTotal = mTopicDetail.getCommentTotal();
                        mTopicDetail.setCommentTotal(++commentTotal);
                        viewHolder.tvCommentInclude.setText(String.valueOf(commentTotal));
                        // On the COMMENT path set up in this class, mBeiReplyUser is the logged-in
                        // user, so the new comment shows as the viewer's own.
                        commentListEntity.setUserEntity(mBeiReplyUser);
                        commentListEntity.setContent(content);
                        commentListEntity.setAlreadyZan(0);
                        commentListEntity.setCreateDate(commentApiResponse.getCommentTime());
                        commentListEntity.setCommentId(commentApiResponse.getCommentId());
                        mList.add(commentListEntity);
                    } else {
                        // A reply goes under the comment at the saved position, and that comment's
                        // reply total rises by one.
                        CommentEntity commentListEntity = mList.get(position);
                        commentListEntity.setReplyTotal(commentListEntity.getReplyTotal() + 1);
                        List<CommentReplyEntity> replyList = commentListEntity.getReplyList();
                        // The reply list is created and stored on the comment when the comment has
                        // none, so later replies reuse it.
                        if (replyList == null) {
                            replyList = new ArrayList<>();
                            mList.get(position).setReplyList(replyList);
                        }
                        CommentReplyEntity commentReplyEntity = new CommentReplyEntity();  //回复对象
                        commentReplyEntity.setReplyUserName(AppConstants.loginUserEntity.getUserName());
                        commentReplyEntity.setReplyContent(content);
                        // Marked as authored by the viewer, since the logged-in user wrote it.
                        commentReplyEntity.setIsAuthor(1);
                        commentReplyEntity.setCreateDate(commentApiResponse.getCommentTime());
                        commentReplyEntity.setBeReplyUserName(mBeiReplyUser.getUserName());   //被回复对象
                        commentReplyEntity.setBeReplyUserId(mBeiReplyUser.getUserId());
                        replyList.add(commentReplyEntity);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A nonzero code puts the text back so the user can send it again.
                    mEtContentReply.setText(content);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // On failure the text is restored the same way.
                mEtContentReply.setText(content);
            }
        });

    }


    @Override
    public void onRefresh() {
        // Resetting to page 1 makes getData take the replace path.
        mActionImpl.page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request; getData rolls it back if the page fails.
        mActionImpl.page += 1;
        getData();
    }

    /**
     * Tapping a row does nothing; replies start from the adapter's callback instead.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position1, long l) {

    }


    /**
     * 根据回复类型更新回复输入框和回复参数
     *
     * @param hint      回复输入框hint
     * @param position  评论在列表中的位置
     * @param commentId 评论ID
     * @param user      被回复对象
     * @param type      回复类型
     */
    @Override
    public void updateUI(String hint, int position, int commentId, UserEntity user, CommentType type) {
        // Every call first resets the ids, so nothing carries over from the previous target.
        mEtContentReply.setHint(hint);
        rootId = 0;
        parentId = 0;
        parentUserId = -1;
        // COMMENT keeps both ids at 0, and COMMENT_REPLY uses the comment id for both.
        switch (type) {
            case COMMENT:
                isComment = true;
                parentUserId = user.getUserId();
                break;
            case COMMENT_REPLY:
                isComment = false;
                rootId = commentId;
                parentId = commentId;
                break;
            case REPLY:
                isComment = false;
                // For REPLY the root is the comment at the given position, and the parent is the
                // reply's own id; for example, position 2 holding comment 40 with commentId 57
                // gives rootId 40 and parentId 57.
                rootId = mList.get(position).getCommentId();
                parentId = commentId;
                parentUserId = user.getUserId();
                break;
        }
        // The target user's id is set here for every type, whatever the switch did.
        parentUserId = user.getUserId();
        // The position is kept so a successful reply updates the matching comment, and the user
        // becomes the replied-to user.
        this.position = position;
        mBeiReplyUser = user;
    }


}
