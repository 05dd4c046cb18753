/*
 * Builds the question-and-answer tab: a top bar with a search icon and an ask button, above a
 * pager of question lists with a tab strip. Each pager page is a list fragment created for one
 * entry of ASK_TYPES. Its title comes from the same index of the ask_maintitle string array, so
 * the two must keep the same length and order. The top-left click opens the search screen set to
 * questions, and the top-right click opens the screen for asking a question.
 */
package com.weldano.sunmobile.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.ask.AskListFragment;
import com.weldano.sunmobile.ask.AskQuestionActivity;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseFragmentWithTop;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.widget.PagerSlidingTabStrip;

/**
 * 问答标签页: 全部、我的提问、我的回答、已解决、待解决
 */
public class AskFragment extends BaseFragmentWithTop {

    // Same order as R.array.ask_maintitle.
    private static final String[] ASK_TYPES = {AppConstants.ASK_TYPE_ALL, AppConstants.ASK_TYPE_MYPROVIDE,
            AppConstants.ASK_TYPE_MYANSWER, AppConstants.ASK_TYPE_SOLVED, AppConstants.ASK_TYPE_PENDING};

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_pagertabstrip_big;
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.main_tab_ask);
        // Puts the search icon in the top bar's back-image slot, using the 21dp dimension for both
        // its width and its height.
        setTopBarBackImg(R.drawable.main_search_gray, R.dimen.common_measure_21dp, R.dimen.common_measure_21dp);
        setTopRight1Text(R.string.main_ask_question);
        setTopRight1Visible(true);

        // The adapter captures this array and indexes it with the same position as ASK_TYPES, so a
        // shorter array throws ArrayIndexOutOfBoundsException when a title is read for one of the
        // extra tabs.
        final String[] titles = getResources().getStringArray(R.array.ask_maintitle);
        ViewPager vpContext = (ViewPager) mView.findViewById(R.id.vp_context);
        // The child fragment manager ties the list pages to this fragment rather than to the
        // hosting activity.
        vpContext.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when it has no fragment yet for that
                // position; for example, position 3 builds the ASK_TYPE_SOLVED list.
                return AskListFragment.newInstance(ASK_TYPES[position]);
            }

            @Override
            public int getCount() {
                return ASK_TYPES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((PagerSlidingTabStrip) mView.findViewById(R.id.pager_tabs)).setViewPager(vpContext);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onWidgetClick(View v) {
    }

    @Override
    protected ITopClickListener getTopLeftListener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // INTENT_SEARCH_ASK makes SearchModuleActivity show an AskListFragment in search
                // mode and take its title from that index of search_key_arr.
                startActivity(new Intent(getContext(), SearchModuleActivity.class)
                        .putExtra(AppConstants.INTENT_SEARCH_TYPE, AppConstants.INTENT_SEARCH_ASK));
            }
        };
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                startActivity(new Intent(getContext(), AskQuestionActivity.class));
            }
        };
    }
}
