/*
 * Shows a group's topics as list rows with the author's avatar, name, date, text, praise and
 * comment counts, and an image grid. Each bind attaches fresh click handlers. Tapping the avatar
 * opens the author's profile. Tapping the praise count toggles a praise through ViewUtils and
 * updates the entity's count and flag. A delete icon appears only on the logged-in user's own
 * topics; it asks GroupActionImpl to delete the topic and then drops it from the list. The image
 * cell size is computed once in the constructor and reused for every row.
 */
package com.weldano.sunmobile.group.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.OnPraiseClickListener;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.model.app.group.TopicListEntity;
import com.weldano.sunmobile.schoolmate.adapter.OriginalImageAdapter;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.util.DisplayUtil;
import com.weldano.sunmobile.utils.widget.CircleImageView;
import com.weldano.sunmobile.utils.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailAdapter extends BaseListAdapter<TopicListEntity> {
    private OriginalImageAdapter mGridAdapter;
    // 图片显示的宽高
    private int wh;
    private GroupActionImpl mActionImpl;
    private Activity activity;

    public GroupDetailAdapter(Activity activity, List<TopicListEntity> list, GroupActionImpl actionImpl) {
        // The base adapter gets the application context, while the Activity itself is kept for
        // ViewUtils.showImages.
        super(activity.getApplicationContext(), list);
        int screenWidth = DisplayUtil.getScreenWidth(activity);
        int paddingPX = activity.getResources().getDimensionPixelSize(R.dimen.common_measure_24dp);
        // Three equal cells per row after the padding is removed. For example, a 1080 px screen
        // with 72 px of padding gives (1080 - 72) / 3 = 336 px; integer division drops any
        // remainder.
        wh = (screenWidth - paddingPX) / 3;
        mActionImpl = actionImpl;
        this.activity = activity;
    }

    @Override
    protected int getLayout() {
        return R.layout.item_detail_list;
    }

    @Override
    protected ViewHolder getViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void initializeViews(final TopicListEntity topic, BaseListAdapter.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final UserEntity user = topic.getUserEntity();
        // 设置头像
        ViewUtils.setHeadImg(viewHolder.civHeadImg, user.getUserImg());
        viewHolder.civHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentJumpUtil.jumpPersonInfoIntent(context, user.getUserId());
            }
        });
        // 设置用户名
        viewHolder.tvNameTopic.setText(user.getUserName());
        // 设置时间
        String[] date = topic.getModifiedDate().split(" ");
        // Only the text before the first space is shown, so a date-time string shows just its date
        // part. With no space, the whole string is shown.
        viewHolder.tvDateTopic.setText(date[0]);
        // 设置说说内容
        viewHolder.tvContentTopic.setText(topic.getTopicContent());
        // 设置点赞数量
        String praiseNum = String.valueOf(topic.getZanTotal());
        viewHolder.tvPraiseInclude.setText(praiseNum);
        // Rebinding the handler on every bind keeps it pointing at this row's topic and view.
        zanOperate(topic, viewHolder.tvPraiseInclude);
        // The icon state comes from alreadyZan, where 1 means the current user has already praised
        // this topic.
        ViewUtils.updateLeftPraiseUI(viewHolder.tvPraiseInclude, topic.getAlreadyZan() == 1);

        // 设置评论数量
        String commentNum = String.valueOf(topic.getCommentTotal());
        viewHolder.tvCommentInclude.setText(commentNum);

        // 设置是否删除说说
        if (user.getUserId() == AppConstants.loginUserEntity.getUserId()) {
            viewHolder.tvDeleteTopic.setVisibility(View.VISIBLE);
            viewHolder.tvDeleteTopic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActionImpl.deleteTopic(topic.getTopicId(), new IApiCallbackListener<ApiResponse>() {
                        @Override
                        public void onSuccess(ApiResponse o) {
                            // Only code 0 removes the topic and redraws. Failures and other codes
                            // leave the list unchanged and show no message.
                            if (o.getCode() == 0) {
                                mList.remove(topic);
                                notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {
                        }
                    });
                }
            });
        } else {
            viewHolder.tvDeleteTopic.setVisibility(View.GONE);
        }

        // 布局说说相关照片
        ArrayList<String> imageList = topic.getTopicImgList();
        // The grid is shown only for a non-null, non-empty image list and is laid out with the
        // cell size from the constructor.
        if (imageList != null && imageList.size() > 0) {
            viewHolder.gvImageTopic.setVisibility(View.VISIBLE);
            ViewUtils.showImages(activity, viewHolder.gvImageTopic, imageList, this.wh);
        } else {
            viewHolder.gvImageTopic.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the praise count to ViewUtils.praiseOperate with this topic's id, 0 as the position
     * and type "T". On success the entity is toggled locally: alreadyZan 1 with a total of 5
     * becomes 0 with 4, and alreadyZan 0 with 5 becomes 1 with 6. The icon and count text are then
     * redrawn from the entity, so later binds show the same state.
     */
    private void zanOperate(final TopicListEntity topic, final TextView tvPraiseInclude) {
        tvPraiseInclude.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.praiseOperate(tvPraiseInclude, topic.getTopicId(), 0, "T", new OnPraiseClickListener() {
                    @Override
                    public void zanSuccess(TextView tvPraise, int zanId, int position) {
                        int zanTotal = topic.getZanTotal();
                        if (topic.getAlreadyZan() == 1) {
                            topic.setZanTotal(zanTotal - 1);
                            topic.setAlreadyZan(0);
                        } else {
                            topic.setZanTotal(zanTotal + 1);
                            topic.setAlreadyZan(1);
                        }
                        ViewUtils.updateLeftPraiseUI(tvPraise, topic.getAlreadyZan() == 1);

                        tvPraise.setText(String.valueOf(topic.getZanTotal()));
                    }
                });
            }
        });
    }

    /**
     * Holds one row's views, which ButterKnife binds by id when the holder is constructed. The
     * delete control is an ImageView despite its tv prefix.
     */
    static class ViewHolder extends BaseListAdapter.ViewHolder {
        @Bind(R.id.civ_head_img)
        CircleImageView civHeadImg;
        @Bind(R.id.tv_name_topic)
        TextView tvNameTopic;
        @Bind(R.id.tv_date_topic)
        TextView tvDateTopic;
        @Bind(R.id.tv_delete_topic)
        ImageView tvDeleteTopic;
        @Bind(R.id.tv_content_topic)
        TextView tvContentTopic;
        @Bind(R.id.gv_image_topic)
        NoScrollGridView gvImageTopic;
        @Bind(R.id.tv_praise_include)
        TextView tvPraiseInclude;
        @Bind(R.id.tv_comment_include)
        TextView tvCommentInclude;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
