/*
 * Shows the user's notes as a paged list filtered by a search key and opens a detail screen, as
 * author, for a tapped note. The key comes from newInstance's arguments and is replaced by each
 * MainSearchMsgEvent, which restarts paging at 1. A reply with code 0 clears the rows on page 1
 * and appends them on later pages, with the page number kept on the IMineActionImpl instance. The
 * detail screen is started for a result and sends the row's position back, so the returned title
 * and content are written into that row without a new request.
 */
package com.weldano.sunmobile.mine.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseFragmentWithList;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.mine.MineNoteDetailActivity;
import com.weldano.sunmobile.mine.adapter.MineNoteAdapter;
import com.weldano.sunmobile.model.api.MineNoteApiResponse;
import com.weldano.sunmobile.model.app.mine.MineNoteEntity;
import com.weldano.sunmobile.utils.eventbus.MainSearchMsgEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的笔记列表（按关键字搜索），点击打开笔记详情
 */
public class MineNoteListFragment extends BaseFragmentWithList {

    private IMineActionImpl mActionImpl;
    private MineNoteAdapter mAdapter;
    private List<MineNoteEntity> mList;
    private String mSearchKey;

    public static MineNoteListFragment newInstance(String searchKey) {
        MineNoteListFragment fragment = new MineNoteListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchKey", searchKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        registerEventBus();
        showLoading();
        mSearchKey = getArguments().getString("searchKey");
        mActionImpl = new IMineActionImpl(getContext());
        mList = new ArrayList<>();
        mAdapter = new MineNoteAdapter(getContext(), mList);
        setAdapter(mAdapter);
        requestData();
    }

    private void requestData() {
        showProgressDialog(R.string.alert_load_ing);
        // The key goes to getNoteList as is, including when it is null or empty.
        mActionImpl.getNoteList(mSearchKey, new IApiCallbackListener<MineNoteApiResponse>() {
            @Override
            public void onSuccess(MineNoteApiResponse response) {
                dismissDialog();
                refreshComplete();
                if (response.getCode() == 0) {
                    // Page 1 replaces the rows; for example, after two load-mores the page-3 reply
                    // adds its notes after those already shown.
                    if (mActionImpl.page == 1) {
                        mList.clear();
                    }
                    // A missing list adds nothing but still refreshes the view.
                    if (response.getNoteList() != null) {
                        mList.addAll(response.getNoteList());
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < mList.size()) {
            Intent intent = new Intent(getContext(), MineNoteDetailActivity.class);
            intent.putExtra("noteId", mList.get(position).getNoteId());
            // The detail screen hands this back, and onActivityResult uses it to find the row to
            // update.
            intent.putExtra("position", position);
            intent.putExtra("isAuthor", true);
            // The same constant is the request code here and the result code that onActivityResult
            // checks for.
            startActivityForResult(intent, MineNoteDetailActivity.RESULT_STATE_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen returns the note as it is now; the row shows the new title and text.
        if (resultCode == MineNoteDetailActivity.RESULT_STATE_CODE && data != null) {
            int position = data.getIntExtra("position", -1);
            // Skips a missing extra (the default -1) and a position past the end of a list that
            // shrank while the detail screen was open, for example after a refresh.
            if (position >= 0 && position < mList.size()) {
                mList.get(position).setTitle(data.getStringExtra("noteTitle"));
                mList.get(position).setContent(data.getStringExtra("noteContent"));
                notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSearch(MainSearchMsgEvent event) {
        // A new key restarts from page 1, so the old rows are cleared when the first reply
        // arrives.
        mSearchKey = event.getSearchContent();
        onRefresh();
    }
}
