/*
 * Shows a paged list of test history entries and opens a test's detail screen when a row is
 * tapped. The page number lives on the action object as mActionImpl.page. onRefresh sets it to 1
 * and onLoadMore increments it, then both call requestData, which reads it. A failed load-more
 * puts the number back so the same page is asked for again. Results go into a single list shared
 * with the adapter, which is changed in place and then redrawn.
 */
package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.examine.ExamineTestDetailActivity;
import com.weldano.sunmobile.examine.adapter.ExamineTestAdapter;
import com.weldano.sunmobile.model.api.MineTestApiResponse;
import com.weldano.sunmobile.model.app.examine.ExamineTestEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的考试历史
 */

public class MineTestHistoryActivity extends BaseActivityWithTopList {

    private IMineActionImpl mActionImpl;
    /**
     * Same list instance the adapter was built with; it is only assigned once, in initData, and
     * afterwards changed in place, so the adapter sees each change after notifyDataSetChanged.
     */
    private List<ExamineTestEntity> mTestEntityList;
    private ExamineTestAdapter mAdapter;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initData() {
        setTopBarTitle(R.string.mine_test_title);
        mActionImpl = new IMineActionImpl(getApplicationContext());
        mTestEntityList = new ArrayList<>();
        mAdapter = new ExamineTestAdapter(MineTestHistoryActivity.this, mTestEntityList);
        setAdapter(mAdapter);
        // The first load uses whatever page value the action object starts with; only onRefresh
        // sets it to 1 explicitly.
        requestData();
    }

    private void requestData() {
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getTestHistoryList(new IApiCallbackListener<MineTestApiResponse>() {
            @Override
            public void onSuccess(MineTestApiResponse apiResponse) {
                refreshComplete();
                if (apiResponse.getCode() == 0) {
                    // Page 1 replaces the list and later pages append. For example, after two
                    // load-more calls page is 3; a refresh resets it to 1, and this clears the
                    // rows of all three pages before the fresh ones are added.
                    if(mActionImpl.page == 1){
                        mTestEntityList.clear();
                    }
                    List<ExamineTestEntity> entityList = apiResponse.getTestList();
                    if (entityList != null && entityList.size() > 0) {
                        mTestEntityList.addAll(entityList);
                    }
                    // When the list is still empty, showContent is not called, so whatever the
                    // base class shows before content is left in place.
                    if (mTestEntityList.size() > 0) {
                        showContent();
                    }
                    mAdapter.notifyDataSetChanged();
                } else if (mActionImpl.page > 1) {
                    // The page that failed is asked for again on the next load-more.
                    mActionImpl.page--;
                }
                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // This undoes the increment from onLoadMore. Page 1 is never decremented, so a
                // failed first load or refresh stays at 1.
                if (mActionImpl.page > 1) {
                    mActionImpl.page--;
                }
                dismissDialog();
                refreshComplete();
            }
        });
    }

    @Override
    public void onWidgetClick(View v) {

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
        // The tapped position is used directly as the list index, so positions at or beyond the
        // data size are ignored.
        if(position < mTestEntityList.size()){
            Intent intent = new Intent(getApplicationContext(),ExamineTestDetailActivity.class);
            // The detail screen receives only the entry's module id, under the key moduleId.
            intent.putExtra("moduleId",mTestEntityList.get(position).getModuleId());
            startActivity(intent);
        }
    }
}
