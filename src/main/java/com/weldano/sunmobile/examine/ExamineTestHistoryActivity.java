/*
 * Shows the attempt history for one test, under a header with the result, the pass or fail text
 * and a ring that animates up to the achieved percentage. The module and attempt ids come from the
 * launching intent, and requestData pages through the history with page, rebuilding the header on
 * every successful response. The ring animation is a loop: ProgressRunnable adds 2 to
 * mCurrentProgress and posts an EventBus event, and the main-thread subscriber draws it and
 * schedules the next run until the total is passed. Tapping a finished, submitted attempt fetches
 * its answers and opens the answer screen with them.
 */
package com.weldano.sunmobile.examine;

import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.examine.ExamineActionImpl;
import com.weldano.sunmobile.examine.adapter.ExamineTestHistoryAdapter;
import com.weldano.sunmobile.model.api.ExamineTestAnswerApiResponse;
import com.weldano.sunmobile.model.api.ExamineTestHistoryApiResponse;
import com.weldano.sunmobile.model.app.examine.ExamineResultEntity;
import com.weldano.sunmobile.model.app.examine.ExamineResultHistoryEntity;
import com.weldano.sunmobile.utils.ColorArgbConstants;
import com.weldano.sunmobile.utils.eventbus.ExamineProgressEvent;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.RingProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 测评考试历史页面
 */
public class ExamineTestHistoryActivity extends BaseActivityWithTopList implements AdapterView.OnItemClickListener{
    private List<ExamineResultHistoryEntity> mHistoryList;
    private ExamineTestHistoryAdapter mAdapter;
    private int page = 1;
    private ExamineActionImpl mActionImpl;

    @Bind(R.id.pb_test_score)
    RingProgressBar pbTestScore;
    @Bind(R.id.tv_final_score)
    TextView tvFinalScore;
    @Bind(R.id.tv_hint_score)
    TextView tvHintScore;
    @Bind(R.id.tv_score_type)
    TextView tvScoreType;

    /**
     * -1 means the intent carried no such extra.
     */
    private int mModuleId = -1, mActTestAttId = -1;


    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.examine_act_history;
    }

    @Override
    public void initData() {
        // Registration must come before the header loads, because the ring animation only advances
        // through events delivered to this subscriber.
        registerEventBus();
        setTopBarTitle(R.string.examine_history_title);
        mModuleId = getIntent().getIntExtra("moduleId", -1);
        mActTestAttId = getIntent().getIntExtra("actTestAttId", -1);
        mActionImpl = new ExamineActionImpl(getApplicationContext());
        mHistoryList = new ArrayList<>();
        mAdapter = new ExamineTestHistoryAdapter(getApplicationContext(), mHistoryList);
        mLoadMoreListView.setAdapter(mAdapter);
        mLoadMoreListView.setBackgroundResource(R.color.color_FFFFFF);
        requestData();
        mLoadMoreListView.setOnItemClickListener(this);
    }

    private void requestData() {
        // A request is sent only if at least one id was supplied.
        if (mModuleId != -1 || mActTestAttId != -1) {
            showProgressDialog(R.string.alert_load_ing);
            mActionImpl.page = page;
            mActionImpl.getTestHistoryList(mModuleId, mActTestAttId, new IApiCallbackListener<ExamineTestHistoryApiResponse>() {
                @Override
                public void onSuccess(ExamineTestHistoryApiResponse apiResponse) {
                    refreshComplete();
                    if (apiResponse.getCode() == 0) {
                        if (ExamineTestHistoryActivity.this.page == 1) {
                            mHistoryList.clear();
                        }
                        // The header is set up again for every successful page, load-more pages
                        // included, and each call posts a new ProgressRunnable.
                        initHeader(apiResponse.getExamResultEntity());
                        List<ExamineResultHistoryEntity> historyList = apiResponse.getHistoryList();
                        // An empty or missing page leaves the list, the adapter and the visible
                        // state unchanged.
                        if (historyList != null && historyList.size() > 0) {
                            mHistoryList.addAll(historyList);
                            showContent();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    dismissDialog();
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    dismissDialog();
                    // A failed load more asks for the same page again next time.
                    if (ExamineTestHistoryActivity.this.page > 1) {
                        ExamineTestHistoryActivity.this.page--;
                    }
                    refreshComplete();
                }
            });
        } else {
            // With neither id there is nothing to load, so only the refresh or load-more indicator
            // is stopped.
            refreshComplete();
        }
    }

    @Override
    public void onWidgetClick(View v) {

    }

    private double mFinalScore;
    private void initHeader(ExamineResultEntity examResultEntity) {
        if (examResultEntity != null) {
            mFinalScore = examResultEntity.getFinalScore();
            // Drawn first in the fail color; the progress subscriber redraws it in the pass color
            // once the animation reaches the pass mark.
            setFinalScore(mFinalScore, false);
            // A score equal to the passing score counts as a pass.
            if (mFinalScore >= examResultEntity.getPassingScore()) {
                tvHintScore.setText(R.string.examine_test_pass);
            } else {
                tvHintScore.setText(R.string.examine_test_not_pass);
            }
            // Percentages need a positive full score. For example, a final score of 50 out of 60
            // gives 50*100/60 = 83 after the fraction is dropped, and a passing score of 36 gives
            // 60.
            if (examResultEntity.getScore() > 0) {
                mTotalProgress = (int) (examResultEntity.getFinalScore() * 100 / examResultEntity.getScore());
                mPassProgress = (int) (examResultEntity.getPassingScore() * 100 / examResultEntity.getScore());
                // The ring is reset to empty, and the first tick runs 20 ms later.
                pbTestScore.setProgress(0);
                mRunnable = new ProgressRunnable();
                handler.postDelayed(mRunnable, 20);
            }
            int resString = 0;
            // Each score policy code maps to a label; any other code leaves resString at 0, and
            // the existing text is kept.
            switch (examResultEntity.getScorePolicy()) {
                case "F":
                    resString = R.string.examine_result_mode_F;
                    break;
                case "L":
                    resString = R.string.examine_result_mode_L;
                    break;
                case "A":
                    resString = R.string.examine_result_mode_A;
                    break;
                case "M":
                    resString = R.string.examine_result_mode_M;
                    break;
            }
            if (resString != 0) {
                tvScoreType.setText(resString);
            }
        }
    }

    /**
     * Formats the score with StrUtil.getScale and inserts it into the examine_final_score text.
     * The spans assume the score sits at the start of that text: its first score.length()
     * characters get 28sp and the pass or fail color, and the rest gets 20sp. Any exception from
     * the span ranges is logged, and the view keeps its previous text.
     */
    private void setFinalScore(double finalScore, boolean isPass) {
        String score = StrUtil.getScale(1, finalScore, true);
        SpannableString styledText = new SpannableString(getString(R.string.examine_final_score, score));
        try {
            styledText.setSpan(new TextAppearanceSpan(getApplicationContext(), R.style.style_text_size_28sp), 0, score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (isPass) {
                styledText.setSpan(new ForegroundColorSpan(ColorArgbConstants.COLOR_46BC62), 0, score.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                styledText.setSpan(new ForegroundColorSpan(ColorArgbConstants.COLOR_EE524D), 0, score.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            styledText.setSpan(new TextAppearanceSpan(getApplicationContext(), R.style.style_text_size_20sp), score.length(), styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvFinalScore.setText(styledText, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            MyLog.e(e);
        }
    }


    /**最多显示进度*/
    int mTotalProgress;
    /**passscore显示进度*/
    int mPassProgress;
    /**当前进度*/
    int mCurrentProgress;
    /**
     * Created while the activity is constructed, so posted runnables run on the main thread.
     */
    Handler handler = new Handler();
    ProgressRunnable mRunnable;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateProgressEventMain(ExamineProgressEvent msgEvent) {
        // Stops once the counter passes the total and pins the ring to the exact total. With a
        // total of 75, the ticks show 2, 4 and so on up to 74, then 76 is over 75, so the ring is
        // set to 75 and no further run is posted.
        if (mCurrentProgress > mTotalProgress) {
            pbTestScore.setProgress(mTotalProgress);
            handler.removeCallbacks(mRunnable);
        } else {
            pbTestScore.setProgress(msgEvent.getProgress());
            // From the pass mark on, every tick sets the pass color and redraws the score text in
            // green.
            if (msgEvent.getProgress() >= mPassProgress) {
                pbTestScore.setCricleProgressColor(ColorArgbConstants.COLOR_46BC62);
                setFinalScore(mFinalScore, true);
            }
            handler.postDelayed(mRunnable, 20);
        }
        MyLog.a("当前进度：" + msgEvent.getProgress() + "  总进度 = " + mTotalProgress);
    }

    /**
     * One event object is reused for every tick. Because the subscriber uses ThreadMode.MAIN and
     * posting happens on the main thread, EventBus calls the subscriber directly inside run.
     */
    class ProgressRunnable implements Runnable {
        /**
         * The initial value is overwritten on every run, so only the shared counter matters.
         */
        private ExamineProgressEvent event = new ExamineProgressEvent(mCurrentProgress);

        @Override
        public void run() {
            mCurrentProgress = mCurrentProgress + 2;
            event.setProgress(mCurrentProgress);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterEventBus();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include header views, so the header count is subtracted to index
        // mHistoryList; taps on the headers are ignored.
        if (position >= mLoadMoreListView.getHeaderViewsCount()) {
            ExamineResultHistoryEntity entity = mHistoryList.get(position - mLoadMoreListView.getHeaderViewsCount());
            // Attempts still being assessed and unsubmitted attempts only show a toast; all other
            // attempts load their answers.
            if ("ASSESSING".equals(entity.getHistoryStatus())) {
                ToastUtil.showToast(getApplicationContext(), R.string.hint_examine_assessing);
            } else {
                if (entity.getIsSubmit() == 0) {
                    ToastUtil.showToast(getApplicationContext(), R.string.hint_examine_not_submit);
                } else {
                    requestTestHasAnswer(entity.getActTestHistoryId());
                }
            }
        }
    }

    private void requestTestHasAnswer(final int mActTestHistoryId) {
        // The answer request needs the module id, so when only the attempt id was supplied a tap
        // does nothing.
        if (mModuleId != -1) {
            showProgressDialog(R.string.alert_load_ing);
            mActionImpl.getAnswerList(mModuleId, mActTestHistoryId, new IApiCallbackListener<ExamineTestAnswerApiResponse>() {

                @Override
                public void onSuccess(ExamineTestAnswerApiResponse apiResponse) {
                    if (apiResponse.getCode() == 0) {
                        jumpTestAnswer(apiResponse, mActTestHistoryId);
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
     * Opens the answer screen in review mode (isTest false) and passes the whole response as an
     * extra, so its type must be Parcelable or Serializable.
     */
    private void jumpTestAnswer(ExamineTestAnswerApiResponse apiResponse, int mActTestHistoryId) {
        Intent intent = new Intent(getApplicationContext(), ExamineTestAnswerActivity.class);
        intent.putExtra("isTest", false);
        intent.putExtra("testAnswer", apiResponse);
        intent.putExtra("actTestHistoryId", mActTestHistoryId);
        startActivity(intent);
    }


    @Override
    public void onRefresh() {
        // Refresh goes back to page 1, and the page-1 branch of the success callback clears the
        // old rows.
        page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // A failed load more is rolled back in onFailure, so the same page is asked for again next
        // time.
        page++;
        requestData();
    }
}
