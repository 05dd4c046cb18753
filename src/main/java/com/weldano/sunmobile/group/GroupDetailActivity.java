/*
 * Shows one group's topics in a paged list and opens a topic's detail for result, removing that
 * row locally when the detail reports the topic gone. The group id and role come from the intent,
 * and the role is only passed on to the info screen. Paging uses the page field on mActionImpl,
 * which the adapter also receives: refresh sets it to 1 and load more increments it.
 */
package com.weldano.sunmobile.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.group.adapter.GroupDetailAdapter;
import com.weldano.sunmobile.model.api.TopicListApiResponse;
import com.weldano.sunmobile.model.app.group.TopicListEntity;
import com.weldano.sunmobile.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * A group's topics (extras ACTIVITY_ID group id, ACTIVITY_TYPE role); the top right opens the
 * group's info.
 */
public class GroupDetailActivity extends BaseActivityWithTopList {
    /** Request code for the topic detail, which answers 905 when the topic was deleted. */
    private static final int REQUEST_TOPIC = 905;

    private GroupActionImpl mActionImpl;
    private List<TopicListEntity> mTopicList;
    private GroupDetailAdapter mAdapter;
    private int mGroupId;
    /**
     * Passed on unchanged to GroupInfoActivity; it is null when the extra is absent.
     */
    private String mRole;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // Started without a result, so nothing done on the info screen reloads this list.
                Intent intent = new Intent(getApplicationContext(), GroupInfoActivity.class);
                intent.putExtra(AppConstants.ACTIVITY_ID, mGroupId);
                intent.putExtra(AppConstants.ACTIVITY_TYPE, mRole);
                startActivity(intent);
            }
        };
    }

    @Override
    public void initData() {
        mGroupId = getIntent().getIntExtra(AppConstants.ACTIVITY_ID, 0);
        mRole = getIntent().getStringExtra(AppConstants.ACTIVITY_TYPE);
        setTopBarTitle(R.string.group_detail_title);
        setTopRight1Text(R.string.group_info);
        mActionImpl = new GroupActionImpl(getApplicationContext());
        mTopicList = new ArrayList<>();
        mAdapter = new GroupDetailAdapter(this, mTopicList, mActionImpl);
        setAdapter(mAdapter);
        requestData();
    }

    private void requestData() {
        mActionImpl.getTopicList(mGroupId, new IApiCallbackListener<TopicListApiResponse>() {
            @Override
            public void onSuccess(TopicListApiResponse response) {
                refreshComplete();
                if (response.getCode() == 0) {
                    if (mActionImpl.page == 1) {
                        mTopicList.clear();
                    }
                    List<TopicListEntity> list = response.getTopicList();
                    if (list != null) {
                        mTopicList.addAll(list);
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getApplicationContext(), GroupTopicDetailActivity.class);
        intent.putExtra(AppConstants.ACTIVITY_ID, mGroupId);
        // The topic id is sent under ACTIVITY_TYPE, the same key that carries the role when the
        // info screen is opened.
        intent.putExtra(AppConstants.ACTIVITY_TYPE, mTopicList.get(position).getTopicId());
        // The row index goes out and comes back in the result, so the row can be removed without
        // searching by id.
        intent.putExtra("position", position);
        startActivityForResult(intent, REQUEST_TOPIC);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on the result code rather than requestCode; the literal is the same value as
        // REQUEST_TOPIC.
        if (resultCode == 905 && data != null) {
            int position = data.getIntExtra("position", -1);
            // The bounds check covers a list that shrank while the detail was open. For example,
            // position 4 with only 3 rows does nothing.
            if (position >= 0 && position < mTopicList.size()) {
                mTopicList.remove(position);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onWidgetClick(View view) {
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
}
