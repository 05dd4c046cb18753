/*
 * Shows a training course's introduction for the course id in the launching intent and lets the
 * user enrol. The intro reply fills the image, name, addresses, dates, description and the enrol
 * button, whose state updateEnrollState picks from the enrol status and the can-enrol flag.
 * Tapping the enrol button sends an enrol request. Its reply sets isJump and runs
 * updateEnrollState again, which for an enrolled status opens the detail screen and returns the
 * status to the caller.
 */
package com.weldano.sunmobile.train;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.train.TrainActionImpl;
import com.weldano.sunmobile.model.api.TrainClassEnrollApiResponse;
import com.weldano.sunmobile.model.api.TrainClassIntroApiResponse;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.DateUtil;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;

/**
 * @discription　培训课程简介
 */
public class TrainClassIntroActivity extends BaseActivityWithTop{

    @Bind(R.id.iv_train_img)
    ImageView mIvTrainImg;
    @Bind(R.id.iv_position_train)
    ImageView mIvPositionTrain;
    @Bind(R.id.tv_name_train)
    TextView mTvNameTrain;
    @Bind(R.id.iv_date_train)
    TextView mTvDateTrain;
    @Bind(R.id.tv_address_train)
    TextView mTvAddressTrain;
    @Bind(R.id.tv_number_train)
    TextView mTvNumberTrain;
    @Bind(R.id.tv_detail_address_train)
    TextView mTvDetailAddressTrain;
    @Bind(R.id.tv_intro_train)
    TextView mTvIntroTrain;
    @Bind(R.id.tv_enroll_train)
    TextView mTvEnrollTrain;

    private TrainActionImpl mActionImpl;
    private int mCourseId = -1;
    private int position = -1;
    /**
     * False until an enrol reply arrives, so a course that is already enrolled when the intro
     * first loads never triggers the jump to the detail screen from here.
     */
    private boolean isJump = false;

    @Override
    protected int getTopBarId() { return R.layout.include_topbar_left;}

    @Override
    protected int getLayoutId() {
        return R.layout.train_act_intro;
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.train_intro_title);
    }

    @Override
    public void initData() {
        mCourseId = getIntent().getIntExtra(AppConstants.ACTIVITY_ID, -1);
        mActionImpl = new TrainActionImpl(getApplicationContext());
        getData();
    }

    //网络请求数据
    private void getData(){
        // With no id in the intent, no request is made and the screen stays empty.
        if(mCourseId == -1)return;
        mActionImpl.getTrainClassIntro(mCourseId, new IApiCallbackListener<TrainClassIntroApiResponse>() {
            @Override
            public void onSuccess(TrainClassIntroApiResponse response) {
                if(response.getCode() == 0){
                    updateUI(response);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }
        });
    }

    //更新界面
    private void updateUI(TrainClassIntroApiResponse classIntro){
        //课程图片
        ImageLoad.getInstance().displayImage(getApplicationContext(), mIvTrainImg, classIntro.getCourseImg(), R.drawable.include_course_default, R.drawable.include_course_default);

        //课程名称
        mTvNameTrain.setText(classIntro.getCourseName());

        //地点
        mTvAddressTrain.setText(classIntro.getCourseAddress());
        mTvDetailAddressTrain.setText(classIntro.getCourseAddressDetail());

        //课程日期
        String starDate = DateUtil.getStringByFormat(classIntro.getStartDate(), "yyyy-MM-dd");
        // DateUtil reformats both dates to the yyyy-MM-dd pattern before they fill
        // train_detail_date.
        String endDate = DateUtil.getStringByFormat(classIntro.getEndDate(),"yyyy-MM-dd");
        mTvDateTrain.setText(getString(R.string.train_detail_date, starDate, endDate));

        //课程介绍
        mTvIntroTrain.setText(classIntro.getCourseDesc());

        //课程报名状态
        String enrollStatus = classIntro.getEnrollStatus();
        updateEnrollState(enrollStatus, classIntro.isCanEnrol());
    }

    //更新报名状态
    private void updateEnrollState(String enrollStatus, boolean isCanEnroll){
        // The checks run in order. Approving and rejected win over everything, the enrolled jump
        // needs isJump, and only then does isCanEnroll decide between an active button and a
        // hidden one.
        if(AppConstants.TRAIN_ENROLLED_APPROVING.equals(enrollStatus)){ //审核中状态
            mTvEnrollTrain.setClickable(false);
            mTvEnrollTrain.setText(R.string.train_immediately_approving);
            mTvEnrollTrain.setSelected(true);  //设置成变灰状态

        }else if(AppConstants.TRAIN_ENROLLED_REJECTED.equals(enrollStatus)){ //已拒绝状态
            mTvEnrollTrain.setClickable(false);
            mTvEnrollTrain.setText(R.string.train_immediately_refused);
            mTvEnrollTrain.setSelected(true);  //设置成变灰状态

        }else if(isJump && AppConstants.TRAIN_ENROLLED.equals(enrollStatus)){ //跳转到具体的课程界面，并把报名状态回传给列表
            mTvEnrollTrain.setVisibility(View.GONE);
            //创建intent并跳转
            Intent intent = new Intent(getApplicationContext(), TrainClassDetailActivity.class);
            intent.putExtra(AppConstants.ACTIVITY_ID, mCourseId);
            startActivity(intent);

            // The status is added to this activity's own launching intent, which still carries the
            // position extra from the list, so the list's onActivityResult gets both values back.
            getIntent().putExtra("enrollStatus", enrollStatus);
            // The result is set here, and the caller receives it when this screen finishes.
            setResult(TrainClassListActivity.RESULT_STATE_CODE, getIntent());

        }else if(isCanEnroll){  //可报名状态
            mTvEnrollTrain.setClickable(true);
            mTvEnrollTrain.setText(R.string.train_immediately_enroll);
            // The click listener is attached only in this branch; the approving and rejected
            // branches turn clickability off instead.
            mTvEnrollTrain.setOnClickListener(this);

        }else{
            // The course cannot be enrolled in and is in no pending, rejected or jump state, so
            // the button is hidden.
            mTvEnrollTrain.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()){
            case R.id.tv_enroll_train:
                immediatelyEnroll();
                break;
        }
    }

    //立即报名
    private void immediatelyEnroll(){
        mActionImpl.getTrainClassEnroll(mCourseId, new IApiCallbackListener<TrainClassEnrollApiResponse>() {
            @Override
            public void onSuccess(TrainClassEnrollApiResponse response) {
                // Codes 0 and -2 are both taken as an enrol result; any other code or a failure
                // leaves the button as it was.
                if(response.getCode() == 0 || response.getCode() == -2 ){ //报名后更新UI
                    isJump = true;
                    // true is passed as the can-enrol flag, so a status matching none of the
                    // earlier branches keeps the button active rather than hiding it.
                    updateEnrollState(response.getEnrollStatus(), true);

                    //弹出报名结果提示（-2时不提示）
                    if(response.getCode() != -2 && !StrUtil.isEmpty(response.getCodeDesc()))
                        ToastUtil.showToast(getApplicationContext(), response.getCodeDesc());
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }
        });
    }


}
