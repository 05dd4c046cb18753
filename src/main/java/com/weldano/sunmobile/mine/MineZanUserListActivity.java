/*
 * Shows a paged list of users returned by IMineActionImpl.getZanUserList, drawn with
 * MineAttentionAdapter. requestData shows a progress dialog, and on code 0 it replaces the rows
 * when page is 1 and appends them otherwise. onRefresh and onLoadMore set the page before each
 * request. The adapter shares this activity's mActionImpl for its follow-button requests, and a
 * row tap opens that user's profile.
 */
package com.weldano.sunmobile.mine;

import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.mine.adapter.MineAttentionAdapter;
import com.weldano.sunmobile.model.api.MineAttentionApiResponse;
import com.weldano.sunmobile.model.app.mine.MineRelationEntity;
import com.weldano.sunmobile.utils.IntentJumpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 赞过我的人
 */
public class MineZanUserListActivity extends BaseActivityWithTopList {

    /**
     * This one instance serves both the list requests here and the follow toggles made by the
     * adapter.
     */
    private IMineActionImpl mActionImpl;
    private List<MineRelationEntity> mList;
    private MineAttentionAdapter mAdapter;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initData() {
        setTopBarTitle(R.string.mine_zan_user_title);
        mActionImpl = new IMineActionImpl(getApplicationContext());
        mList = new ArrayList<>();
        // The adapter shows a department only when its type equals API_MINE_ATTENTION_DEPARTMENT;
        // here it is given API_MINE_ATTENTION_CARE to decide what each row's description line
        // shows.
        mAdapter = new MineAttentionAdapter(mActionImpl, this, mList, ApiConstants.API_MINE_ATTENTION_CARE);
        setAdapter(mAdapter);
        requestData();
    }

    /**
     * Both callbacks close the dialog opened here, so it does not stay up after a failed request.
     */
    private void requestData() {
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getZanUserList(new IApiCallbackListener<MineAttentionApiResponse>() {
            @Override
            public void onSuccess(MineAttentionApiResponse response) {
                dismissDialog();
                refreshComplete();
                if (response.getCode() == 0) {
                    // With page 1, for example right after onRefresh, the old rows are cleared;
                    // any later page, such as 2 after a single onLoadMore, is appended.
                    if (mActionImpl.page == 1) {
                        mList.clear();
                    }
                    // A null relation list adds nothing, yet the adapter is still notified, which
                    // shows an empty list on page 1.
                    if (response.getRelationList() != null) {
                        mList.addAll(response.getRelationList());
                    }
                    notifyDataSetChanged();
                }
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
        // Rows at or past the list size are skipped, which keeps mList.get within bounds.
        if (position < mList.size()) {
            IntentJumpUtil.jumpPersonInfoIntent(getApplicationContext(), mList.get(position).getUserId());
        }
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the next successful response replace the list instead of extending it.
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // The page is increased before the request so the next response's rows are appended.
        mActionImpl.page++;
        requestData();
    }

    @Override
    public void onWidgetClick(View v) {
    }
}
