/*
 * A paged list of people for one tag, filled by the find-expert request. initData shows the
 * loading view, reads the tag, binds an adapter to a shared relation list and requests the first
 * page. Paging is kept on mActionImpl.page, the same action object handed to the adapter.
 * onRefresh resets it to 1 and onLoadMore raises it before each getData call. A success with code
 * 0 replaces or extends the list. Any other outcome only ends the refresh state and closes the
 * dialog.
 */
package com.weldano.sunmobile.mine.frag;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.base.app.BaseFragmentWithList;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.mine.adapter.MineAttentionAdapter;
import com.weldano.sunmobile.model.api.MineAttentionApiResponse;
import com.weldano.sunmobile.model.app.TagEntity;
import com.weldano.sunmobile.model.app.mine.MineRelationEntity;
import com.weldano.sunmobile.utils.AppConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MineFindExportFragment extends BaseFragmentWithList {

    private IMineActionImpl mActionImpl;
    private TagEntity mTabTag;
    private MineAttentionAdapter mAdapter;
    private List<MineRelationEntity> mRelationList;

    /**
     * Arguments are set even for a null tag. The stored value is then null, so initData leaves
     * mTabTag null.
     */
    public static MineFindExportFragment newInstance(TagEntity tag){
        MineFindExportFragment fragment = new MineFindExportFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(AppConstants.ACTIVITY_TYPE, tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        // The loading view stays up until a successful response brings at least one row.
        showLoading();
        Bundle bundle = getArguments();
        Serializable serializable = bundle.getSerializable(AppConstants.ACTIVITY_TYPE);
        if (serializable != null && serializable instanceof TagEntity) {
            mTabTag = (TagEntity)serializable;
        }
        mActionImpl = new IMineActionImpl(getContext());
        mRelationList = new ArrayList<>();
        mAdapter = new MineAttentionAdapter(mActionImpl, getContext(), mRelationList, ApiConstants.API_MINE_ATTENTION_DEPARTMENT);
        setAdapter(mAdapter);

        getData();
    }

    private void getData(){
        if (mTabTag == null) {
            refreshComplete();
            return;
        }

        showProgressDialog(R.string.alert_load_ing);
        // The tag id is sent as a decimal string, so id 12 becomes "12". The page number is taken
        // from mActionImpl.page, not passed here.
        mActionImpl.getFindExpertList(Integer.toString(mTabTag.getTagId()), new IApiCallbackListener<MineAttentionApiResponse>() {
            @Override
            public void onSuccess(MineAttentionApiResponse response) {
                refreshComplete();

                // A non-zero code leaves the list, adapter and view as they were. Only the dialog
                // is closed.
                if (response.getCode() == 0) {
                    // Page 1 clears the old rows first, and later pages append to them.
                    if (mActionImpl.page == 1) {
                        mRelationList.clear();
                    }

                    List<MineRelationEntity> relationEntities = response.getRelationList();
                    if (relationEntities != null && relationEntities.size() > 0) {
                        mRelationList.addAll(relationEntities);
                    }

                    if (mRelationList.size() > 0) {
                        showContent();
                    } else {
                        showLoading();
                    }

                    mAdapter.notifyDataSetChanged();
                }
                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // The page counter is not rolled back here. After a failed load-more, the next
                // load-more asks for the page after the failed one.
                refreshComplete();
                dismissDialog();
            }
        });
    }

    @Override
    public void onWidgetClick(View view) {
    }

    @Override
    public void onRefresh() {
        // The counter lives on the action object, so a refresh changes the page that object
        // reports for every later request.
        mActionImpl.page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        mActionImpl.page++;
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
