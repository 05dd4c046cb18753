/*
 * A paged list of people for one tag, where tag id 0 and every other id use different requests.
 * initData shows the loading view, reads the tag if arguments exist, binds an adapter to a shared
 * relation list and loads the first page. Both requests report to one listener, so their results
 * fill the list the same way. Paging is kept on mActionImpl.page: onRefresh sets it to 1 and
 * onLoadMore raises it before getData runs. Only a code 0 response changes the list. Failures and
 * other codes just end the refresh state and close the dialog.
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

public class MineFindTalentFragment extends BaseFragmentWithList {

    private IMineActionImpl mActionImpl;
    private TagEntity mTabTag;
    private MineAttentionAdapter mAdapter;
    private List<MineRelationEntity> mRelationList;

    /**
     * A null tag leaves the fragment without arguments, which initData handles by leaving mTabTag
     * null.
     */
    public static MineFindTalentFragment newInstance(TagEntity tag){
        MineFindTalentFragment fragment = new MineFindTalentFragment();
        if (tag != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(AppConstants.ACTIVITY_TYPE, tag);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void initData() {
        // The loading view stays until a successful response brings at least one row.
        showLoading();
        Bundle bundle = getArguments();
        // newInstance(null) leaves the fragment without arguments
        Serializable serializable = bundle != null ? bundle.getSerializable(AppConstants.ACTIVITY_TYPE) : null;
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
        // Without a tag neither request is sent, and only the refresh state is ended.
        if (mTabTag == null) {
            refreshComplete();
            return;
        }
        // 0 表示推荐人才, 其他按分类查询
        showProgressDialog(R.string.alert_load_ing);

        // A single listener serves both requests, so their results fill the list the same way.
        IApiCallbackListener<MineAttentionApiResponse> callbackListener = new IApiCallbackListener<MineAttentionApiResponse>() {
            @Override
            public void onSuccess(MineAttentionApiResponse response) {
                refreshComplete();

                if (response.getCode() == 0) {
                    // Page 1 replaces the list and later pages append. mActionImpl.page is read
                    // when the response arrives.
                    if (mActionImpl.page == 1) {
                        mRelationList.clear();
                    }

                    List<MineRelationEntity> relationEntities = response.getRelationList();
                    if (relationEntities != null && relationEntities.size() > 0) {
                        mRelationList.addAll(relationEntities);
                    }

                    // An empty result keeps the loading view rather than showing an empty list.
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
                // The page counter is not lowered on failure, so the next load-more skips past the
                // failed page.
                refreshComplete();
                dismissDialog();
            }
        };

        // Tag id 0 calls the recommend request with no id. Any other id, for example 5, calls the
        // find request with "5".
        int typeId = mTabTag.getTagId();
        if (typeId == 0) {
            mActionImpl.getRecommendTalentList(callbackListener);
        } else {
            mActionImpl.getFindTalentList(Integer.toString(mTabTag.getTagId()), callbackListener);
        }
    }

    @Override
    public void onWidgetClick(View view) {
    }

    @Override
    public void onRefresh() {
        mActionImpl.page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // The counter is raised before getData, which reads it through mActionImpl.
        mActionImpl.page++;
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
