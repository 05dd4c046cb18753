/*
 * Feeds a ViewPager one ExamineTestAnswerFragment per question and keeps a handle on each page it
 * has shown, so answers typed on those pages can be copied back into the question list. getItem
 * builds new fragments with the three mode flags, and instantiateItem records whichever fragment
 * the manager returns. getUserAnswerParam then reads from the recorded fragments.
 */
package com.weldano.sunmobile.examine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.weldano.sunmobile.examine.ExamineTestAnswerFragment;
import com.weldano.sunmobile.model.app.examine.ExamineQuestionEntity;

import java.util.ArrayList;

/**
 * 答题页：每道题一个 ExamineTestAnswerFragment
 */
public class ExamineTestAnswerPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<ExamineQuestionEntity> mQuestionList;
    private ExamineTestAnswerFragment[] mFragments;
    private boolean isShowAnswer, isTest, isSurvey;

    public ExamineTestAnswerPagerAdapter(FragmentManager fm, ArrayList<ExamineQuestionEntity> questionList,
                                         boolean isShowAnswer, boolean isTest, boolean isSurvey) {
        super(fm);
        mQuestionList = questionList;
        // Sized once from the list, so the question list must keep this size for as long as the
        // adapter is used.
        mFragments = new ExamineTestAnswerFragment[questionList.size()];
        this.isShowAnswer = isShowAnswer;
        this.isTest = isTest;
        this.isSurvey = isSurvey;
    }

    @Override
    public Fragment getItem(int position) {
        // Runs only for positions the fragment manager has no fragment for, so the array is filled
        // in instantiateItem, not here.
        return ExamineTestAnswerFragment.newInstance(mQuestionList.get(position), isShowAnswer, isTest, isSurvey);
    }

    // Keeps the page also when the fragment manager restored it instead of calling getItem.
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        // The cast holds because getItem only ever creates ExamineTestAnswerFragment.
        mFragments[position] = (ExamineTestAnswerFragment) fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return mQuestionList.size();
    }

    /**
     * 更新下当前答案: copies every page's answers into its question and returns how many questions
     * are answered. A fill-in question counts once any blank holds text.
     */
    public int getUserAnswerParam() {
        int answered = 0;
        for (int i = 0; i < mQuestionList.size(); i++) {
            ArrayList<Object> userAnswer = mQuestionList.get(i).getUserAnswer();
            // A page that was never instantiated has no fragment, so its question keeps the answer
            // it already had.
            ArrayList<Object> saved = mFragments[i] != null ? mFragments[i].getSaveUserAnswer() : null;
            // The identity check skips the copy when the fragment hands back the question's own
            // list; otherwise clear would empty that list before addAll.
            if (saved != null && saved != userAnswer) {
                userAnswer.clear();
                userAnswer.addAll(saved);
            }
            // Counts a question at most once and stops at the first non-blank entry. For example,
            // [null, "  ", "x"] counts 1 and [" "] counts 0.
            for (Object answer : userAnswer) {
                if (answer != null && answer.toString().trim().length() > 0) {
                    answered++;
                    break;
                }
            }
        }
        return answered;
    }
}
