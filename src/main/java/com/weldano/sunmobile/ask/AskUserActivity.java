/*
 * Shows a paged list of either the user's fans or the people they follow, fetched through
 * AskActionImpl.getAskWhoList with the type FANS or ATTENTION, and lets the user tick people to
 * mention in a question. Each tap toggles that person in the static
 * AskQuestionActivity.mAlreadyMap keyed by user id, so the choice is shared directly with the
 * question screen and survives switching tabs. The page counter lives on the AskActionImpl
 * instance: refresh resets it to 1 and load-more increments it before each request.
 */
package com.weldano.sunmobile.ask;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.ask.AskActionImpl;
import com.weldano.sunmobile.model.api.AskWhoUserApiResponse;
import com.weldano.sunmobile.model.app.mine.MineRelationEntity;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 提问 @谁：在粉丝或关注的人里勾选，选择直接写入 AskQuestionActivity.mAlreadyMap
 */
public class AskUserActivity extends BaseActivityWithTopList {

    private AskActionImpl mAskAction;
    private List<MineRelationEntity> mUserList = new ArrayList<>();
    private UserAdapter mAdapter;
    /**
     * Holds the tab being shown; the same string is passed to getAskWhoList as the list type.
     */
    private String mSearchType = "FANS";
    private TextView mTvFans, mTvAttention;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ask_act_user;
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // Selections are already stored in the shared map as they are made, so confirming
                // only needs to close the screen.
                finish();
            }
        };
    }

    @Override
    public void initData() {
        setTopBarTitle(R.string.ask_user_title);
        setTopRight1Text(R.string.main_sure);
        mTvFans = (TextView) findViewById(R.id.ask_tv_fans);
        mTvAttention = (TextView) findViewById(R.id.ask_tv_attention);
        mTvFans.setOnClickListener(this);
        mTvAttention.setOnClickListener(this);
        mAdapter = new UserAdapter(mUserList);
        setAdapter(mAdapter);
        mAskAction = new AskActionImpl(this);
        // changeType triggers the first load, so initData makes no request of its own.
        changeType("FANS");
    }

    private void changeType(String searchType) {
        mSearchType = searchType;
        mTvFans.setSelected("FANS".equals(searchType));
        // Any type other than FANS selects the attention tab.
        mTvAttention.setSelected(!"FANS".equals(searchType));
        onRefresh();
    }

    private void requestData() {
        showProgressDialog(R.string.alert_load_ing);
        mAskAction.getAskWhoList(mSearchType, new IActionCallbackListener<AskWhoUserApiResponse>() {
            @Override
            public void onSuccess(AskWhoUserApiResponse response, Object... objects) {
                dismissDialog();
                refreshComplete();
                // Page 1 replaces the list and later pages append; for example, refresh sets page
                // 1 and clears old rows, while a second load-more asks for page 3 and adds to
                // pages 1 and 2.
                if (mAskAction.page == 1) {
                    mUserList.clear();
                }
                if (response.getRelationList() != null) {
                    mUserList.addAll(response.getRelationList());
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                dismissDialog();
                refreshComplete();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The question screen clears this map on destroy; nothing to edit then.
        if (position >= mUserList.size() || AskQuestionActivity.mAlreadyMap == null) {
            return;
        }
        MineRelationEntity user = mUserList.get(position);
        // Keys are user ids, so a person already chosen from the other tab is recognised here, and
        // tapping them removes them.
        if (AskQuestionActivity.mAlreadyMap.containsKey(user.getUserId())) {
            AskQuestionActivity.mAlreadyMap.remove(user.getUserId());
        } else {
            AskQuestionActivity.mAlreadyMap.put(user.getUserId(), user);
        }
        // Redrawing the rows refreshes the check boxes, which read the map rather than any per-row
        // state.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.ask_tv_fans:
                changeType("FANS");
                break;
            case R.id.ask_tv_attention:
                changeType("ATTENTION");
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the page before the request makes the reply replace the list.
        mAskAction.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Incrementing first means the reply sees a page above 1, so its rows are appended.
        mAskAction.page++;
        requestData();
    }

    private class UserAdapter extends BaseListAdapter<MineRelationEntity> {

        UserAdapter(List<MineRelationEntity> list) {
            super(AskUserActivity.this, list);
        }

        @Override
        protected int getLayout() {
            return R.layout.ask_adp_user;
        }

        @Override
        protected ViewHolder getViewHolder(View itemView) {
            return new UserViewHolder(itemView);
        }

        @Override
        protected void initializeViews(MineRelationEntity user, ViewHolder holder, int position) {
            UserViewHolder viewHolder = (UserViewHolder) holder;
            ViewUtils.setHeadImg(viewHolder.civHead, user.getUserImg());
            viewHolder.tvName.setText(user.getUserName());
            // A null map leaves every box unchecked instead of failing while rows draw.
            viewHolder.cbUser.setChecked(AskQuestionActivity.mAlreadyMap != null
                    && AskQuestionActivity.mAlreadyMap.containsKey(user.getUserId()));
        }
    }

    static class UserViewHolder extends BaseListAdapter.ViewHolder {
        CircleImageView civHead;
        TextView tvName;
        CheckBox cbUser;

        UserViewHolder(View view) {
            civHead = (CircleImageView) view.findViewById(R.id.ask_civ_head);
            tvName = (TextView) view.findViewById(R.id.ask_tv_name);
            cbUser = (CheckBox) view.findViewById(R.id.ask_cb_user);
        }
    }
}
