/*
 * Binds each SchoolmateDynamicEntity to one row, showing the author header, text, and either an
 * image grid or a linked preview card chosen by target type, plus praise names and a nested reply
 * list. Clicks go three ways. Praise goes through ViewUtils.praiseOperate and then patches the
 * entity locally before notifyDataSetChanged. Comment and reply taps go to the
 * OnClickReplyCallback set by setReplyCallback, and do nothing until it is set. Deletes are
 * confirmed in reused AppPopupWindow instances, then sent through AppActionImpl, and a successful
 * share delete posts a SchoolPositionMsgEvent carrying the index given to setPosition.
 */
package com.weldano.sunmobile.schoolmate.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.CommentType;
import com.weldano.sunmobile.base.OnClickReplyCallback;
import com.weldano.sunmobile.base.OnPraiseClickListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.core.schoolmate.ISchoolmateAction;
import com.weldano.sunmobile.main.adapter.publicReplyAdapter;
import com.weldano.sunmobile.mine.MineNoteDetailActivity;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.app.CommentReplyEntity;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.model.app.ask.KnowQuestionEntity;
import com.weldano.sunmobile.model.app.mine.MineNoteEntity;
import com.weldano.sunmobile.model.app.schoolmate.SchoolmateDynamicEntity;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.study.StudyInfoActivity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.JumpPermissionUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.eventbus.SchoolPositionMsgEvent;
import com.weldano.sunmobile.utils.util.DateUtil;
import com.weldano.sunmobile.utils.util.DisplayUtil;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.widget.CircleImageView;
import com.weldano.sunmobile.utils.widget.NoScrollGridView;
import com.weldano.sunmobile.utils.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 同学圈列表
 */
public class SchoolmateListAdapter extends BaseListAdapter<SchoolmateDynamicEntity> {
    /**
     * Receiver of reply-input requests; onClickComment checks it for null, so comment and reply
     * taps are ignored until setReplyCallback has been called.
     */
    private OnClickReplyCallback replyCallback;
    private ISchoolmateAction iSchoolmateAction;
    /**
     * Each popup is created lazily on first use and then shared by every row; its listener is
     * replaced on each use so it acts on the row tapped last.
     */
    private AppPopupWindow mDeletePopupWindow, mDelReplyPopupWindow, mReplyPopupWindow;
    private Activity activity;
    /**
     * Cell size in pixels handed to ViewUtils.showImages for the image grid, computed once in the
     * constructor and not updated afterwards.
     */
    private int wh;

    public SchoolmateListAdapter(Activity activity, List<SchoolmateDynamicEntity> mList, ISchoolmateAction iSchoolmateAction) {
        super(activity, mList);
        this.activity = activity;
        // Screen width minus the fixed 118dp dimension, split into three columns; with a 1080 px
        // screen and the dimension resolving to 354 px this gives (1080 − 354) / 3 = 242, and
        // integer division drops any remainder.
        wh = (DisplayUtil.getScreenWidth(activity) - activity.getResources().getDimensionPixelSize(R.dimen
                .common_measure_118dp)) / 3;

        // Holds the caller's list reference, so removals made in deleteShare also change the list
        // the caller passed in.
        this.mList = mList;

        this.iSchoolmateAction = iSchoolmateAction;
    }

    @Override
    protected int getLayout() {
        return R.layout.schoolmate_adp_list;
    }

    @Override
    protected ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void initializeViews(final SchoolmateDynamicEntity dynamicEntity, BaseListAdapter.ViewHolder holder, final int position) {
        // Every visibility below is set in both branches, so nothing from an earlier binding of
        // the same holder is left on screen.
        final ViewHolder viewHolder = (ViewHolder) holder;
        final UserEntity user = dynamicEntity.getUserEntity();
        // A single listener serves the four clickable views and dispatches on view id; it captures
        // this row's entity, holder and position at bind time.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.civ_head_img:
                        IntentJumpUtil.jumpPersonInfoIntent(context, user.getUserId());
                        break;
                    case R.id.tv_praise_include:
                        // The clicked row's praise TextView is passed so praiseOperate updates
                        // that row's view.
                        saveOrCancelZan(viewHolder.tvPraiseInclude, dynamicEntity);
                        break;
                    case R.id.tv_comment_include:
                        // A comment on the share itself targets the logged-in user, so
                        // onClickComment picks the generic hint rather than the "reply to name"
                        // hint; the share id is sent as the comment id.
                        onClickComment(position, dynamicEntity.getShareId(), AppConstants.loginUserEntity, CommentType.COMMENT);
                        break;
                    case R.id.iv_share_delete:
                        deleteShare(dynamicEntity.getShareId(), position);
                        break;
                }
            }
        };
        viewHolder.civHeadImg.setOnClickListener(listener);
        viewHolder.ivShareDelete.setOnClickListener(listener);
        viewHolder.tvPraiseInclude.setOnClickListener(listener);
        viewHolder.tvCommentInclude.setOnClickListener(listener);

        ViewUtils.setHeadImg(viewHolder.civHeadImg, user.getUserImg());
        viewHolder.tvUserNickname.setText(user.getUserName());
        viewHolder.tvCommentInclude.setText(String.valueOf(dynamicEntity.getCommentTotal()));

        viewHolder.tvDateReport.setText(DateUtil.getStringByFormat(dynamicEntity.getCreateDate(), "yyyy-MM-dd HH:mm"));

        viewHolder.tvPraiseInclude.setText(String.valueOf(dynamicEntity.getZanTotal()));
        // Only alreadyZan == 1 draws the praised state; any other value draws the unpraised state.
        ViewUtils.updateLeftPraiseUI(viewHolder.tvPraiseInclude, dynamicEntity.getAlreadyZan() == 1);

        String content = dynamicEntity.getContent();

        if (!StrUtil.isEmpty(content)) {
            viewHolder.tvShareContent.setVisibility(View.VISIBLE);
            viewHolder.tvShareContent.setText(content);
        } else {
            viewHolder.tvShareContent.setVisibility(View.GONE);
        }
        //显示不同view
        int resType = -1;
        // The first share image becomes the cover of the preview card; it is an empty string when
        // the list is null or empty, which handleShareCourse treats as no image.
        ArrayList<String> shareImgList = dynamicEntity.getShareImgList();
        String url = "";
        if (shareImgList != null && shareImgList.size() > 0) {
            url = shareImgList.get(0);
        }
        // A String switch calls hashCode on its value, so a null target type throws
        // NullPointerException here; a value matching no case runs neither handleOriginal nor
        // handleShareCourse.
        switch (dynamicEntity.getTargetType()) {
            case "D":

                // Hidden explicitly because resType stays -1 for this case, and the later block
                // can only show the label, never hide it.
                viewHolder.tvShareType.setVisibility(View.GONE);
                handleOriginal(dynamicEntity, viewHolder);
                break;
            case "C":
                resType = R.string.schoolmate_share_course;

                handleShareCourse(url, viewHolder);
                // The card listener is set again on every bind so a tap always uses the entity now
                // bound to this row.
                viewHolder.llShareContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a course from the share's fields so JumpPermissionUtil can decide
                        // whether it may open; the cover is recomputed from the entity when the
                        // tap happens.
                        CourseEntity course = new CourseEntity();
                        course.setCourseId(dynamicEntity.getTargetId());
                        course.setIsAllowLearn(dynamicEntity.getIsAllowLearn());
                        course.setIsDelete(dynamicEntity.getIsDelete());
                        course.setIsPublic(dynamicEntity.getIsPublic());
                        course.setCourseName(dynamicEntity.getTitle());
                        ArrayList<String> shareImgList = dynamicEntity.getShareImgList();
                        String url = "";
                        if (shareImgList != null && shareImgList.size() > 0) {
                            url = shareImgList.get(0);
                        }
                        course.setCourseImg(url);
                        // StudyInfoActivity opens only when the permission check returns true; the
                        // course travels under the extra "Course".
                        if (JumpPermissionUtil.getCoursePermission(activity, course)) {
                            Intent intent = new Intent(activity, StudyInfoActivity.class);
                            intent.putExtra("Course", course);
                            activity.startActivity(intent);
                        }
                    }
                });
                break;
            case "Q":
                resType = R.string.schoolmate_share_question;
                handleShareCourse(url, viewHolder);
                viewHolder.llShareContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the target id and delete flag are copied, because those are what
                        // the permission check and jumpAskInfoIntent receive here.
                        KnowQuestionEntity knowQuestion = new KnowQuestionEntity();
                        knowQuestion.setKnowQuestionId(dynamicEntity.getTargetId());
                        knowQuestion.setIsDelete(dynamicEntity.getIsDelete());
                        if (JumpPermissionUtil.getAskPermission(activity, knowQuestion)) {
                            IntentJumpUtil.jumpAskInfoIntent(context, knowQuestion);
                        }
                    }
                });
                break;
            case "N":
                resType = R.string.schoolmate_share_note;
                handleShareCourse(url, viewHolder);
                viewHolder.llShareContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MineNoteEntity noteEntity = new MineNoteEntity();
                        noteEntity.setTargetId(dynamicEntity.getTargetId());
                        noteEntity.setIsDelete(dynamicEntity.getIsDelete());
                        noteEntity.setIsAuthor(dynamicEntity.isIsAuthor());
                        if (JumpPermissionUtil.getNotePermission(activity, noteEntity)) {
                            Intent intent = new Intent(activity, MineNoteDetailActivity.class);
                            // The extra is true only when the copied isAuthor value is exactly 1.
                            intent.putExtra("isAuthor", noteEntity.getIsAuthor() == 1);
                            intent.putExtra("noteId", noteEntity.getTargetId());
                            activity.startActivity(intent);
                        }
                    }
                });
                break;
        }
        //显示标题 和 来源类型
        String title = dynamicEntity.getTitle();
        // The title applies to every target type, including "D", and is hidden when empty.
        if (StrUtil.isEmpty(title)) {
            viewHolder.tvShareContentTitle.setVisibility(View.GONE);
        } else {
            viewHolder.tvShareContentTitle.setVisibility(View.VISIBLE);
            viewHolder.tvShareContentTitle.setText(title);
        }
        if (resType != -1) {
            viewHolder.tvShareType.setVisibility(View.VISIBLE);
            viewHolder.tvShareType.setText(resType);
        }
        // Cleared first so a holder that earlier showed the label does not keep it; the label is
        // set again only for the author's own "D" share.
        viewHolder.tvSourceType.setText("");
        // The author gets the delete icon for every target type; others never see it.
        if (dynamicEntity.isIsAuthor() == 1) {
            if ("D".equals(dynamicEntity.getTargetType())) {
                viewHolder.tvSourceType.setText(R.string.schoolmate_type_original);
            }
            viewHolder.ivShareDelete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivShareDelete.setVisibility(View.GONE);
        }

        //点赞评论
        showCommentReply(dynamicEntity.getZanList(), dynamicEntity.getReplyList(), viewHolder, position);
    }

    private OriginalImageAdapter mGridAdapter;

    /**
     * Shows the grid and hides the card; the image list goes to ViewUtils.showImages as is,
     * possibly null, with wh as the cell size.
     */
    private void handleOriginal(SchoolmateDynamicEntity dynamicEntity, ViewHolder viewHolder) {
        viewHolder.nsgdShareImg.setVisibility(View.VISIBLE);
        viewHolder.llShareContent.setVisibility(View.GONE);
        ArrayList<String> imgUrl = dynamicEntity.getShareImgList();
        ViewUtils.showImages(activity, viewHolder.nsgdShareImg, imgUrl, wh);
    }

    /**
     * Used for "C", "Q" and "N": the card is shown and the grid hidden; an empty url hides the
     * cover, otherwise include_course_default is passed as both drawable arguments of
     * displayImage.
     */
    private void handleShareCourse(String url, ViewHolder viewHolder) {
        viewHolder.llShareContent.setVisibility(View.VISIBLE);
        viewHolder.nsgdShareImg.setVisibility(View.GONE);
        if (StrUtil.isEmpty(url)) {
            viewHolder.ivShareContentImg.setVisibility(View.GONE);
        } else {
            viewHolder.ivShareContentImg.setVisibility(View.VISIBLE);
            ImageLoad.getInstance().displayImage(context, viewHolder.ivShareContentImg, url, R.drawable
                    .include_course_default, R.drawable.include_course_default);
        }
    }

    /**
     * Builds the input hint and forwards everything to replyCallback.updateUI; commentId is the
     * share id for COMMENT and the reply id for COMMENT_REPLY, and position is the outer row
     * index.
     */
    private void onClickComment(int position, int commentId, UserEntity user, CommentType commentType) {
        if (replyCallback != null) {
            String hint;
            // When the target user is the logged-in user the generic reply hint is used; otherwise
            // the hint is formatted with the target's user name.
            if (user.getUserId() == AppConstants.loginUserEntity.getUserId()) {
                hint = context.getString(R.string.hint_group_reply_content);
            } else {
                hint = context.getString(R.string.hint_comment_reply_input, user.getUserName());
            }
            replyCallback.updateUI(hint, position, commentId, user, commentType);
        }
    }

    public void setReplyCallback(OnClickReplyCallback replyCallback) {
        this.replyCallback = replyCallback;
    }

    /**
     * 获取赞张三、李四
     */
    private String getPraiseText(List<UserEntity> userList) {
        // Joins names with "、" after a six-space lead, e.g. [A, B, C] becomes "      A、B、C"; an
        // empty list gives only the six spaces, though updatePraiseUI calls this only for a
        // non-empty list.
        StringBuilder sb = new StringBuilder();
        sb.append("      ");

        int len = userList.size();

        for (int i = 0; i < len; i++) {
            sb.append(userList.get(i).getUserName());
            if (i != (len - 1)) {
                sb.append("、");
            }
        }
        return sb.toString();
    }

    /**
     * Returns true when at least one praiser exists, showing the icon and names; otherwise both
     * are hidden. showCommentReply uses the result to decide the container and divider.
     */
    private boolean updatePraiseUI(final List<UserEntity> userList, final ViewHolder viewHolder) {
        boolean flag = userList != null && userList.size() > 0;

        if (flag) {
            viewHolder.ivPraiseSchoolmate.setVisibility(View.VISIBLE);
            viewHolder.tvPraiseName.setVisibility(View.VISIBLE);
            viewHolder.tvPraiseName.setText(getPraiseText(userList));
        } else {
            viewHolder.ivPraiseSchoolmate.setVisibility(View.GONE);
            viewHolder.tvPraiseName.setVisibility(View.GONE);
        }
        return flag;
    }

    /**
     * Returns true when there is at least one reply. In that case it attaches a new
     * publicReplyAdapter, with type "D" and dates hidden, and wires taps on the nested list. The
     * empty branch hides only the list; showCommentReply decides the container's visibility.
     */
    private boolean updateCommentReplyUI(final List<CommentReplyEntity> replyList, final ViewHolder viewHolder, final int position) {
        boolean flag = replyList != null && replyList.size() > 0;
        if (flag) {
            viewHolder.rlCommentSchoolmate.setVisibility(View.VISIBLE);
            viewHolder.lvReplyComment.setVisibility(View.VISIBLE);
            final publicReplyAdapter adapter = new publicReplyAdapter(activity, replyList, "D");
            adapter.setShowDate(false);
            viewHolder.lvReplyComment.setAdapter(adapter);
            viewHolder.lvReplyComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int positions, long id) {
                    // positions is the index inside the reply list, while position is the outer
                    // row index passed on to onClickComment.
                    final CommentReplyEntity reply = replyList.get(positions);
                    AppPopupWindow.OnClickPopupListener onClickPopupListener = new AppPopupWindow.OnClickPopupListener() {
                        @Override
                        public void onCancelClick(View view) {

                        }

                        @Override
                        public void onSureClick(View view, String... params) {
                            // The same isAuthor test chooses the popup below, so the confirm
                            // button deletes only the user's own replies and opens a reply input
                            // for anyone else's.
                            if (reply.isIsAuthor() == 1) {//删除
                                // The server delete uses type "D"; only a response code of 0
                                // removes the reply locally and refreshes the nested adapter,
                                // leaving the outer row untouched.
                                new AppActionImpl(context).deleteCommentReply(reply.getReplyId(), "D", new IApiCallbackListener<ApiResponse>() {
                                    @Override
                                    public void onSuccess(ApiResponse apiResponse) {
                                        if (apiResponse.getCode() == 0) {
                                            replyList.remove(positions);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onFailure(String errorCode, String errorMessage) {

                                    }
                                });
                            } else {
                                // A minimal UserEntity carrying the reply author's name and id
                                // lets onClickComment format a hint naming them; the reply id
                                // becomes the comment id.
                                UserEntity user = new UserEntity();
                                user.setUserName(reply.getReplyUserName());
                                user.setUserId(reply.getReplyUserId());
                                onClickComment(position, reply.getReplyId(), user, CommentType.COMMENT_REPLY);
                            }
                        }
                    };
                    // Two separate popups are kept, one per showCommentPopup mode; each is created
                    // once and gets the new listener on every tap.
                    if (reply.isIsAuthor() == 1) {
                        if (mDelReplyPopupWindow == null) {
                            mDelReplyPopupWindow = new AppPopupWindow();
                        }
                        mDelReplyPopupWindow.setListener(onClickPopupListener);
                        mDelReplyPopupWindow.showCommentPopup(activity, true);
                    } else {
                        if (mReplyPopupWindow == null) {
                            mReplyPopupWindow = new AppPopupWindow();
                        }
                        mReplyPopupWindow.setListener(onClickPopupListener);
                        mReplyPopupWindow.showCommentPopup(activity, false);
                    }


                }
            });

        } else {
            viewHolder.lvReplyComment.setVisibility(View.GONE);
        }
        return flag;
    }

    /**
     * The container shows when praises or replies exist, and the divider shows only when both do;
     * e.g. two praisers and no replies give a visible container with the divider hidden.
     */
    private void showCommentReply(final List<UserEntity> userList, final List<CommentReplyEntity> replyList, final ViewHolder viewHolder, final int position) {
        viewHolder.rlCommentSchoolmate.setVisibility(View.VISIBLE);
        boolean isPraise = updatePraiseUI(userList, viewHolder);

        if (isPraise) viewHolder.rlCommentSchoolmate.setVisibility(View.VISIBLE);
        boolean isComment = updateCommentReplyUI(replyList, viewHolder, position);

        // Both flags are already computed above, so non-short-circuit | here gives the same result
        // as ||.
        if (isPraise | isComment) {
            viewHolder.rlCommentSchoolmate.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rlCommentSchoolmate.setVisibility(View.GONE);
        }
        if (isPraise && isComment) {
            viewHolder.vLineComment.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vLineComment.setVisibility(View.GONE);
        }

    }

    /**
     * Confirms before deleting; on a response code of 0 the row at the position captured at bind
     * time is removed from mList and the list is refreshed.
     */
    private void deleteShare(final int shareId, final int position) {
        if (mDeletePopupWindow == null) {
            mDeletePopupWindow = new AppPopupWindow();
        }
        // the listener is replaced each time so it targets the item that was clicked
        mDeletePopupWindow.setListener(new AppPopupWindow.OnClickPopupListener() {
            @Override
            public void onCancelClick(View view) {
                // Only the cancel path dismisses the popup here.
                mDeletePopupWindow.dismiss();
            }

            @Override
            public void onSureClick(View view, String... params) {
                new AppActionImpl(context).deleteShare(shareId, new IApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        if (apiResponse.getCode() == 0) {
                            mList.remove(position);
                            // -1 means no index was supplied through setPosition, so no event is
                            // posted.
                            if (mPosition != -1) {
                                EventBus.getDefault().post(new SchoolPositionMsgEvent(mPosition));
                            }
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {

                    }
                });
            }
        });
        // Shown over the activity's window with the delete-dynamic message; the listener set just
        // above decides what the buttons do.
        mDeletePopupWindow.showJudgePopupContent(activity.getWindow(), R.string.dialog_delete_dynamic);
    }

    /**
     * Sends the toggle through praiseOperate with the share id, 0 and "D", then patches the entity
     * locally from the returned zanId instead of reloading the row.
     */
    private void saveOrCancelZan(final TextView tvPraise, final SchoolmateDynamicEntity schoolmateDynamicEntity) {
        ViewUtils.praiseOperate(tvPraise, schoolmateDynamicEntity.getShareId(), 0, "D", new OnPraiseClickListener() {
            @Override
            public void zanSuccess(TextView tvPraise, int zanId, int position) {
                // A null list is replaced with a new one and stored back through setZanList, so
                // the entity holds a non-null list afterwards.
                ArrayList<UserEntity> zanList = schoolmateDynamicEntity.getZanList();
                if (zanList == null) {
                    zanList = new ArrayList<>();
                }
                int zanTotal = schoolmateDynamicEntity.getZanTotal();
                // zanId 0 means the praise was cancelled
                if (zanId == 0) {
                    schoolmateDynamicEntity.setAlreadyZan(0);
                    schoolmateDynamicEntity.setZanTotal(--zanTotal);
                    for (UserEntity user : zanList) {
                        if (user.getUserId() == AppConstants.loginUserEntity.getUserId()) {
                            // Breaking right after the removal stops the for-each from stepping
                            // over the changed list, which would throw
                            // ConcurrentModificationException.
                            zanList.remove(user);
                            break;
                        }
                    }
                } else {
                    schoolmateDynamicEntity.setAlreadyZan(1);
                    schoolmateDynamicEntity.setZanTotal(++zanTotal);
                    // Inserted at index 0 so the logged-in user's name comes first in
                    // getPraiseText.
                    zanList.add(0, AppConstants.loginUserEntity);
                }
                schoolmateDynamicEntity.setZanId(zanId);
                schoolmateDynamicEntity.setZanList(zanList);
                // Redraws every row so the count, the praised state and the name line all reflect
                // the patched entity.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * External index forwarded in SchoolPositionMsgEvent after a successful share delete; -1 means
     * none was set.
     */
    private int mPosition = -1;

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public static class ViewHolder extends BaseListAdapter.ViewHolder {
        @Bind(R.id.civ_head_img)
        CircleImageView civHeadImg;
        @Bind(R.id.tv_user_nickname)
        TextView tvUserNickname;
        @Bind(R.id.tv_share_type)
        TextView tvShareType;

        @Bind(R.id.tv_date_report)
        TextView tvDateReport;

        @Bind(R.id.iv_share_delete)
        ImageView ivShareDelete;

        @Bind(R.id.tv_share_content)
        TextView tvShareContent;
        @Bind(R.id.tv_share_content_title)
        TextView tvShareContentTitle;
        @Bind(R.id.iv_share_content_img)
        ImageView ivShareContentImg;

        @Bind(R.id.tv_praise_include)
        TextView tvPraiseInclude;
        @Bind(R.id.tv_comment_include)
        TextView tvCommentInclude;
        @Bind(R.id.iv_praise_schoolmate)
        ImageView ivPraiseSchoolmate;
        @Bind(R.id.tv_praise_name)
        TextView tvPraiseName;
        @Bind(R.id.lv_reply_comment)
        NoScrollListView lvReplyComment;
        @Bind(R.id.rl_comment_schoolmate)
        RelativeLayout rlCommentSchoolmate;
        @Bind(R.id.v_line_comment)
        View vLineComment;
        @Bind(R.id.ll_share_content)
        LinearLayout llShareContent;
        @Bind(R.id.nsgd_share_img)
        NoScrollGridView nsgdShareImg;
        @Bind(R.id.tv_source_type)
        TextView tvSourceType;

        ViewHolder(View view) {
            // Binding in the constructor means every field is filled once, when getViewHolder
            // creates the holder.
            ButterKnife.bind(this, view);
        }


    }
}
