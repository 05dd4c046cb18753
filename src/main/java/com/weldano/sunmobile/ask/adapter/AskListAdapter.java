/*
 * Fills the rows of a list with question entries: each row shows the asker's round avatar, name,
 * creation time, title, coin reward, answer count and a solved or pending label. getView reuses a
 * recycled row when the list supplies one, reading its ViewHolder from the view tag, and otherwise
 * inflates the row layout and binds a new holder through ButterKnife. Tapping the avatar opens the
 * asker's profile. The adapter keeps the caller's list itself rather than a copy.
 */
package com.weldano.sunmobile.ask.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.model.app.ask.KnowQuestionEntity;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.util.DateUtil;
import com.weldano.sunmobile.utils.widget.CircleImageView;

import java.util.List;

/**
 * 文件描述：提问列表的adapter
 */
public class AskListAdapter extends BaseAdapter {

    private List<KnowQuestionEntity> mKnowQuestionList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Holds only the holder of the row being bound in the latest getView call; it is reset at the
     * start of each call.
     */
    private AskListAdapter.ViewHolder mViewHolder;
    private String solvedStr;
    private String pendingStr;

    /**
     * The label array must have at least five entries: index 3 gives the solved text and index 4
     * the pending text, read once here rather than for every row.
     */
    public AskListAdapter(Context context, List<KnowQuestionEntity> list) {
        this.mContext = context;
        this.mKnowQuestionList = list;
        this.mInflater = LayoutInflater.from(mContext);
        String[] maintitle = mContext.getResources().getStringArray(R.array.ask_maintitle);
        solvedStr = maintitle[3];
        pendingStr = maintitle[4];
    }

    @Override
    public int getCount() {
        return mKnowQuestionList.size();
    }

    @Override
    public Object getItem(int position) {
        return mKnowQuestionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        mViewHolder = null;
        // A null view means no recycled row is available, so a new one is inflated with no parent
        // and its holder is stored in the tag; otherwise the tag set here earlier supplies the
        // holder.
        if (null == view) {
            view = mInflater.inflate(R.layout.ask_adp_asklist, null);
            mViewHolder = new ViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }
        final KnowQuestionEntity knowQuestion = (KnowQuestionEntity) getItem(position);
        //圆形头像
        ViewUtils.setHeadImg(mViewHolder.askCivHead, knowQuestion.getUserEntity().getUserImg());
        //跳转到个人
        mViewHolder.askCivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentJumpUtil.jumpPersonInfoIntent(mContext,knowQuestion.getUserEntity().getUserId());
            }
        });
        //姓名
        mViewHolder.askTvName.setText(knowQuestion.getUserEntity().getUserName());
        //创建时间
        mViewHolder.askTvTime.setText(DateUtil.getStringByFormat(knowQuestion.getCreateDate(), "yyyy-MM-dd HH:mm"));
        //标题
        mViewHolder.askTvTitle.setText(knowQuestion.getTitle());
        //赏币
        mViewHolder.askTvRewardnum.setText(String.valueOf(knowQuestion.getGoldCoins()));
        //回答数
        mViewHolder.askTvAnswernum.setText(String.valueOf(knowQuestion.getAnswerTotal()));
        // Only SOLVED and PENDING set the state label. Any other status clears it.
        if ("SOLVED".equals(knowQuestion.getKnowStatus())) {
            mViewHolder.askTvState.setTextColor(mContext.getResources().getColor(R.color.color_BBBAB5));
            mViewHolder.askTvState.setText(solvedStr);
        } else if ("PENDING".equals(knowQuestion.getKnowStatus())) {
            mViewHolder.askTvState.setTextColor(mContext.getResources().getColor(R.color.color_EE524D));
            mViewHolder.askTvState.setText(pendingStr);
        } else {
            mViewHolder.askTvState.setText("");
        }
        return view;
    }


    static class ViewHolder {
        @Bind(R.id.ask_civ_head)
        CircleImageView askCivHead;
        @Bind(R.id.ask_tv_name)
        TextView askTvName;
        @Bind(R.id.ask_tv_time)
        TextView askTvTime;
        @Bind(R.id.ask_tv_title)
        TextView askTvTitle;
        @Bind(R.id.ask_tv_reward)
        TextView askTvReward;
        @Bind(R.id.ask_tv_rewardnum)
        TextView askTvRewardnum;
        @Bind(R.id.ask_tv_answer)
        TextView askTvAnswer;
        @Bind(R.id.ask_tv_answernum)
        TextView askTvAnswernum;
        @Bind(R.id.ask_tv_state)
        TextView askTvState;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
