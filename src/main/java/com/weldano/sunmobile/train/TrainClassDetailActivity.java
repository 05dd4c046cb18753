/*
 * Shows a training course's detail header and a tabbed pager for one course id taken from the
 * launching intent, and signs the user in to the course by scanning a QR code. initData reads the
 * id and fetches the detail; on a zero reply code the header is filled, and the reply is kept in
 * mTrainClassDetail and handed to the pager adapter. A StudyInfoDownloadMsgEvent with index 0
 * hands that kept reply to the adapter again; the bus is registered in initWidget and unregistered
 * in onDestroy. The top-right button opens the scanner when camera permission is held, and the
 * scanned text is sent with the course id to the sign-in call.
 */
package com.weldano.sunmobile.train;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.train.TrainActionImpl;
import com.weldano.sunmobile.model.api.TrainClassDetailApiResponse;
import com.weldano.sunmobile.model.api.TrainClassSignApiResponse;
import com.weldano.sunmobile.train.adapter.TrainClassDetailAdapter;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.PermissionHelper;
import com.weldano.sunmobile.utils.eventbus.StudyInfoDownloadMsgEvent;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.PagerSlidingTabStrip;
import com.weldano.sunmobile.zxing.activity.CaptureActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description　培训课程详情
 */
public class TrainClassDetailActivity extends BaseActivityWithTop {

    private static final String TAG = "TrainClassDetailActivity";
    @Bind(R.id.rl_parent_train)
    RelativeLayout mRlParentTrain;
    @Bind(R.id.coordinatorlayout)
    CoordinatorLayout mCoordinatorlayout;
    @Bind(R.id.appbarlayout)
    AppBarLayout mAppbarlayout;
    @Bind(R.id.tv_name_train)
    TextView mTvNameTrain;
    @Bind(R.id.tv_date_train)
    TextView mTvDateTrain;
    @Bind(R.id.tv_select_intro_train)
    TextView mTvSelectIntroTrain;
    @Bind(R.id.iv_train_img)
    ImageView mIvTrainImg;
    @Bind(R.id.pager_tabs)
    PagerSlidingTabStrip mTabPagerTrain;
    @Bind(R.id.vp_context)
    ViewPager mVpContentTrain;

    /**
     * -1 means no id was passed. getData then makes no request, and the intro screen opened from
     * here receives -1 too.
     */
    private int mCourseId = -1;

    private TrainClassDetailAdapter mTrainDetailAdapter;
    /**
     * Null until the first successful detail reply; the event handler relies on it to tell whether
     * there is anything to send again.
     */
    private TrainClassDetailApiResponse mTrainClassDetail;
    private TrainActionImpl mActionImpl;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.train_act_detail;
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.train_detail_title);
        setTopRight1Text(R.string.train_sign);
        initMainView();
        registerEventBus(); //事件注册
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                //检查相机权限后打开扫二维码界面
                if (PermissionHelper.checkPermission(getApplicationContext(), Manifest.permission.CAMERA)) {
                    Intent openCameraIntent = new Intent(TrainClassDetailActivity.this, CaptureActivity.class);
                    // Request code 0 is not checked in onActivityResult, which acts on any
                    // RESULT_OK reply.
                    startActivityForResult(openCameraIntent, 0);
                } else {
                    ToastUtil.showToast(getApplicationContext(), R.string.hint_permission);
                }
            }
        };
    }

    private void initMainView() {
        // Tab titles come from the train_detail_tab_title array; the adapter holds no course data
        // until the detail reply arrives.
        mTrainDetailAdapter = new TrainClassDetailAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.train_detail_tab_title));
        mVpContentTrain.setAdapter(mTrainDetailAdapter);
        // With a limit of 2, pages up to two positions on either side of the current one are kept
        // rather than rebuilt while swiping.
        mVpContentTrain.setOffscreenPageLimit(2); //预加载页数
        mTabPagerTrain.setViewPager(mVpContentTrain);
    }

    @Override
    public void initData() {
        PermissionHelper.verifyCameraPermissions(this); //判断是否有相机权限
        mCourseId = getIntent().getIntExtra(AppConstants.ACTIVITY_ID, -1);
        mActionImpl = new TrainActionImpl(getApplicationContext());
        getData();
    }

    //网络请求数据
    private void getData() {
        if (mCourseId != -1) {
            // The reply is acted on only when its code is 0; other codes and network failures
            // leave the screen untouched.
            mActionImpl.getTrainClassDetail(mCourseId, new IApiCallbackListener<TrainClassDetailApiResponse>() {
                @Override
                public void onSuccess(TrainClassDetailApiResponse response) {
                    if (response.getCode() == 0) {
                        updateUI(response);
                        // The reply is kept before the adapter gets it, so a later index-0 event
                        // can pass the same data again.
                        mTrainClassDetail = response;
                        mTrainDetailAdapter.setCourseDetailEntity(response);
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {

                }
            });
        }
    }

    /**
     * 更新界面
     *
     * @param trainClass
     */
    private void updateUI(TrainClassDetailApiResponse trainClass) {
        if (trainClass != null) {
            mTvNameTrain.setText(trainClass.getCourseName());
            // getDateFormat cuts both dates to the text before their first space, and the results
            // fill the train_detail_date format string as its two arguments. A null date becomes
            // an empty string.
            String date = getString(R.string.train_detail_date, getDateFormat(trainClass.getStartDate()), getDateFormat(trainClass.getEndDate()));
            mTvDateTrain.setText(date);
            //课程详情按钮
            mTvSelectIntroTrain.setOnClickListener(this);
            //培训课程详情图片
            ImageLoad.getInstance().displayImage(getApplicationContext(), mIvTrainImg, trainClass.getCourseImg(), R.drawable.include_course_default, R.drawable.include_course_default);
        }
    }

    //提取完整日期的前半部分
    private String getDateFormat(String date) {
        // A value without a space is returned whole. One that starts with a space yields an empty
        // string, since split returns an empty first element.
        return date == null ? "" : date.split(" ")[0];
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_intro_train:
                Intent intent = new Intent(getApplicationContext(), TrainClassIntroActivity.class);
                intent.putExtra(AppConstants.ACTIVITY_ID, mCourseId);
                startActivity(intent);
                break;
        }
    }

    /**
     * The page built after the detail reply asks for it with index 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStudyInfoDownloadEventMain(StudyInfoDownloadMsgEvent messageEvent) {
        // If the event comes before the detail reply, mTrainClassDetail is still null and nothing
        // happens; onSuccess then hands the data over itself, so either order ends with the
        // adapter holding the reply. ThreadMode.MAIN delivers the call on the main thread, where
        // the adapter is used.
        if (messageEvent.getIndex() == 0 && mTrainClassDetail != null) {
            mTrainDetailAdapter.setCourseDetailEntity(mTrainClassDetail);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerEventBus call in initWidget, so this activity stops receiving events
        // once destroyed.
        unregisterEventBus(); //事件注销
    }

    //重写扫二维码接受返回值方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (resultCode == RESULT_OK) {
            //请求网络数据
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("result");
            MyLog.a(scanResult);
            // The course id and the scanned text are sent, with an empty string and two zero
            // values as the remaining arguments.
            mActionImpl.saveTrainClass(mCourseId, scanResult, "", 0.0, 0.0, new IApiCallbackListener<TrainClassSignApiResponse>() {
                @Override
                public void onSuccess(TrainClassSignApiResponse response) {
                    if (response.getCode() == 0) {
                        // With a zero code, alreadySign equal to 1 shows the success hint and any
                        // other value shows the failure hint. A non-zero code shows nothing.
                        if (response.getAlreadySign() == 1)
                            ToastUtil.showToast(getApplicationContext(), R.string.hint_rq_code_success);
                        else
                            ToastUtil.showToast(getApplicationContext(), R.string.hint_rq_code_fail);
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {

                }
            });
        }
    }
}
