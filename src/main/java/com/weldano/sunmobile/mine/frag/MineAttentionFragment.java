/*
 * Shows a paged list of relation entries for one relation type and opens a person's info screen
 * when a row is tapped. initData reads the key and type that newInstance stores in the arguments,
 * builds the row list and adapter, and sends the first request. The page number lives on the
 * IMineActionImpl instance: refresh sets it back to 1 and load-more raises it before requesting
 * again. A reply with code 0 replaces the rows on page 1 and appends them on later pages. Each
 * MainSearchMsgEvent swaps in a new key and restarts from page 1.
 */
package com.weldano.sunmobile.mine.frag;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseFragmentWithList;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.mine.adapter.MineAttentionAdapter;
import com.weldano.sunmobile.model.api.MineAttentionApiResponse;
import com.weldano.sunmobile.model.app.mine.MineRelationEntity;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.eventbus.MainSearchMsgEvent;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 人脉列表（关注、粉丝、好友，或按关键字搜人），type 为 ApiConstants.API_MINE_ATTENTION* 之一
 */
public class MineAttentionFragment extends BaseFragmentWithList {

    private IMineActionImpl mActionImpl;
    private MineAttentionAdapter mAdapter;
    /**
     * Handed to the adapter when it is built; after that it is only cleared and appended in place,
     * never reassigned.
     */
    private List<MineRelationEntity> mRelationList;
    private String mType;
    private String mSearchKey;

    /**
     * An empty key lists the relation type; a key searches it.
     */
    public static MineAttentionFragment newInstance(String searchKey, String type) {
        MineAttentionFragment fragment = new MineAttentionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchKey", searchKey);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        registerEventBus();
        showLoading();
        mSearchKey = getArguments().getString("searchKey");
        mType = getArguments().getString("type");
        mActionImpl = new IMineActionImpl(getContext());
        mRelationList = new ArrayList<>();
        mAdapter = new MineAttentionAdapter(mActionImpl, getContext(), mRelationList, mType);
        setAdapter(mAdapter);
        requestData();
    }

    private void requestData() {
        showProgressDialog(R.string.alert_load_ing);
        IApiCallbackListener<MineAttentionApiResponse> listener = new IApiCallbackListener<MineAttentionApiResponse>() {
            @Override
            public void onSuccess(MineAttentionApiResponse response) {
                dismissDialog();
                refreshComplete();
                // A non-zero code leaves the rows as they were; the dialog and refresh state were
                // already ended above.
                if (response.getCode() == 0) {
                    // Page 1 (first load, refresh or new search) replaces the rows; for example,
                    // page 2 adds its rows after those of page 1.
                    if (mActionImpl.page == 1) {
                        mRelationList.clear();
                    }
                    // A missing list adds nothing but still refreshes the view, so page 1 with no
                    // list shows an empty screen.
                    if (response.getRelationList() != null) {
                        mRelationList.addAll(response.getRelationList());
                    }
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                dismissDialog();
                refreshComplete();
            }
        };
        // Both branches share one listener, so clearing and appending work the same whether
        // listing or searching.
        if (StrUtil.isEmpty(mSearchKey)) {
            mActionImpl.getAttentionList(mType, listener);
        } else {
            mActionImpl.getAttentionListForSearch(mType, mSearchKey, listener);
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the list size are ignored, so no index outside the list is read.
        if (position < mRelationList.size()) {
            IntentJumpUtil.jumpPersonInfoIntent(getContext(), mRelationList.get(position).getUserId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSearch(MainSearchMsgEvent event) {
        // A blank search content sends the next request down the listing branch instead of the
        // search branch.
        mSearchKey = event.getSearchContent();
        onRefresh();
    }
}
