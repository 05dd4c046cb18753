/*
 * Lists training courses in a pull-to-refresh, load-more list and opens the detail screen for
 * enrolled courses or the intro screen for the rest. Paging lives in mActionImpl.page: refresh
 * sets it to 1 and load-more increments it before the same request runs. Child screens are started
 * for a result under RESULT_STATE_CODE, and a returned enrol status is written into the item at
 * the returned position.
 */
package com.weldano.sunmobile.train;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.train.TrainActionImpl;
import com.weldano.sunmobile.main.SearchModuleActivity;
import com.weldano.sunmobile.model.api.TrainClassListApiResponse;
import com.weldano.sunmobile.model.app.train.CourseListEntity;
import com.weldano.sunmobile.train.adapter.TrainClassListAdapter;
import com.weldano.sunmobile.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * @discription 培训课程列表界面
 */
public class TrainClassListActivity extends BaseActivityWithTopList {

    /**
     * Used both as the request code for child screens and as the result code the intro screen
     * sets; onActivityResult checks only the result code.
     */
    public static final int RESULT_STATE_CODE = 401;
    private TrainActionImpl mActionImpl;
    private TrainClassListAdapter mAdapter;
    private List<CourseListEntity> mListData;

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                startActivity(new Intent(TrainClassListActivity.this, SearchModuleActivity.class).putExtra(AppConstants.INTENT_SEARCH_TYPE, AppConstants.INTENT_SEARCH_TRAIN));
            }
        };
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    public void initData() {
        setTopBarBackText(R.string.main_back);
        setTopBarTitle(R.string.train_list_title);
        setTopRight1Img(R.drawable.main_search_gray, R.dimen.common_measure_21dp, R.dimen.common_measure_21dp);

        mActionImpl = new TrainActionImpl(getApplicationContext());
        mListData = new ArrayList<>();

        //列表设置
        mLoadMoreListView.setDividerHeight(0);
        mAdapter = new TrainClassListAdapter(this, mListData);
        mLoadMoreListView.setAdapter(mAdapter);
        requestData(); //请求网络数据
    }

    //请求网络数据
    private void requestData(){
        showProgressDialog(R.string.alert_load_ing); //显示加载框
        mActionImpl.getTrainClassList("", new IApiCallbackListener<TrainClassListApiResponse>() {
            @Override
            public void onSuccess(TrainClassListApiResponse response) {
                // The refresh and load-more indicators end before the code is checked, so they
                // stop on any reply.
                refreshComplete();
                if(response.getCode() == 0) {

                    // Page 1 clears the list before new items are added, so a refresh replaces the
                    // list rather than appending to it; later pages append.
                    if (mActionImpl.page == 1) {
                        mListData.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    List<CourseListEntity> courseList = response.getCourseList();
                    // An empty or missing page adds nothing and leaves the content view as it was.
                    if (courseList != null && courseList.size() > 0) {
                        mListData.addAll(courseList);
                        showContent(); //显示内容界面
                        mAdapter.notifyDataSetChanged();
                    }
                }
                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                refreshComplete();
                dismissDialog();
            }
        });
    }

    //处理可报名状态跳转页面后回传的信息
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_STATE_CODE && data != null){
            String enrollStatus = data.getStringExtra("enrollStatus");
            // The position extra is the one set in onItemClick and carried back by the intro
            // screen. A value of -1, or an index beyond the current list (for example after a
            // refresh shrank it), is ignored.
            int position = data.getIntExtra("position", -1);
            if(position >= 0 && position < mListData.size()){
                mListData.get(position).setEnrollStatus(enrollStatus);
                mAdapter.notifyDataSetChanged();
            }
        }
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
        // The page number is advanced before the request, which reads it through mActionImpl.
        mActionImpl.page += 1;
        requestData();
    }

    //根据报名状态跳转对应的页面（已报名状态跳转课程详情界面；其余跳转课程简介界面）
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CourseListEntity course = mListData.get(position);
        Class<? extends Activity> clazz;
        // Only the TRAIN_ENROLLED status opens the detail screen; every other status, including
        // null, opens the intro screen.
        if(AppConstants.TRAIN_ENROLLED.equals(course.getEnrollStatus())){ //已报名状态
            clazz = TrainClassDetailActivity.class;
        }else{
            clazz = TrainClassIntroActivity.class;
        }
        Intent intent = new Intent(getApplicationContext(), clazz);
        intent.putExtra(AppConstants.ACTIVITY_ID, course.getCourseId());
        // The position goes with the course id so that a returned status can be matched to this
        // row.
        intent.putExtra("position", position);
        startActivityForResult(intent, RESULT_STATE_CODE); //参数code用于界面间传递值
    }
}
