/*
 * Runs a paged announcement list. initData makes the action object, the list and its adapter, then
 * asks for the first page. onRefresh resets mActionImpl.page to 1 and onLoadMore raises it, both
 * before the same requestData call, whose reply clears the list on page 1 and otherwise appends. A
 * tapped row opens the detail screen with its id and position, and the result it returns replaces
 * that row in place.
 */
package com.weldano.sunmobile.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.model.api.AnnounceListApiResponse;
import com.weldano.sunmobile.model.app.home.AnnounceEntity;
import com.weldano.sunmobile.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表, 点击进入公告详情, 返回时按位置更新点赞数
 */
public class AnnounceListActivity extends BaseActivityWithTopList {

    /** AnnounceDetailActivity finishes with this result code. */
    private static final int RESULT_ANNOUNCE_DETAIL = 1201;

    /**
     * Also holds the page counter that requestData's reply reads, so page changes must happen
     * before the request is sent.
     */
    private AppActionImpl mActionImpl;
    private List<AnnounceEntity> mAnnounceList;
    private AnnounceAdapter mAdapter;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTopBarTitle(R.string.announce_list_title);
    }

    @Override
    public void initData() {
        mActionImpl = new AppActionImpl(this);
        mAnnounceList = new ArrayList<>();
        mAdapter = new AnnounceAdapter(this, mAnnounceList);
        setAdapter(mAdapter);
        requestData();
    }

    private void requestData() {
        mActionImpl.getAnnounceList(new IApiCallbackListener<AnnounceListApiResponse>() {
            @Override
            public void onSuccess(AnnounceListApiResponse response) {
                // Called on both success and failure, so the refresh or load-more state always
                // ends.
                refreshComplete();
                if (response.getCode() == 0) {
                    // Page 1 replaces the rows: after a refresh the old rows go and the new first
                    // page fills the list, while page 2 adds its rows after them.
                    if (mActionImpl.page == 1) {
                        mAnnounceList.clear();
                    }
                    // A null list adds nothing, but on page 1 the list was already cleared.
                    if (response.getAnnounceList() != null) {
                        mAnnounceList.addAll(response.getAnnounceList());
                    }
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                refreshComplete();
            }
        });
    }

    @Override
    public void onRefresh() {
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        mActionImpl.page++;
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the data size are ignored.
        if (position < mAnnounceList.size()) {
            Intent intent = new Intent(this, AnnounceDetailActivity.class);
            intent.putExtra("announceId", mAnnounceList.get(position).getAnnounceId());
            // The position travels under ACTIVITY_TYPE so the detail screen can hand it back with
            // its result.
            intent.putExtra(AppConstants.ACTIVITY_TYPE, position);
            startActivityForResult(intent, RESULT_ANNOUNCE_DETAIL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not requestCode; a result without data is skipped.
        if (resultCode == RESULT_ANNOUNCE_DETAIL && data != null) {
            int position = data.getIntExtra(AppConstants.ACTIVITY_TYPE, -1);
            AnnounceEntity announce = (AnnounceEntity) data.getSerializableExtra(AppConstants.ACTIVITY_CONTENT);
            // A missing position reads as -1 and is skipped, as is any index no longer inside the
            // list, e.g. after a refresh shortened it.
            if (announce != null && position >= 0 && position < mAnnounceList.size()) {
                mAnnounceList.set(position, announce);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onWidgetClick(View v) {
    }

    static class AnnounceAdapter extends BaseListAdapter<AnnounceEntity> {

        AnnounceAdapter(Context context, List<AnnounceEntity> list) {
            super(context, list);
        }

        @Override
        protected int getLayout() {
            return R.layout.main_adp_announce;
        }

        @Override
        protected BaseListAdapter.ViewHolder getViewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        protected void initializeViews(AnnounceEntity announce, BaseListAdapter.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvTitle.setText(announce.getTitle());
            // commentTotal and zanTotal fill the format string's first and second arguments, in
            // that order.
            viewHolder.tvInfo.setText(context.getString(R.string.announce_list_info,
                    announce.getCommentTotal(), announce.getZanTotal()));
        }

        static class ViewHolder extends BaseListAdapter.ViewHolder {
            TextView tvTitle;
            TextView tvInfo;

            ViewHolder(View view) {
                tvTitle = (TextView) view.findViewById(R.id.announce_tv_title);
                tvInfo = (TextView) view.findViewById(R.id.announce_tv_info);
            }
        }
    }
}
