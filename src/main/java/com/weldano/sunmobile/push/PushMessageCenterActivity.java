/*
 * One class serves two screens, chosen by the messageGroup extra. Without it, the list shows
 * message groups from getPushList; with it, the list shows the messages of that group from
 * getPushGroupList. Tapping a group opens a new instance of this activity with the group's key and
 * name as extras. Tapping an unread message calls readMessage and, on success, flips its read flag
 * and redraws. mMessageGroup is set once in initData, and the request, the click handler, the row
 * count and the row view all test it, so the two lists never mix.
 */
package com.weldano.sunmobile.push;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.push.PushApiImpl;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.utils.CoreConstants;
import com.weldano.sunmobile.model.api.PushMessageApiResponse;
import com.weldano.sunmobile.model.api.PushMessageGroupApiResponse;
import com.weldano.sunmobile.model.api.PushMessageReadApiResponse;
import com.weldano.sunmobile.model.app.push.PushMessageEntity;
import com.weldano.sunmobile.model.app.push.PushMessageGroupEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心: 不带 messageGroup 时显示消息分组, 带 messageGroup 时显示该组消息, 点击消息标记已读
 */
public class PushMessageCenterActivity extends BaseActivityWithTopList {

    private static final String EXTRA_MESSAGE_GROUP = "messageGroup";

    private PushApiImpl mPushApi;
    /** null shows the groups, otherwise the messages of this group. */
    private String mMessageGroup;
    /**
     * Each list is filled only on its own screen; the other stays empty. Both are cleared and
     * refilled in place, so the adapter always reads the same instances.
     */
    private List<PushMessageGroupEntity> mGroupList = new ArrayList<>();
    private List<PushMessageEntity> mMessageList = new ArrayList<>();
    private MessageAdapter mAdapter;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The message api has no paging.
        loadMoreFinish(false);
    }

    @Override
    public void initData() {
        // Read once. It is null when the extra is missing, which selects the group screen.
        mMessageGroup = getIntent().getStringExtra(EXTRA_MESSAGE_GROUP);
        String title = getIntent().getStringExtra(AppConstants.ACTIVITY_TITLE);
        // A group screen receives the group's name as its title from onItemClick. When no title is
        // given, the screen falls back to the string resource.
        if (StrUtil.isEmpty(title)) {
            setTopBarTitle(R.string.push_message_center);
        } else {
            setTopBarTitle(title);
        }
        mPushApi = new PushApiImpl(getClass().getSimpleName());
        mAdapter = new MessageAdapter();
        setAdapter(mAdapter);
        // Requested only after the adapter is set, so the success callback's notifyDataSetChanged
        // has a list to redraw.
        requestData();
    }

    private void requestData() {
        if (mMessageGroup == null) {
            mPushApi.getPushList(CoreConstants.TOKEN, new IApiCallbackListener<PushMessageApiResponse>() {
                @Override
                public void onSuccess(PushMessageApiResponse response) {
                    // refreshComplete runs first on both success and failure, so the refresh
                    // indicator stops even when the code is nonzero and the list is left as it
                    // was.
                    refreshComplete();
                    if (response.getCode() == 0) {
                        mGroupList.clear();
                        // A null group list from the server leaves the cleared list empty instead
                        // of failing.
                        if (response.getMessageGroupList() != null) {
                            mGroupList.addAll(response.getMessageGroupList());
                        }
                        // Becomes true as soon as any group has an unread total above zero. For
                        // example, totals 0, 3, 0 give true; all zeros or no groups give false.
                        boolean hasUnread = false;
                        for (PushMessageGroupEntity group : mGroupList) {
                            hasUnread |= group.getUnreadTotal() > 0;
                        }
                        // The flag stored through PushUtils follows the server's counts after each
                        // load and is cleared when nothing is unread.
                        PushUtils.setHasMessage(getApplicationContext(), hasUnread);
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    refreshComplete();
                }
            });
        } else {
            mPushApi.getPushGroupList(CoreConstants.TOKEN, mMessageGroup, new IApiCallbackListener<PushMessageGroupApiResponse>() {
                @Override
                public void onSuccess(PushMessageGroupApiResponse response) {
                    refreshComplete();
                    if (response.getCode() == 0) {
                        mMessageList.clear();
                        if (response.getMessageList() != null) {
                            mMessageList.addAll(response.getMessageList());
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
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Unread counts change while a group is open.
        if (mMessageGroup == null) {
            // Only the group screen reloads. A message screen keeps its rows, because reads there
            // already update them locally.
            onRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mMessageGroup == null) {
            // A tap at a position past the loaded groups does nothing.
            if (position < mGroupList.size()) {
                PushMessageGroupEntity group = mGroupList.get(position);
                Intent intent = new Intent(this, PushMessageCenterActivity.class);
                // The new instance sees this key in mMessageGroup and shows that group's messages,
                // with the group name as its title.
                intent.putExtra(EXTRA_MESSAGE_GROUP, group.getMessageGroup());
                intent.putExtra(AppConstants.ACTIVITY_TITLE, group.getGroupName());
                startActivity(intent);
            }
        } else if (position < mMessageList.size() && !mMessageList.get(position).isRead()) {
            // Declared final so the callback sets the flag on the exact entity that was tapped.
            final PushMessageEntity message = mMessageList.get(position);
            mPushApi.readMessage(CoreConstants.TOKEN, message.getMessageId(), message.getMessageType(), new IApiCallbackListener<PushMessageReadApiResponse>() {
                @Override
                public void onSuccess(PushMessageReadApiResponse response) {
                    if (response.getCode() == 0) {
                        // The row turns read only after the server confirms with code 0. A failure
                        // leaves the dot, so the user can tap again.
                        message.setRead(true);
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void onLoadMore() {
        // There is no paging, so load-more only stops its indicator.
        refreshComplete();
    }

    @Override
    public void onWidgetClick(View v) {
    }

    /**
     * Rows of the groups or of the messages, whichever this screen shows.
     */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count uses the same mMessageGroup test as getView, so each position indexes
            // the list being drawn.
            return mMessageGroup == null ? mGroupList.size() : mMessageList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null; click handling and getView read row data straight from the lists by
            // position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are reused through convertView, so every field below is set on each call,
                // including the blank date and the dot's visibility. Otherwise a reused row would
                // keep old values.
                convertView = mInflater.inflate(R.layout.push_adp_message, parent, false);
            }
            TextView tvTitle = (TextView) convertView.findViewById(R.id.push_tv_title);
            TextView tvContent = (TextView) convertView.findViewById(R.id.push_tv_content);
            TextView tvDate = (TextView) convertView.findViewById(R.id.push_tv_date);
            View vDot = convertView.findViewById(R.id.push_v_dot);
            if (mMessageGroup == null) {
                PushMessageGroupEntity group = mGroupList.get(position);
                tvTitle.setText(group.getGroupName());
                // The unread count goes through a format string resource; for example, a total of
                // 3 is filled into that string.
                tvContent.setText(getString(R.string.push_unread_total, group.getUnreadTotal()));
                tvDate.setText("");
                vDot.setVisibility(group.getUnreadTotal() > 0 ? View.VISIBLE : View.GONE);
            } else {
                PushMessageEntity message = mMessageList.get(position);
                tvTitle.setText(message.getTitle());
                tvContent.setText(message.getContent());
                tvDate.setText(message.getCreateDate());
                // The dot marks an unread message. A successful readMessage hides it on the next
                // redraw.
                vDot.setVisibility(message.isRead() ? View.GONE : View.VISIBLE);
            }
            return convertView;
        }
    }
}
