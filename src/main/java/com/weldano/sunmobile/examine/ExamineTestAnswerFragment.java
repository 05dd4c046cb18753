/*
 * Shows one exam question as a scrolling list: a header holding the question HTML and an optional
 * correctness icon, the adapter's option rows, a free-text footer for "Q" type questions, and a
 * correct-answer footer when answers are shown. newInstance packs the question and three flags
 * into the arguments, and lazyLoad builds the page once, after the view exists. initData reads the
 * arguments back, builds the adapter over an empty list and adds the header. Building the header
 * posts message 1 to the handler, which adds the footers, attaches the adapter and only then
 * copies the options in. Free-text answers are written straight into the question's own answer
 * list, and the other answers are read back from the adapter through getSaveUserAnswer.
 */
package com.weldano.sunmobile.examine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseFragment;
import com.weldano.sunmobile.examine.adapter.ExamineTestAnswerAdapter;
import com.weldano.sunmobile.model.app.examine.ExamineChopOptionEntity;
import com.weldano.sunmobile.model.app.examine.ExamineQuestionEntity;
import com.weldano.sunmobile.utils.ColorArgbConstants;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.widget.MerchantWebView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @描述: 题目答案的Fragment
 */

public class ExamineTestAnswerFragment extends BaseFragment {
    @Bind(R.id.lv_content_examine)
    ListView mLvContentExamine;

    private ExamineTestAnswerAdapter mAdapter;
    private ExamineQuestionEntity mQuestionEntity;
    /**
     * isShowAnswer shows the correctness icon and the correct-answer footer, isTest decides
     * whether answers can be edited, and isSurvey is only handed to the adapter.
     */
    private boolean isShowAnswer, isTest, isSurvey;
    /**
     * Backing list shared with the adapter; it stays empty until the handler copies the question's
     * options into it.
     */
    ArrayList<ExamineChopOptionEntity> mChopOptionList;
    //Head布局的viewHolder
    TestTitleViewHolder viewHolder;

    /**
     * The argument keys written here must match the keys initData reads.
     */
    public static ExamineTestAnswerFragment newInstance(ExamineQuestionEntity questionEntity,
                                                        boolean isShowAnswer, boolean isTest, boolean isSurvey) {
        ExamineTestAnswerFragment fragment = new ExamineTestAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ExamineQuestionEntity", questionEntity);
        bundle.putBoolean("isShowAnswer", isShowAnswer);
        bundle.putBoolean("isTest", isTest);
        bundle.putBoolean("isSurvey", isSurvey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.examine_frag_test_answer;
    }

    @Override
    public void initWidget() {
        showContent();
        //去除间距
        mLvContentExamine.setDividerHeight(0);
    }

    @Override
    protected void lazyLoad() {
        try {
            // Clearing isInitView makes the build run once, so later visibility changes do not add
            // a second header to the list.
            if (mView == null || !isInitView) return;
            isInitView = false;
            initWidget();
            getProgressDialog();
            initData();
        } catch (Exception e) {

        }
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        Serializable serializable = arguments.getSerializable("ExamineQuestionEntity");
        // The true defaults only apply when a key is absent, and newInstance always writes all
        // three.
        isShowAnswer = arguments.getBoolean("isShowAnswer", true);
        isTest = arguments.getBoolean("isTest", true);
        isSurvey = arguments.getBoolean("isSurvey", true);
        // If the argument is not an ExamineQuestionEntity, no adapter or header is created, and
        // getSaveUserAnswer then returns null.
        if (serializable instanceof ExamineQuestionEntity) {
            mQuestionEntity = (ExamineQuestionEntity) serializable;
            mChopOptionList = new ArrayList<>();
            mAdapter = new ExamineTestAnswerAdapter(this, mChopOptionList, mQuestionEntity, isSurvey);
            mAdapter.setEditAnswer(isTest);
            mLvContentExamine.addHeaderView(getTestTitleView());
        }
    }

    @Override
    public void onWidgetClick(View v) {

    }

    /**
     * 获得考试题目和选项标题 网页
     */
    private View getTestTitleView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.examine_test_header, null, false);
        viewHolder = new TestTitleViewHolder(view);
        // The footer and adapter work is queued on this thread's looper rather than done inline,
        // so it runs after the header has been added.
        handler.sendEmptyMessage(1);
        if (isShowAnswer) {
            viewHolder.ivTestStatus.setVisibility(View.VISIBLE);
            // The selected state carries whether the answer was correct, for the icon's drawable
            // to reflect.
            viewHolder.ivTestStatus.setSelected(mQuestionEntity.isQuestionCorrect());
        }
        viewHolder.csvTestTitle.loadHtml(mQuestionEntity.getQuestionText());
        return view;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // All headers and footers are added before setAdapter, which older ListView versions
            // require.
            if (msg.what == 1 && mLvContentExamine != null) {
                if ("Q".equals(mQuestionEntity.getQuestionType())) {
                    mLvContentExamine.addFooterView(getWordOption());
                }
                if (isShowAnswer) {
                    mLvContentExamine.addFooterView(getShowTrueAnswer());
                }
                mLvContentExamine.setAdapter(mAdapter);
                // Options are added after the adapter is attached, then notifyDataSetChanged draws
                // them.
                mChopOptionList.addAll(mQuestionEntity.getChopOptionList());
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onVisible() {
        super.onVisible();
        if (viewHolder != null && viewHolder.csvTestTitle != null) {
            // The header WebView is resumed and paused in step with the page's visibility.
            viewHolder.csvTestTitle.onResume();
        }
        // Rebinds the rows now that the page is visible, so fill-in blanks get their watchers.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (viewHolder != null && viewHolder.csvTestTitle != null) {
            viewHolder.csvTestTitle.onPause();
        }
    }

    /**
     * 获得文字体的答案
     */
    private View getWordOption() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.examine_exam_word, null, false);
        final WordViewHolder viewHolder = new WordViewHolder(view);
        // isTest 控制答案是否可编辑
        if (isTest) {
            // This is the entity's own list, so edits made by the watcher are stored on the
            // question itself; only its first element is shown.
            final ArrayList<Object> userAnswer = mQuestionEntity.getUserAnswer();
            if (userAnswer.size() > 0) {
                viewHolder.etTestWord.setText(userAnswer.get(0).toString());
            }
            viewHolder.etTestWord.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The whole list is replaced on each change, so it holds one string: the
                    // latest text.
                    userAnswer.clear();
                    userAnswer.add(s.toString());
                    MyLog.e("文字体的答案：" + s.toString());
                }
            });
        } else {
            // In read-only mode the saved answer text is shown and focus is removed, so the field
            // cannot be edited.
            viewHolder.etTestWord.setText(mQuestionEntity.getUserAnswerText());
            viewHolder.etTestWord.setFocusable(false);
        }
        return view;
    }

    /**
     * @描述:标题布局的viewHolder
     */
    static class TestTitleViewHolder {
        @Bind(R.id.csv_test_title)
        MerchantWebView csvTestTitle;
        @Bind(R.id.iv_test_status)
        ImageView ivTestStatus;

        TestTitleViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 文字体的答案布局
     */
    static class WordViewHolder {
        @Bind(R.id.et_test_qaetid)
        EditText etTestWord;

        WordViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 显示正确的答案
     */
    private View getShowTrueAnswer() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.examine_test_footer, null, false);

        TrueAnswerViewHolder viewHolder = new TrueAnswerViewHolder(view);
        String answer = mQuestionEntity.getTrueAnswer();
        String str = getResources().getString(R.string.examine_answer_true, answer);
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ColorArgbConstants.COLOR_323232);
        // The answer is expected at the end of the formatted string; for a 10-character string and
        // answer "AB", the first colour covers 0 to 8 and the second covers 8 to 10.
        spannableString.setSpan(colorSpan, 0, str.length() - answer.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ColorArgbConstants.COLOR_666666);
        spannableString.setSpan(colorSpan1, str.length() - answer.length(), str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        viewHolder.tvTestTrueAnswer.setText(spannableString);
        return view;
    }

    static class TrueAnswerViewHolder {
        @Bind(R.id.tv_test_true_answer)
        TextView tvTestTrueAnswer;

        TrueAnswerViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 返回答案集合
     */
    public ArrayList<Object> getSaveUserAnswer() {
        // Null until initData has built the adapter.
        return mAdapter != null ? mAdapter.getSaveUserAnswerList() : null;
    }
}
