/*
 * Shows the comments on one target, given by id and type, as list rows. Each row has the author's
 * avatar, name, formatted date, text, praise and reply counts, a nested reply list, and a delete
 * icon that appears only on the logged-in user's own comments. Reply taps are passed to the
 * OnClickReplyCallback from setCallback. Praise goes through ViewUtils.praiseOperate and comes
 * back to zanSuccessUpdate. Deletion and loading more replies call AppActionImpl, and on a zero
 * result code they change mList or the comment's own reply list and refresh. mTargetType is sent
 * with every request and also picks the praise type.
 */
package com.weldano.sunmobile.main.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.CommentType;
import com.weldano.sunmobile.base.IResultBackListener;
import com.weldano.sunmobile.base.OnClickReplyCallback;
import com.weldano.sunmobile.base.OnPraiseClickListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.ReplyApiResponse;
import com.weldano.sunmobile.model.app.CommentReplyEntity;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.model.app.home.CommentEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.util.DateUtil;
import com.weldano.sunmobile.utils.widget.CircleImageView;
import com.weldano.sunmobile.utils.widget.NoScrollListView;

import java.util.List;

public class PublicCommentAdapter extends BaseListAdapter<CommentEntity> {
    protected OnClickReplyCallback mCallback;
    private AppActionImpl mAppActionImpl;
    private Activity mActivity;
    /**
     * Sent as the target id when more replies are requested.
     */
    private int mTargetId;
    /**
     * Target type letter; praiseOperate maps it to a praise type, and the API calls receive it
     * unchanged.
     */
    protected String mTargetType = "";

    public PublicCommentAdapter(Activity mActivity, List<CommentEntity> list, AppActionImpl appActionImpl, int targetId, String targetType) {
        super(mActivity, list);
        this.mAppActionImpl = appActionImpl;
        this.mActivity = mActivity;
        this.mTargetId = targetId;
        this.mTargetType = targetType;
    }

    protected int getLayout() {
        return R.layout.group_adp_topic_detaillist;  // 讨论回复布局一样
    }

    @Override
    protected ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void initializeViews(final CommentEntity bean, BaseListAdapter.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The row assumes every comment carries a user entity.
        final UserEntity user = bean.getUserEntity();
        // image
        ViewUtils.setHeadImg(viewHolder.civHeadImg, user.getUserImg());
        viewHolder.civHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentJumpUtil.jumpPersonInfoIntent(context, user.getUserId());
            }
        });
        // name
        viewHolder.tvNameComment.setText(user.getUserName());
        // date
        String createDate = bean.getCreateDate();
        viewHolder.tvDateComment.setText(DateUtil.getStringByFormat(createDate, "yyyy-MM-dd HH:mm"));
        // content
        viewHolder.tvContentComment.setText(bean.getContent());
        viewHolder.tvPraiseInclude.setText(String.valueOf(bean.getZanTotal()));
        viewHolder.tvCommentInclude.setText(String.valueOf(bean.getReplyTotal()));
        // An alreadyZan value of 1 means the logged-in user has praised this comment.
        ViewUtils.updateLeftPraiseUI(viewHolder.tvPraiseInclude, bean.getAlreadyZan() == 1);

        // reply list
        initCommentReply(bean, position, viewHolder);

        // comment reply
        viewHolder.tvCommentInclude.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until setCallback is called, tapping the reply count does nothing.
                if (mCallback != null) {
                    String inputHint = context.getString(R.string.hint_comment_reply_input, user.getUserName());
                    // Replies to a comment are tagged COMMENT_REPLY and target the comment id,
                    // with the logged-in user as the entity.
                    mCallback.updateUI(inputHint, position, bean.getCommentId(), AppConstants.loginUserEntity, CommentType.COMMENT_REPLY);
                }
            }
        });

        //delete comment
        if (user.getUserId() == AppConstants.loginUserEntity.getUserId()) { // 自己的评论可删除
            viewHolder.ivDeleteComment.setVisibility(View.VISIBLE);
            viewHolder.ivDeleteComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final AppPopupWindow popupWindow = new AppPopupWindow();
                    popupWindow.setListener(new AppPopupWindow.OnClickPopupListener() {
                        @Override
                        public void onCancelClick(View v) {
                            popupWindow.dismiss();
                        }

                        @Override
                        public void onSureClick(View v, String... content) {
                            // Uses the row position captured at bind time; deleteComment removes
                            // that index from mList on success.
                            deleteComment(bean.getCommentId(), position);
                        }
                    });
                    //默认删除评论
                    popupWindow.showJudgePopupContent(mActivity.getWindow(), R.string.hint_delete_comment);
                }
            });
        } else {
            viewHolder.ivDeleteComment.setVisibility(View.GONE);
        }

        // 赞
        viewHolder.tvPraiseInclude.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                praiseOperate(viewHolder.tvPraiseInclude, bean.getCommentId(), position);
            }
        });
    }

    /**
     * Creates a new nested adapter on every bind, using the comment's reply list, and shows the
     * divider, the list and the more link only when that list has entries.
     */
    protected void initCommentReply(final CommentEntity bean, final int position, final ViewHolder viewHolder) {
        final List<CommentReplyEntity> replyList = bean.getReplyList();
        if (replyList != null && replyList.size() > 0) {
            viewHolder.vLineComment.setVisibility(View.VISIBLE);
            viewHolder.lvReplyComment.setVisibility(View.VISIBLE);
            final publicReplyAdapter adapter = new publicReplyAdapter(mActivity, replyList, mTargetType);
            // 回复删除后回调
            adapter.setBackListener(new IResultBackListener() {
                @Override
                public void resultBack(int position) {
                    // update reply comment count tvCommentInclude
                    int commentCount = bean.getReplyTotal();
                    // Keeps the count in step with the removal; for example, a total of 3 becomes
                    // 2 and the label shows 2.
                    bean.setReplyTotal(--commentCount);
                    viewHolder.tvCommentInclude.setText(String.valueOf(bean.getReplyTotal()));

                    // update listview
                    replyList.remove(position);
                    adapter.notifyDataSetChanged();
                    // Once the last reply is gone, only the divider is hidden; the empty list view
                    // stays visible.
                    if (replyList.size() <= 0) {
                        viewHolder.vLineComment.setVisibility(View.GONE);
                    }
                }
            });
            viewHolder.lvReplyComment.setAdapter(adapter);
            viewHolder.lvReplyComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position_, long id) { // 回复回复
                    if (mCallback != null) {
                        CommentReplyEntity replyBean = replyList.get(position_);
                        // 自己不能回复自己
                        if (replyBean.getReplyUserId() != AppConstants.loginUserEntity.getUserId()) {
                            String inputHint = context.getString(R.string.hint_comment_reply_input, replyBean.getReplyUserName());
                            // Builds a minimal user with only the reply author's name and id,
                            // which the callback treats as the person being answered.
                            UserEntity userEntity = new UserEntity();
                            userEntity.setUserName(replyBean.getReplyUserName());
                            userEntity.setUserId(replyBean.getReplyUserId());

                            mCallback.updateUI(inputHint, position, replyBean.getReplyId(), userEntity, CommentType.REPLY);
                            viewHolder.lvReplyComment.clearFocus();
                        }
                    }
                }
            });

            // 查看更多
            if (bean.getReplyTotal() > replyList.size()) { // 获取更多
                viewHolder.tvSelectMore.setVisibility(View.VISIBLE);
                String string = context.getString(R.string.group_select_more_reply, "" + (bean.getReplyTotal() - replyList.size()));
                viewHolder.tvSelectMore.setText(string);
                viewHolder.tvSelectMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getMoreReplyList(bean);
                    }
                });
            } else {
                viewHolder.tvSelectMore.setVisibility(View.GONE);
            }

        } else { // 无回复列表
            viewHolder.vLineComment.setVisibility(View.GONE);
            viewHolder.lvReplyComment.setVisibility(View.GONE);
            viewHolder.tvSelectMore.setVisibility(View.GONE);
        }

    }

    protected void getMoreReplyList(final CommentEntity bean) {

        // Passes 0 and the comment's full reply total. On success, the loaded replies replace the
        // comment's list in place, and failures are ignored.
        mAppActionImpl.getRestReplyList(bean.getCommentId(), mTargetId, mTargetType, 0, bean.getReplyTotal(), new IApiCallbackListener<ReplyApiResponse>() {
            @Override
            public void onSuccess(ReplyApiResponse replyApiResponse) {
                if (replyApiResponse.getCode() == 0) {
                    List<CommentReplyEntity> replyList = replyApiResponse.getReplyList();
                    // An empty or missing result leaves the replies already shown.
                    if (replyList != null && replyList.size() > 0) {
                        List<CommentReplyEntity> list = bean.getReplyList();
                        // Refills the same list object the comment holds. notifyDataSetChanged
                        // then rebinds the rows, so initCommentReply rebuilds the nested adapter
                        // and hides the more link once the list size reaches the total.
                        list.clear();
                        list.addAll(replyList);
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }
        });
    }

    protected void praiseOperate(TextView tvPraise, int zanId, final int position) {
        String zanType = "";
        switch (mTargetType) {
            case "C":
                zanType = "C_M";
                break;
            case "T":
                zanType = "T_M";
                break;
            case "I":
                zanType = "I_M";
                break;
            default:
                return;
        }
        ViewUtils.praiseOperate(tvPraise, zanId, position, zanType, new OnPraiseClickListener() {
            @Override
            public void zanSuccess(TextView tvPraise, int beanId, int position) {
                zanSuccessUpdate(tvPraise, position);
            }
        });
    }

    /**
     * Toggles the local praise state of the comment at this position. For example, alreadyZan 0
     * with a total of 4 becomes 1 with 5, and a second success turns it back to 0 with 4.
     */
    protected void zanSuccessUpdate(TextView tvPraise, final int position) {
        CommentEntity commentEntity = mList.get(position);
        int praiseTotal = commentEntity.getZanTotal();
        if (commentEntity.getAlreadyZan() == 1) {
            commentEntity.setAlreadyZan(0); // 未赞
            commentEntity.setZanTotal(--praiseTotal);
        } else {
            commentEntity.setAlreadyZan(1); // 已赞
            commentEntity.setZanTotal(++praiseTotal);
        }
        // update UI
        tvPraise.setText(String.valueOf(commentEntity.getZanTotal()));
        ViewUtils.updateLeftPraiseUI(tvPraise, commentEntity.getAlreadyZan() == 1);
    }

    /**
     * 删除评论/回复
     */
    protected void deleteComment(int deleteId, final int position) {
        mAppActionImpl.deleteCommentReply(deleteId, mTargetType, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse object) {
                // A code of 0 means success; only then is the row removed and the list
                // invalidated.
                if (object.getCode() == 0) {
                    mList.remove(position);
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }
        });
    }


    /**
     * Fields are filled by ButterKnife from the comment row layout, so every id must be present
     * there.
     */
    public static class ViewHolder extends BaseListAdapter.ViewHolder {
        @Bind(R.id.ll_item_comment)
        public RelativeLayout llItemComment;
        @Bind(R.id.civ_head_img)
        public CircleImageView civHeadImg;
        @Bind(R.id.tv_name_comment)
        public TextView tvNameComment;
        @Bind(R.id.tv_date_comment)
        public TextView tvDateComment;
        @Bind(R.id.iv_delete_comment)
        public ImageView ivDeleteComment;
        @Bind(R.id.tv_content_comment)
        public TextView tvContentComment;
        @Bind(R.id.tv_praise_include)
        public TextView tvPraiseInclude;
        @Bind(R.id.tv_comment_include)
        public TextView tvCommentInclude;
        @Bind(R.id.v_line_comment)
        public View vLineComment;
        @Bind(R.id.lv_reply_comment)
        public NoScrollListView lvReplyComment;
        @Bind(R.id.tv_select_more)
        public TextView tvSelectMore;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The callback receives the input hint, row position, target id, addressed user and comment
     * type for every reply tap.
     */
    public void setCallback(OnClickReplyCallback callback) {
        this.mCallback = callback;
    }
}
