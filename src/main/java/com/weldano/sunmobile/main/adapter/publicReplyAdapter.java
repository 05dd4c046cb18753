/*
 * Binds comment replies into list rows: each row shows the reply as one styled text, an optional
 * date and, for the reply's author, a delete button. initializeViews formats a string resource and
 * colours the replier's name, the joining text and the replied-to name, with underline-free click
 * spans over the names. Tapping delete opens a confirm popup whose sure action calls
 * deleteCommentReply. That method sends the request with the adapter's target type and, on a zero
 * response code, hands the row position to the listener from setBackListener.
 */
package com.weldano.sunmobile.main.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.IResultBackListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.app.CommentReplyEntity;
import com.weldano.sunmobile.utils.ColorArgbConstants;
import com.weldano.sunmobile.utils.util.DateUtil;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.util.List;

public class publicReplyAdapter extends BaseListAdapter<CommentReplyEntity> {

    //目标条目的类型
    private String mTargetType = "";

    /**
     * When false, initializeViews hides rlReply, so neither the date nor the delete button shows.
     */
    private boolean isShowDate = true;
    //用户名 前景色
    private ForegroundColorSpan mNameColorSpan = new ForegroundColorSpan(
            ColorArgbConstants.COLOR_2D96FB);
    /**
     * Colours the replied-to name in the reply-to-other layout; these span objects are created
     * once and attached to every row's text.
     */
    private ForegroundColorSpan mBeNameColorSpan = new ForegroundColorSpan(
            ColorArgbConstants.COLOR_2D96FB);
    // 回复内容前景色
    private ForegroundColorSpan mReplyColorSpan = new ForegroundColorSpan(
            ColorArgbConstants.COLOR_323232);

    private Activity mActivity;

    //回调
    private IResultBackListener backListener;

    /**
     * targetType is passed unchanged to every delete request made from this adapter.
     */
    public publicReplyAdapter(Activity context, List<CommentReplyEntity> list, String targetType) {
        super(context, list);
        this.mActivity = context;
        this.mTargetType = targetType;
    }

    @Override
    protected int getLayout() {
        return R.layout.group_adp_topic_reply;
    }

    @Override
    protected ViewHolder getViewHolder(View rowView) {
        return new ViewHolder(rowView);
    }

    @Override
    protected void initializeViews(final CommentReplyEntity reply, BaseListAdapter.ViewHolder holder, final int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        String replyName = reply.getReplyUserName();
        String beReplyName = reply.getBeReplyUserName();

        // aLength is the replier's name length and marks where the name ends, since the spans
        // treat the formatted text as starting with the name.
        int aLength;

        // A null name becomes empty with length 0, so the name spans cover nothing and
        // replyName.length() further down cannot hit null.
        if (replyName == null) {
            replyName = "";
            aLength = 0;
        } else {
            aLength = replyName.length();
        }

        // An empty replied-to name, or one equal to the replier's, uses the self-reply format with
        // only one name.
        if (StrUtil.isEmpty(beReplyName) || beReplyName.equals(replyName)) {

            // 自己回复自己的评论
            String contentReply = context.getString(
                    R.string.group_reply_self, replyName, reply.getReplyContent());

            SpannableString sp = new SpannableString(contentReply);

            // Click span over the name with underline turned off; onClick does nothing, so it only
            // changes how the name is drawn.
            sp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, 0, aLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            sp.setSpan(mNameColorSpan, 0, aLength,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            // Everything after the name gets the reply colour, e.g. a name of length 3 in a
            // 10-character text colours indices 3 to 10.
            sp.setSpan(mReplyColorSpan, aLength, contentReply.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            viewHolder.tvReplyContent.setText(sp);
        } else {

            // 回复他人评论
            String contentReply = context
                    .getString(R.string.group_reply, replyName, beReplyName,
                            reply.getReplyContent());

            SpannableString sp = new SpannableString(contentReply);

            // bLength equals aLength here because replyName was made non-null above.
            int bLength = replyName.length();

            sp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, 0, aLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sp.setSpan(mNameColorSpan, 0, bLength,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            // The four characters right after the replier's name get the reply colour and a plain
            // click span; with a name of length 3 that is indices 3 to 7.
            sp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, bLength, bLength + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sp.setSpan(mReplyColorSpan, bLength, bLength + 4,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            // The replied-to name is taken to start right after those four characters: a replier
            // name of length 3 and a replied-to name of length 3 give indices 7 to 10.
            sp.setSpan(mBeNameColorSpan, bLength + 4, bLength + 4
                    + beReplyName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            viewHolder.tvReplyContent.setText(sp);


        }

        if (isShowDate) {
            viewHolder.rlReply.setVisibility(View.VISIBLE);
            // 处理回复时间
            String date = DateUtil.getStringByFormat(reply.getCreateDate(), "yyyy-MM-dd HH:mm");
            // A null result leaves the date text unchanged.
            if (date != null)
                viewHolder.tvDateReply.setText(date);

            //判断是否是自己的评论
            if (reply.isIsAuthor() == 1) {
                //能删除
                viewHolder.ivDeleteReply.setVisibility(View.VISIBLE);
                // Only rows whose isIsAuthor() returns 1 get this listener; reply and position are
                // captured from this bind call.
                viewHolder.ivDeleteReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppPopupWindow popupWindow = new AppPopupWindow();
                        popupWindow.setListener(new AppPopupWindow.OnClickPopupListener() {
                            @Override
                            public void onCancelClick(View v) {
                                popupWindow.dismiss();
                            }

                            @Override
                            public void onSureClick(View v, String... params) {
                                // The delete goes to the server first; the list itself only
                                // changes through backListener once the response code is 0.
                                deleteCommentReply(reply.getReplyId(), position);

                            }
                        });
                        popupWindow.showJudgePopupContent(mActivity.getWindow(), R.string.hint_delete_reply);
                    }
                });

            } else {
                viewHolder.ivDeleteReply.setVisibility(View.GONE);
            }

        }else{
            viewHolder.rlReply.setVisibility(View.GONE);
        }


    }

    /**
     * Only affects rows bound after the call.
     */
    public void setShowDate(boolean showDate) {
        isShowDate = showDate;
    }

    private void deleteCommentReply(int deleteId, int position) {
        new AppActionImpl(context).deleteCommentReply(deleteId,mTargetType,new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                // Only code 0 counts as success, and nothing happens if no listener was set.
                if (response.getCode() == 0 && backListener != null) {
                    backListener.resultBack(position);
                }
            }

            // Failures are not passed to backListener.
            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }
        });
    }

    public class NoUnderlineSpan extends UnderlineSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * The listener receives the row position of each reply whose deletion the server confirms.
     */
    public void setBackListener(IResultBackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * Row holder whose fields ButterKnife fills from the row view in the constructor.
     */
    static class ViewHolder extends BaseListAdapter.ViewHolder {
        @Bind(R.id.tv_reply_content)
        TextView tvReplyContent;
        @Bind(R.id.ll_reply)
        RelativeLayout rlReply;
        @Bind(R.id.tv_date_reply)
        TextView tvDateReply;
        @Bind(R.id.iv_delete_reply)
        ImageView ivDeleteReply;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
