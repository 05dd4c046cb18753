/*
 * Loads an exam's details from the server and drives the bottom action button from the status
 * string it returns. initData reads moduleId, requests the details, wires the history button and
 * registers for ExamineUpdateData events, which trigger a fresh request. updateUI fills the fields
 * and ends in initStatusBtn, which resets the button and then, for each status, sets its text, its
 * selected state and one of two click actions. Enrolling re-runs initStatusBtn with the status the
 * server returns. Starting a test calls startTest, then getAnswerList, then opens
 * ExamineTestAnswerActivity. The event bus registration made in initData is released in onDestroy.
 */
package com.weldano.sunmobile.examine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.examine.ExamineActionImpl;
import com.weldano.sunmobile.model.api.ExamineEnrollApiResponse;
import com.weldano.sunmobile.model.api.ExamineStartTestApiResponse;
import com.weldano.sunmobile.model.api.ExamineTestAnswerApiResponse;
import com.weldano.sunmobile.model.api.ExamineTestDetailApiResponse;
import com.weldano.sunmobile.model.app.examine.ExamineDetailEntity;
import com.weldano.sunmobile.model.app.examine.ExamineStartTestEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.ExamineUpdateData;
import com.weldano.sunmobile.utils.util.DateUtil;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:考试详情
 */

public class ExamineTestDetailActivity extends BaseActivityWithTop {

    @Bind(R.id.tv_examine_name)
    TextView mTvExamineName;

    @Bind(R.id.tv_examine_count)
    TextView mTvExamineCount;

    @Bind(R.id.tv_examine_duration)
    TextView mTvExamineDuration;

    @Bind(R.id.tv_examine_total_score)
    TextView mTvExamineTotalScore;

    @Bind(R.id.tv_examine_pass_score)
    TextView mTvExaminePassScore;

    @Bind(R.id.tv_examine_start_time)
    TextView mTvExamineStartTime;

    @Bind(R.id.tv_examine_end_time)
    TextView mTvExamineEndTime;

    @Bind(R.id.tv_examine_target)
    TextView mTvExamineTarget;

    @Bind(R.id.ll_examine_target)
    LinearLayout mLlExamineTarget;

    @Bind(R.id.ll_examine_intro)
    LinearLayout mLlExamineIntro;

    @Bind(R.id.tv_examine_intro)
    TextView mTvExamineIntro;

    @Bind(R.id.btn_examine_enroll_again)
    TextView mBtnExamineEnrollAgain;

    @Bind(R.id.v_line_examine)
    View mVLineExamine;

    @Bind(R.id.btn_examine_history)
    TextView mBtnExamineHistory;

    @Bind(R.id.tv_examine_blank)
    TextView mTvExamineBlank;


    private ExamineActionImpl mActionImpl;
    /**
     * -1 means no module was passed; requestData and the test click handler then make no network
     * call.
     */
    private int mModuleId = -1;
    /**
     * Set only in updateUI, so the enroll click does nothing until the details have loaded.
     */
    private int mExamActivityId = -1;
    /**
     * The last loaded details; enrolling updates its button status, and the history click reads
     * actTestAttId from it.
     */
    private ExamineDetailEntity mExamineDetailEntity;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.examine_act_test_detail;
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.examine_detail_title);
    }

    @Override
    public void initData() {
        // A missing extra leaves -1, so no request is made and the page keeps its layout defaults.
        mModuleId = getIntent().getIntExtra("moduleId", -1);
        mActionImpl = new ExamineActionImpl(getApplicationContext());
        //请求网络获取数据
        requestData();

        // Only the history button goes through onWidgetClick; the enroll/test button gets its own
        // listener in initStatusBtn.
        mBtnExamineHistory.setOnClickListener(this);
        //注册事件
        registerEventBus();
    }

    private void requestData() {
        if (mModuleId != -1) {
            showProgressDialog(R.string.alert_load_ing);
            mActionImpl.getExamineTestDetail(mModuleId, new IApiCallbackListener<ExamineTestDetailApiResponse>() {
                @Override
                public void onSuccess(ExamineTestDetailApiResponse apiResponse) {
                    // A non-zero code leaves the page as it was, but the dialog is still
                    // dismissed.
                    if (apiResponse.getCode() == 0) {
                        mExamineDetailEntity = apiResponse.getExamActivityEntity();
                        updateUI(mExamineDetailEntity);
                    }
                    dismissDialog();
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    dismissDialog();
                }
            });
        }
    }

    /**
     * 更新页面数据UI
     */
    private void updateUI(ExamineDetailEntity mExamineDetailEntity) {
        if (mExamineDetailEntity != null) {
            mExamActivityId = mExamineDetailEntity.getExamActivityId();
            mTvExamineName.setText(mExamineDetailEntity.getExamActivityName());
            //可考次数
            if (mExamineDetailEntity.getRestAttemptCounts() == 99) {
                mTvExamineCount.setText(R.string.examine_content_unlimited);
            } else {
                mTvExamineCount.setText(
                        getString(R.string.examine_content_attemptCounts,
                                Integer.toString(mExamineDetailEntity.getRestAttemptCounts())));
            }
            //考试时长
            int answerTime = mExamineDetailEntity.getAnswerTime();
            // A duration of 0 is shown as unlimited time instead of a number of minutes.
            if (answerTime == 0) {
                mTvExamineDuration.setText(getString(R.string.examine_infinite_duration));
            } else {
                mTvExamineDuration.setText(getString(R.string.examine_test_duration,
                        Integer.toString(answerTime)));
            }
            //总分
            mTvExamineTotalScore.setText(
                    getString(R.string.examine_final_score,
                            StrUtil.getScale(1, mExamineDetailEntity.getScore(), true)));
            //及格分
            mTvExaminePassScore.setText(
                    getString(R.string.examine_final_score,
                            StrUtil.getScale(1, mExamineDetailEntity.getPassingScore(), true)));
            //考试的起止时间
            String examStartDate = mExamineDetailEntity.getExamStartDate();
            // Empty dates show "--"; others are reformatted to the yyyy-MM-dd HH:mm pattern.
            if (StrUtil.isEmpty(examStartDate)) {
                examStartDate = "--";
            } else {
                examStartDate = DateUtil.getStringByFormat(examStartDate, "yyyy-MM-dd HH:mm");
            }
            mTvExamineStartTime.setText(examStartDate);
            String endDate = mExamineDetailEntity.getExamEndDate();
            if (StrUtil.isEmpty(endDate)) {
                endDate = "--";
            } else {
                endDate = DateUtil.getStringByFormat(endDate, "yyyy-MM-dd HH:mm");

            }
            mTvExamineEndTime.setText(endDate);
            //目标说明
            String examObjective = mExamineDetailEntity.getExamObjective();
            // The target and intro sections are made visible only when their text is non-empty.
            if (!StrUtil.isEmpty(examObjective)) {
                mLlExamineTarget.setVisibility(View.VISIBLE);
                mTvExamineTarget.setText(examObjective);
            }
            //考试介绍说明
            String examDesc = mExamineDetailEntity.getExamDesc();
            if (!StrUtil.isEmpty(examDesc)) {
                mLlExamineIntro.setVisibility(View.VISIBLE);
                mTvExamineIntro.setText(examDesc);
            }

            // The button is set up last, once mExamActivityId, which the enroll click checks, has
            // been stored.
            initStatusBtn(mExamineDetailEntity.getButtonStatus());

        }
    }

    /**
     * 根据不同状态,显示底部按钮
     */
    private void initStatusBtn(String btnStatus) {
        if (!StrUtil.isEmpty(btnStatus)) {
            int resBtnString = -1;
            boolean isShowBtnHistory = false;
            // The listener and selected state are cleared first, because this method runs again
            // after enrolling or refetching and must not keep the previous status's action.
            mBtnExamineEnrollAgain.setOnClickListener(null);
            mBtnExamineEnrollAgain.setSelected(false);
            // Each status sets the button text. SIGNUP, STARTTEST and TESTAGIN also attach the
            // click action; the others leave the button without one. An unknown status leaves
            // resBtnString at -1, so the button text is not changed.
            switch (btnStatus) {
                case "SIGNUP":
                    resBtnString = R.string.examine_btn_enroll;
                    //给报名按钮设置点击事件
                    requestEnrollTest();
                    break;
                case "APPROVING":
                    resBtnString = R.string.examine_btn_approving;
                    // Selected marks the waiting states (APPROVING, ASSESSING, ASSESSING_HISTORY)
                    // for the button's drawable; these states attach no click action.
                    mBtnExamineEnrollAgain.setSelected(true);
                    break;
                case "ASSESSING":
                    resBtnString = R.string.examine_btn_assessing;
                    mBtnExamineEnrollAgain.setSelected(true);
                    break;
                case "REJECTED":
                    resBtnString = R.string.examine_btn_rejected;
                    break;
                case "STARTTEST":
                    resBtnString = R.string.examine_btn_start_test;
                    requestAccessTest();
                    break;
                case "TESTAGIN":
                    resBtnString = R.string.examine_btn_again;
                    // TESTAGIN shows the history button alongside the retake action;
                    // ASSESSING_HISTORY is the only other status that does.
                    isShowBtnHistory = true;
                    requestAccessTest();
                    break;
                case "ASSESSING_HISTORY":
                    resBtnString = R.string.examine_btn_assessing;
                    isShowBtnHistory = true;
                    mBtnExamineEnrollAgain.setSelected(true);
                    break;
            }
            if (resBtnString != -1) {
                mBtnExamineEnrollAgain.setVisibility(View.VISIBLE);
                mBtnExamineEnrollAgain.setText(resBtnString);
            }

            // Both the history button and the blank spacer are toggled together; the else branch
            // also hides the divider line.
            if (isShowBtnHistory) {
                mBtnExamineHistory.setVisibility(View.VISIBLE);
                mTvExamineBlank.setVisibility(View.VISIBLE);
            } else {
                mTvExamineBlank.setVisibility(View.GONE);
                mBtnExamineHistory.setVisibility(View.GONE);
                mVLineExamine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 在线考试,点击按钮,访问考试
     */
    private void requestAccessTest() {
        // Starting a test takes two requests: startTest checks permission, then requestTestAnswer
        // fetches the questions.
        mBtnExamineEnrollAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mModuleId != -1) {
                    showProgressDialog(R.string.alert_load_ing);
                    mActionImpl.startTest(mModuleId, new IApiCallbackListener<ExamineStartTestApiResponse>() {
                        @Override
                        public void onSuccess(ExamineStartTestApiResponse apiResponse) {
                            if (apiResponse.getCode() == 0) {
                                final ExamineStartTestEntity examActivityEntity = apiResponse.getExamActivityEntity();
                                if (examActivityEntity != null) {
                                    // When the test is not allowed, only the server's tip is
                                    // shown, and only if it is non-empty.
                                    if (examActivityEntity.isAllowTest()) {
                                        requestTestAnswer(examActivityEntity);
                                    } else {
                                        String tip = examActivityEntity.getTip();
                                        if (!StrUtil.isEmpty(tip)) {
                                            ToastUtil.showToast(getApplicationContext(), tip);
                                        }
                                    }
                                }
                            }
                            dismissDialog();
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {
                            dismissDialog();
                        }
                    });
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateProgressEventMain(ExamineUpdateData msgEvent) {
        // Any ExamineUpdateData event reloads the details, which re-runs updateUI and rebuilds the
        // button.
        requestData();
    }

    /**
     * 开始考试时,请求考试题目接口，设置跳转数据
     */
    private void requestTestAnswer(final ExamineStartTestEntity examActivityEntity) {
        if (mModuleId != -1 && examActivityEntity != null) {
            // The answer list is fetched before navigating, so the answer screen opens with the
            // questions already loaded.
            mActionImpl.getAnswerList(mModuleId, 0, new IApiCallbackListener<ExamineTestAnswerApiResponse>() {
                @Override
                public void onSuccess(ExamineTestAnswerApiResponse apiResponse) {
                    if (apiResponse.getCode() == 0 && examActivityEntity.isAllowTest()) {
                        Intent intent = new Intent(getApplicationContext(), ExamineTestAnswerActivity.class);
                        // The answer screen gets isTest true, the full answer response and the
                        // start entity under AppConstants.ACTIVITY_CONTENT.
                        intent.putExtra("isTest", true);
                        intent.putExtra("testAnswer", apiResponse);
                        intent.putExtra(AppConstants.ACTIVITY_CONTENT, examActivityEntity);
                        ExamineTestDetailActivity.this.startActivity(intent);
                    }
                    ExamineTestDetailActivity.this.dismissDialog();
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    ExamineTestDetailActivity.this.dismissDialog();
                }
            });
        }
    }

    /**
     * 请求报名考试按钮
     */
    private void requestEnrollTest() {
        mBtnExamineEnrollAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求报名的接口,并且回调更新UI
                if (mExamActivityId != -1) {
                    mActionImpl.enrollTest(mModuleId, new IApiCallbackListener<ExamineEnrollApiResponse>() {
                        @Override
                        public void onSuccess(ExamineEnrollApiResponse apiResponse) {
                            if (apiResponse.getCode() == 0) {
                                final ExamineDetailEntity examActivityEntity = apiResponse.getExamActivityEntity();
                                if (examActivityEntity != null) {
                                    String buttonStatus = examActivityEntity.getButtonStatus();
                                    // The cached status is kept in step with the button; e.g. a
                                    // returned APPROVING turns the button into the selected
                                    // waiting state with no listener.
                                    mExamineDetailEntity.setButtonStatus(buttonStatus);
                                    initStatusBtn(buttonStatus);
                                    String tip = examActivityEntity.getTip();
                                    if (!StrUtil.isEmpty(tip)) {
                                        ToastUtil.showToast(getApplicationContext(), tip);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_examine_history:
                //测评历史记录
                Intent intent = new Intent(getApplicationContext(), ExamineTestHistoryActivity.class);
                intent.putExtra("moduleId", mModuleId);
                // The attempt id comes from the cached details loaded by requestData.
                intent.putExtra("actTestAttId", mExamineDetailEntity.getActTestAttId());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        //解注册事件
        unregisterEventBus();
        super.onDestroy();
    }
}
