/*
 * Lists training classes that match a search key and reloads when a search event arrives. initData
 * reads the key, creates the action object, the list and the adapter, then sends the first
 * request; requestData fills that shared list from each response. Paging lives in the action
 * object's page field: refresh resets it to 1 and load more increments it. A successful page-1
 * response replaces the rows, while later pages append. Item clicks open a class screen for a
 * result that can carry back a changed enroll status.
 */
package com.weldano.sunmobile.train;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseFragmentWithList;
import com.weldano.sunmobile.core.train.TrainActionImpl;
import com.weldano.sunmobile.model.api.TrainClassListApiResponse;
import com.weldano.sunmobile.model.app.train.CourseListEntity;
import com.weldano.sunmobile.train.adapter.TrainClassListAdapter;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.MainSearchMsgEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 培训课程搜索列表, 按 MainSearchMsgEvent 的内容重新查询
 */
public class TrainClassListFragment extends BaseFragmentWithList {

    private static final String ARG_SEARCH_KEY = "searchKey";

    private TrainActionImpl mActionImpl;
    private TrainClassListAdapter mAdapter;
    private List<CourseListEntity> mListData;
    private String mSearchKey;

    /**
     * Use this instead of the constructor, because initData reads the key from getArguments(),
     * which is null for a fragment built without arguments.
     */
    public static TrainClassListFragment newInstance(String searchKey) {
        TrainClassListFragment fragment = new TrainClassListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH_KEY, searchKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Registering here lets onUpdateSearch receive MainSearchMsgEvent on the main thread once
        // the widgets exist.
        registerEventBus();
    }

    @Override
    public void initData() {
        mSearchKey = getArguments().getString(ARG_SEARCH_KEY);
        mActionImpl = new TrainActionImpl(getContext());
        mListData = new ArrayList<>();
        mAdapter = new TrainClassListAdapter(getActivity(), mListData);
        setAdapter(mAdapter);
        requestData();
    }

    private void requestData() {
        mActionImpl.getTrainClassList(mSearchKey, new IApiCallbackListener<TrainClassListApiResponse>() {
            @Override
            public void onSuccess(TrainClassListApiResponse response) {
                // Called first on both paths, so the refresh or load-more indicator stops whether
                // or not the code is 0.
                refreshComplete();
                if (response.getCode() == 0) {
                    // For example, after onRefresh the page is 1, so old rows are cleared before
                    // new ones go in. After one onLoadMore the page is 2 and the new rows are
                    // appended.
                    if (mActionImpl.page == 1) {
                        mListData.clear();
                    }
                    // If code 0 arrives with a null course list on page 1, the rows are still
                    // cleared and the list ends up empty.
                    if (response.getCourseList() != null) {
                        mListData.addAll(response.getCourseList());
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSearch(MainSearchMsgEvent event) {
        // A new search restarts from page 1, so the results for the old key are replaced rather
        // than appended.
        mSearchKey = event.getSearchContent();
        onRefresh();
    }

    @Override
    public void onWidgetClick(View v) {
    }

    // Same routing as TrainClassListActivity: enrolled classes open the detail, others the intro.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks at positions beyond the data list are ignored.
        if (position < mListData.size()) {
            CourseListEntity course = mListData.get(position);
            Class<? extends Activity> clazz = AppConstants.TRAIN_ENROLLED.equals(course.getEnrollStatus())
                    ? TrainClassDetailActivity.class : TrainClassIntroActivity.class;
            Intent intent = new Intent(getContext(), clazz);
            intent.putExtra(AppConstants.ACTIVITY_ID, course.getCourseId());
            // The position travels with the intent so the returned result can name which row to
            // update.
            intent.putExtra("position", position);
            startActivityForResult(intent, TrainClassListActivity.RESULT_STATE_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This matches on the result code, not the request code. A missing position defaults to -1
        // and is dropped, and so is any index that no longer fits the list after a refresh.
        if (resultCode == TrainClassListActivity.RESULT_STATE_CODE && data != null) {
            int position = data.getIntExtra("position", -1);
            if (position >= 0 && position < mListData.size()) {
                mListData.get(position).setEnrollStatus(data.getStringExtra("enrollStatus"));
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
