/*
 * Shows a paged list of groups that can be discovered. initData sets up the top bar and one
 * GroupActionImpl, which holds the page counter, then fetches the first page. Pull-to-refresh
 * resets that counter to 1 and load-more raises it; both go through requestData. The same
 * GroupActionImpl is also handed to the adapter.
 */
package com.weldano.sunmobile.group;

import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.group.adapter.GroupDiscoverAdapter;
import com.weldano.sunmobile.model.api.GroupDiscoverApiResponse;
import com.weldano.sunmobile.model.app.group.GroupListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 发现-群组
 */
public class GroupDiscoverActivity extends BaseActivityWithTopList {
    private GroupActionImpl mActionImpl;//群组相关Impl

    /**
     * Backing list for the adapter. It is filled in place and never replaced, so the adapter,
     * created once, keeps seeing new rows.
     */
    private List<GroupListEntity> mListData;
    private GroupDiscoverAdapter mAdapter;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initData() {
        setTopBarBackText(R.string.main_back);
        setTopBarTitle(R.string.group_popup_discover);

        mLoadMoreListView.setDividerHeight(0);
        mActionImpl = new GroupActionImpl(getApplicationContext());
        mListData = new ArrayList<>();

        requestData();
    }

    private void requestData() {
        showProgressDialog(R.string.alert_load_ing);
        // A reply replaces the list when mActionImpl.page is 1 and appends to it when the page is
        // above 1, so the counter must be set before this call.
        mActionImpl.getDiscoverList("", new IApiCallbackListener<GroupDiscoverApiResponse>() {
            @Override
            public void onSuccess(GroupDiscoverApiResponse response) {
                if (response.getCode() == 0) {
                    if (mActionImpl.page == 1) {
                        mListData.clear();
                    }
                    List<GroupListEntity> list = response.getGroupList();
                    if (list != null && list.size() > 0) {
                        mListData.addAll(list);
                        showContent();
                        mLoadMoreListView.setDividerHeight(0);
                    }
                    // The adapter is built on the first code-0 reply even when that reply brings
                    // no groups; later replies only notify it.
                    if (mAdapter == null) {
                        mAdapter = new GroupDiscoverAdapter(getWindow(), mListData, mActionImpl);
                        mLoadMoreListView.setAdapter(mAdapter);
                    }
                    mAdapter.notifyDataSetChanged();
                } else if (mActionImpl.page > 1) {
                    // A page that failed to load is asked for again by the next load-more.
                    mActionImpl.page--;
                }
                refreshComplete();
                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                refreshComplete();
                dismissDialog();
                // Page 1 is never decremented. For example, a failed load-more at page 3 drops the
                // counter to 2, so the next load-more asks for page 3 again.
                if (mActionImpl.page > 1) {
                    mActionImpl.page--;
                }
            }
        });
    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    public void onRefresh() {
        // Setting page 1 makes the reply clear the list rather than append to it.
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

    }
}
