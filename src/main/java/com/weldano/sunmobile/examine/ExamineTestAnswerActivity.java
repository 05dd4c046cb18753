/*
 * Runs one answering session for an exam, practice run or survey: it reads a serialized paper from
 * the launching Intent, flattens its categories into one numbered question list, and shows each
 * question as a ViewPager page with previous, next and jump controls. A 1-based index is kept in
 * step with the 0-based pager position and drives the title, the bottom buttons and the position
 * counter. In timed exams a countdown submits automatically when it completes. Submission sends
 * the collected answers through ExamineActionImpl, posts an ExamineUpdateData event and closes the
 * screen once the server returns code 0.
 */
package com.weldano.sunmobile.examine;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.examine.ExamineActionImpl;
import com.weldano.sunmobile.examine.adapter.ExamineTestAnswerPagerAdapter;
import com.weldano.sunmobile.model.api.ExamineQuestionResultApiResponse;
import com.weldano.sunmobile.model.api.ExamineSaveTestApiResponse;
import com.weldano.sunmobile.model.api.ExamineSurveySaveApiResponse;
import com.weldano.sunmobile.model.api.ExamineTestAnswerApiResponse;
import com.weldano.sunmobile.model.app.examine.ExamineCategoryEntity;
import com.weldano.sunmobile.model.app.examine.ExamineQuestionEntity;
import com.weldano.sunmobile.model.app.examine.ExamineQuestionResultEntity;
import com.weldano.sunmobile.model.app.examine.ExamineResultEntity;
import com.weldano.sunmobile.model.app.examine.ExamineStartTestEntity;
import com.weldano.sunmobile.model.app.examine.ExamineSurveyEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.ColorArgbConstants;
import com.weldano.sunmobile.utils.KeyBoardUtils;
import com.weldano.sunmobile.utils.eventbus.ExamineUpdateData;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.AnticlockwiseChronometer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ExamineTestAnswerActivity extends BaseActivityWithTop {
    public static final String TAG = "ExamineTestAnswerActivity";
    /**
     * Used both as the request code for the search screen and as the result code that screen must
     * return for onActivityResult to act on the chosen question.
     */
    public static final int RESULT_STATE_CODE = 2001;
    @Bind(R.id.vp_content_test)
    ViewPager mVpContentTest;
    @Bind(R.id.btn_examine_last)
    TextView mBtnExamineLast;
    @Bind(R.id.btn_examine_current_item)
    TextView mBtnExamineCurrentItem;
    @Bind(R.id.btn_examine_next)
    TextView mBtnExamineNext;
    @Bind(R.id.chronometer_examine_time)
    AnticlockwiseChronometer mChronometerExamineTime;
    /**
     * History id read from the Intent; it stays 0 when the extra is absent, and
     * requestQuestionResultList then does nothing.
     */
    private int mActTestHistoryId;
    private ExamineSurveyEntity mStartSurveyEntity;
    private ExamineStartTestEntity mStartTestEntity;
    private ExamineTestAnswerApiResponse mTestAnswerEntity;
    private ArrayList<ExamineQuestionEntity> mExamineQuestionList;
    /**
     * isTest defaults to true and the other two flags to false when the extras are absent, so a
     * plain launch is treated as an exam.
     */
    private boolean isTest, isSurvey, isTrain;//标示是考试还是调查
    /**
     * 1-based number of the shown question; the pager item is always mIndex - 1, e.g. question 3
     * is page 2.
     */
    private int mIndex = 1;
    //总题数
    private int mTestTotalCount = 0;
    private ExamineTestAnswerPagerAdapter mAdapter;
    private AppPopupWindow mSubmitPopup1, mSubmitPopup2;
    private ForegroundColorSpan mCurrentColorSpan = new ForegroundColorSpan(ColorArgbConstants.COLOR_46BC62),
            mTotalColorSpan = new ForegroundColorSpan(ColorArgbConstants.COLOR_999999),
            mNotlColorSpan = new ForegroundColorSpan(ColorArgbConstants.COLOR_EE524D);
    /**
     * List position handed in by the caller and sent back unchanged in the survey
     * ExamineUpdateData event.
     */
    private int position = -1;
    /**
     * Cached result list for the jump screen: rebuilt on every jump in exam mode, and fetched once
     * then reused otherwise.
     */
    private ExamineQuestionResultApiResponse mTestCountQuestion;
    //防止重复提交
    private boolean isStartSubmit;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.examine_act_test_answer;
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void initData() {
        initIntentParam();
        // Without a paper in the Intent nothing else is set up and the screen stays empty.
        if (mTestAnswerEntity == null) {
            return;
        }
        //只有测试才需要有提交按钮
        setTopRight1Visible(true);
        setTopRight1Text(R.string.ask_quesiton_submit);
        // The net result is that the submit button is shown only when isTest is true.
        setTopRight1Visible(isTest);

        if (isAnticlockwise()) {
            mChronometerExamineTime.setVisibility(View.VISIBLE);
            // The timer gets the paper's answer time multiplied by 60, e.g. an answer time of 30
            // gives 1800.
            mChronometerExamineTime.initTime(mStartTestEntity.getAnswerTime() * 60);
            mChronometerExamineTime.setTimerColor(R.color.color_E73119, 300L);
            mChronometerExamineTime.setOnTimeCompleteListener(new AnticlockwiseChronometer.OnTimeCompleteListener() {
                @Override
                public void onTimeComplete() {
                    MyLog.i(TAG, "倒计时已完成");
                    // Completion calls submitAnswer directly, without the confirmation popup and
                    // without checking isStartSubmit.
                    submitAnswer();
                }
            });
        } else {
            //隐藏
            mChronometerExamineTime.setVisibility(View.GONE);
        }

        boolean isShowAnswer = false;
        if (mTestAnswerEntity.getTestHistoryEntity() != null) {
            isShowAnswer = mTestAnswerEntity.getTestHistoryEntity().isDisplayAnswer();
        }
        // Practice runs never show answers, whatever the history entity says.
        if (isTrain) {
            isShowAnswer = false;
        }
        mAdapter = new ExamineTestAnswerPagerAdapter(getSupportFragmentManager(), mExamineQuestionList, isShowAnswer, isTest, isSurvey);
        mVpContentTest.setAdapter(mAdapter);
        // Setting the limit to the question count keeps every page alive once created, so answers
        // typed into a page are not lost when the user scrolls away.
        mVpContentTest.setOffscreenPageLimit(mExamineQuestionList.size());
        //跳转到当前题
        updateCurrentItem(true);

        mVpContentTest.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager position is 0-based, so page 4 becomes question 5; false is passed
                // because the pager has already moved.
                mIndex = position + 1;
                updateCurrentItem(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mBtnExamineLast.setOnClickListener(this);
        mBtnExamineNext.setOnClickListener(this);
        mBtnExamineCurrentItem.setOnClickListener(this);
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                //隐藏键盘
                KeyBoardUtils.closeKeybord(ExamineTestAnswerActivity.this);
                // Number of questions the user has answered, compared below with the total to
                // choose the popup text.
                int userAnswerParam = mAdapter.getUserAnswerParam();
                // Both popups are created once and share one listener; later taps reuse them.
                if (mSubmitPopup1 == null) {
                    AppPopupWindow.OnClickPopupListener onClickPopupListener = new AppPopupWindow.OnClickPopupListener() {
                        @Override
                        public void onCancelClick(View v) {
                            mSubmitPopup1.dismiss();
                        }

                        @Override
                        public void onSureClick(View v, String... params) {
                            // isStartSubmit blocks repeated confirm taps while a request is
                            // running; both callbacks clear it so a failed or rejected submit can
                            // be retried.
                            if (!isStartSubmit) {
                                if (isSurvey) {
                                    //调查
                                    submitSurveyAnswer();
                                } else {
                                    //考试
                                    submitAnswer();
                                }
                                isStartSubmit = true;
                            }
                        }
                    };
                    mSubmitPopup1 = new AppPopupWindow();
                    mSubmitPopup1.setListener(onClickPopupListener);
                    mSubmitPopup2 = new AppPopupWindow();
                    mSubmitPopup2.setListener(onClickPopupListener);
                }

                if (userAnswerParam == mTestTotalCount) {
                    mSubmitPopup2.showJudgeTextPopupContent(getWindow(), R.string.dialog_examine_submit);
                } else {
                    // With 20 questions and 17 answered, s is "3" and characters 3 to 4 are
                    // coloured, so the formatted resource text must put the count at offset 3.
                    String s = Integer.toString(mTestTotalCount - userAnswerParam);
                    String string = getString(R.string.dialog_examine_no_submit, s);
                    SpannableString sp = new SpannableString(string);
                    sp.setSpan(mNotlColorSpan, 3, 3 + s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    mSubmitPopup2.showJudgeTextPopupContent(getWindow(), sp);
                }
            }
        };
    }

    /**
     * 提交调查问卷答案
     */
    private void submitSurveyAnswer() {
        Map<String, String> submitParams = mTestAnswerEntity.getSubmitParams();
        if (mTestAnswerEntity == null || mStartSurveyEntity == null) {
            return;
        }
        // The progress dialog stays up until either callback dismisses it.
        showProgressDialog(R.string.alert_save_answer);
        ExamineActionImpl examineAction = new ExamineActionImpl(getApplicationContext());
        examineAction.saveSurveySubmit(mStartSurveyEntity.getTestId(), mStartSurveyEntity.getQnId(),
                mTestAnswerEntity.getStartTimestamp(), submitParams, new IApiCallbackListener<ExamineSurveySaveApiResponse>() {
                    @Override
                    public void onSuccess(ExamineSurveySaveApiResponse apiResponse) {
                        dismissDialog();
                        // A non-zero code only clears the submit flag; the screen stays open so
                        // the user can try again.
                        if (apiResponse.getCode() == 0) {
                            EventBus.getDefault().post(new ExamineUpdateData(position, apiResponse.getActTestHistoryId(), "C"));
                            ToastUtil.showToast(getApplicationContext(), R.string.hint_examine_submit);
                            finish();
                        }
                        isStartSubmit = false;
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        dismissDialog();
                        isStartSubmit = false;
                    }
                });
    }

    /**
     * 提交答案
     */
    private void submitAnswer() {
        // The returned count is ignored; the call is made for the same answer refresh that
        // jumpTestSearch relies on.
        mAdapter.getUserAnswerParam();
        Map<String, String> submitParams = mTestAnswerEntity.getSubmitParams();
        if (mTestAnswerEntity == null || mStartTestEntity == null) {
            return;
        }
        showProgressDialog(R.string.alert_save_answer);
        ExamineActionImpl examineAction = new ExamineActionImpl(getApplicationContext());
        examineAction.saveSubmit(mStartTestEntity.getExamActivityId(), mStartTestEntity.getModuleId(),
                mStartTestEntity.getActTestAttId(), mStartTestEntity.getActTestHistoryId(), mStartTestEntity.getStartTimestamp(),
                submitParams, new IApiCallbackListener<ExamineSaveTestApiResponse>() {
                    @Override
                    public void onSuccess(ExamineSaveTestApiResponse apiResponse) {
                        dismissDialog();
                        // The screen closes only when the code is 0 and a result entity came back;
                        // otherwise the user stays on the paper.
                        if (apiResponse.getCode() == 0) {
                            ExamineResultEntity examResultEntity = apiResponse.getExamResultEntity();
                            if (examResultEntity != null) {
                                //来自练习
                                if (isTrain) {
                                    EventBus.getDefault().post(new ExamineUpdateData(examResultEntity.getActTestHistoryId(),
                                            examResultEntity.getExamStatus()));
                                } else {
                                    Intent intent = new Intent(getApplicationContext(), ExamineTestHistoryActivity.class);
                                    intent.putExtra("moduleId", examResultEntity.getModuleId());
                                    intent.putExtra("actTestAttId", examResultEntity.getActTestAttId());
                                    startActivity(intent);
                                    //来自考试
                                    EventBus.getDefault().post(new ExamineUpdateData());
                                }
                                ToastUtil.showToast(getApplicationContext(), R.string.hint_examine_submit);
                                finish();
                            }
                        }
                        isStartSubmit = false;
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        dismissDialog();
                        isStartSubmit = false;
                    }
                });
    }

    //当前索引试卷
    private void updateCurrentItem(boolean switchTest) {
        // Guards an empty paper and an index past the end, e.g. 10 questions with mIndex 11
        // changes nothing.
        if (mTestTotalCount <= 0 || mTestTotalCount < mIndex) {
            return;
        }
        // The title comes from the flattened list, where each question carries its category title.
        setTopTitle(mIndex - 1);
        // Button clicks and the initial setup pass true to move the pager; the page-change
        // listener passes false.
        if (switchTest) {
            mVpContentTest.setCurrentItem(mIndex - 1);
        }
        setBottomBtnStatus();
    }

    private void setTopTitle(int index) {
        if (index <= 0 && index > mTestTotalCount) {
            return;
        }
        String categoryTitle = mExamineQuestionList.get(index).getCategoryTitle();
        if (categoryTitle == null) {
            // A category without a title clears the top bar title instead of leaving the previous
            // one.
            categoryTitle = "";
        }
        setTopBarTitle(categoryTitle);
    }

    private void initIntentParam() {
        // The start entity decides the mode's data: an ExamineStartTestEntity is used for exams
        // and the timer, an ExamineSurveyEntity for survey submission; other types are ignored.
        Intent intent = getIntent();
        isTest = intent.getBooleanExtra("isTest", true);
        isSurvey = intent.getBooleanExtra("isSurvey", false);
        isTrain = intent.getBooleanExtra("isTrain", false);
        position = intent.getIntExtra("position", -1);
        mActTestHistoryId = intent.getIntExtra("actTestHistoryId", 0);
        Serializable serializableExtra = intent.getSerializableExtra(AppConstants.ACTIVITY_CONTENT);
        if (serializableExtra != null) {
            if (serializableExtra instanceof ExamineStartTestEntity) {
                mStartTestEntity = (ExamineStartTestEntity) serializableExtra;
            } else if (serializableExtra instanceof ExamineSurveyEntity) {
                mStartSurveyEntity = (ExamineSurveyEntity) serializableExtra;
            }
        }
        //试卷内容
        Serializable testAnswer = intent.getSerializableExtra("testAnswer");
        if (testAnswer != null && testAnswer instanceof ExamineTestAnswerApiResponse) {
            mTestAnswerEntity = (ExamineTestAnswerApiResponse) testAnswer;
            // Questions of all categories are copied in order into one list and numbered from 0,
            // e.g. categories of 3 and 2 questions give numbers 0 to 4 and a total of 5.
            mExamineQuestionList = new ArrayList<>();
            int indexNumber = 0;

            List<ExamineCategoryEntity> categoryList = mTestAnswerEntity.getCategoryList();
            if (categoryList != null) {
                for (ExamineCategoryEntity category : categoryList) {
                    // Null categories and categories without a question list are skipped and add
                    // nothing to the count.
                    if (category == null || category.getQuestionList() == null) {
                        continue;
                    }
                    String categoryTitle = category.getCategoryTitle();
                    List<ExamineQuestionEntity> questionList = category.getQuestionList();
                    for (ExamineQuestionEntity question : questionList) {
                        question.setNumberTest(indexNumber);
                        question.setCategoryTitle(categoryTitle);
                        mExamineQuestionList.add(question);
                        indexNumber += 1;
                    }
                }
            }
            //总题数
            mTestTotalCount = mExamineQuestionList.size();
            MyLog.i("试卷一共有" + mTestTotalCount + "题");
        }
        //当前试题下标
        mIndex = intent.getIntExtra("testIndex", 1);
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_examine_last:
                // The keyboard is closed before every navigation so input on the old page does not
                // stay open over the new one.
                KeyBoardUtils.closeKeybord(this);
                // Previous and next keep mIndex within 1 to the total; at either end the tap does
                // nothing.
                if (mIndex - 1 >= 1) {
                    mIndex -= 1;
                    updateCurrentItem(true);
                }
                break;
            case R.id.btn_examine_current_item:  //当前题号
                KeyBoardUtils.closeKeybord(this);
                jumpTestSearch();
                break;
            case R.id.btn_examine_next:
                KeyBoardUtils.closeKeybord(this);
                if (mIndex + 1 <= mTestTotalCount) {
                    mIndex += 1;
                    updateCurrentItem(true);
                }
                break;
        }
    }

    //跳转到答题搜索
    private void jumpTestSearch() {
        // In exam mode the correct flags are rebuilt from the local questions on each jump;
        // otherwise the server list is fetched once and then reused.
        if (isTest) {
            if (mTestCountQuestion == null) {
                mTestCountQuestion = new ExamineQuestionResultApiResponse();
            }
            mAdapter.getUserAnswerParam();//更新下当前答案
            mTestCountQuestion.setQuestionResultList(getQuestionResultList());
            jumpIntentTestResult();
        } else {
            if (mTestCountQuestion == null) {
                requestQuestionResultList();
            } else {
                jumpIntentTestResult();
            }
        }
    }

    private void jumpIntentTestResult() {
        // Nothing opens while no result list is available, e.g. after a failed fetch.
        if (mTestCountQuestion != null) {
            Intent intent = new Intent(getApplicationContext(), ExamineTestSearchActivity.class);
            intent.putExtra("ExamineQuestionResultApiResponse", mTestCountQuestion);
            startActivityForResult(intent, RESULT_STATE_CODE);
        }
    }

    private ArrayList<ExamineQuestionResultEntity> getQuestionResultList() {
        ArrayList<ExamineQuestionResultEntity> list = new ArrayList<>();
        for (ExamineQuestionEntity examineQuestionEntity : mExamineQuestionList) {
            ExamineQuestionResultEntity entity = new ExamineQuestionResultEntity();
            // Each question becomes one entry with 1 for correct and 0 otherwise, in the same
            // order as the pager pages.
            entity.setIsCorrect(examineQuestionEntity.isQuestionCorrect() ? 1 : 0);
            entity.setQuestionId(examineQuestionEntity.getQuestionId());
            list.add(entity);
        }
        return list;
    }

    private boolean isTwiceRequest;

    private void requestQuestionResultList() {
        // isTwiceRequest stops a second fetch while one is running; both callbacks clear it.
        if (mActTestHistoryId == 0 || isTwiceRequest) {
            return;
        }
        isTwiceRequest = true;
        showProgressDialog(R.string.alert_load_ing);
        ExamineActionImpl examineAction = new ExamineActionImpl(getApplicationContext());
        examineAction.getTestResultList(isSurvey, mActTestHistoryId, new IApiCallbackListener<ExamineQuestionResultApiResponse>() {
            @Override
            public void onSuccess(ExamineQuestionResultApiResponse apiResponse) {
                isTwiceRequest = false;
                if (apiResponse.getCode() == 0) {
                    mTestCountQuestion = apiResponse;
                    // The search screen opens before the loading dialog is dismissed; a non-zero
                    // code only closes the dialog.
                    jumpIntentTestResult();
                }
                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                isTwiceRequest = false;
                dismissDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The countdown exists only in timed exams, so other modes leave the chronometer alone.
        if (isAnticlockwise()) {
            mChronometerExamineTime.onResume();
        }
    }

    private boolean isAnticlockwise() {
        //如果是考试
        return isTest && mStartTestEntity != null && mStartTestEntity.getAnswerTime() > 0;
    }

    private void setBottomBtnStatus() {
        // Selected state marks the buttons at either end, e.g. with 10 questions, question 1
        // selects previous and question 10 selects next.
        mBtnExamineLast.setSelected(mIndex == 1);
        mBtnExamineNext.setSelected(mIndex == mTestTotalCount);

        //第XX题/XX题
        String testCurrent = Integer.toString(mIndex);
        String testCount = getString(R.string.examine_btn_current_item, testCurrent, Integer.toString(mTestTotalCount));
        SpannableString sp = new SpannableString(testCount);
        //第X题
        sp.setSpan(mCurrentColorSpan, 0, testCurrent.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //总题数
        sp.setSpan(mTotalColorSpan, testCurrent.length(), testCount.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mBtnExamineCurrentItem.setText(sp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so the search screen must return RESULT_STATE_CODE with
        // a testIndex extra.
        if (resultCode == RESULT_STATE_CODE && data != null) {
            int index = data.getIntExtra("testIndex", 1);
            // An index outside 1 to the total, including the default 1 on an empty paper, is
            // ignored.
            if (index >= 1 && index <= mTestTotalCount) {
                // Moving the pager also fires onPageSelected, which refreshes the title and the
                // bottom buttons.
                mVpContentTest.setCurrentItem(index - 1);
                mIndex = index;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        MyLog.e("keyCode = " + keyCode + "  event" + event.getAction());
        // Only logs the key event and leaves its handling to the base class.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (isAnticlockwise()) {
            // The countdown is paused before the base teardown, only in the same timed mode in
            // which onResume resumed it.
            mChronometerExamineTime.onPause();
        }
        super.onDestroy();
    }
}
