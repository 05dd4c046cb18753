/*
 * Builds a tab pager of collected courses from the tag list. An "all" tab made with an empty
 * TagEntity is always first, followed by one MineCollectCourseFragment per returned tag. Both the
 * success path and the failure path dismiss the dialog and call showTabs once, so the pager is set
 * even when no tags arrive.
 */
package com.weldano.sunmobile.mine;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.mine.adapter.MineTabPagerAdapter;
import com.weldano.sunmobile.mine.frag.MineCollectCourseFragment;
import com.weldano.sunmobile.model.api.TagApiResponse;
import com.weldano.sunmobile.model.app.TagEntity;
import com.weldano.sunmobile.utils.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：每个标签一页收藏的课程，第一页（标签 id 0）为全部
 */
public class MineCollectActivity extends BaseActivityWithTop {

    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_pagertabstrip_big;
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.mine_collect_title);
    }

    @Override
    public void initData() {
        showProgressDialog(R.string.alert_load_ing);
        new AppActionImpl(this).getTagList(new IApiCallbackListener<TagApiResponse>() {
            @Override
            public void onSuccess(TagApiResponse response) {
                dismissDialog();
                // The all tab is added inside the callback rather than before the request, so each
                // path adds it exactly once.
                addTab(getString(R.string.mine_collect_all), new TagEntity());
                // A non-zero code or a null list leaves only the all tab, the same result as a
                // failure.
                if (response.getCode() == 0 && response.getTagList() != null) {
                    for (TagEntity tag : response.getTagList()) {
                        addTab(tag.getTagName(), tag);
                    }
                }
                showTabs();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                dismissDialog();
                addTab(getString(R.string.mine_collect_all), new TagEntity());
                showTabs();
            }
        });
    }

    /**
     * Creates each tab's fragment from its tag and adds to both lists together, so titles and
     * fragments stay index-aligned.
     */
    private void addTab(String title, TagEntity tag) {
        mTitles.add(title);
        mFragments.add(MineCollectCourseFragment.newInstance(tag));
    }

    /**
     * Called once per load, after all tabs are added, because the adapter is built from the two
     * lists here.
     */
    private void showTabs() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_context);
        viewPager.setAdapter(new MineTabPagerAdapter(getSupportFragmentManager(), mTitles, mFragments));
        ((PagerSlidingTabStrip) findViewById(R.id.pager_tabs)).setViewPager(viewPager);
    }

    @Override
    public void onWidgetClick(View v) {
    }
}
