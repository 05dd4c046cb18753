/*
 * Hosts the exam section: a ViewPager filled by ExamineFragmentAdapter from the examine_tab_title
 * string array, a PagerSlidingTabStrip bound to that pager, and a top bar title that follows the
 * selected project. initWidget builds all of this. Its first step is registering for EventBus.
 * Because the ProjectMsgEvent subscription is sticky, the last posted event is delivered at
 * registration and again whenever a new one is posted, on the main thread. Each delivery resets
 * the title from AppConstants.selectProjectEntity.
 */
package com.weldano.sunmobile.examine;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseFragmentWithTopPull;
import com.weldano.sunmobile.examine.adapter.ExamineFragmentAdapter;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.ProjectMsgEvent;
import com.weldano.sunmobile.utils.widget.PagerSlidingTabStrip;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 考试 -- 模块
 * </pre>
 */
public class ExamineFragment extends BaseFragmentWithTopPull{
    @Bind(R.id.pager_tabs)
    PagerSlidingTabStrip pagerTabs;
    @Bind(R.id.vp_context)
    ViewPager vpContext;

    private ExamineFragmentAdapter mExamineFragmentAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.include_pagertabstrip_big;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    public void initWidget() {
        // Registering first means a pending sticky ProjectMsgEvent can set the title before the
        // lines below set it again.
        registerEventBus();
        setTopBarBackVisible(false);
        if(AppConstants.selectProjectEntity!=null){
            setTopBarTitle(AppConstants.selectProjectEntity.getAppName());
        }else{
            // Falls back to the study string when no project has been selected yet.
            setTopBarTitle(R.string.study);
        }
        // 初始化 ViewPager Adapter Data
        String[] titles = getResources().getStringArray(R.array.examine_tab_title);
        mExamineFragmentAdapter = new ExamineFragmentAdapter(getChildFragmentManager(),
                titles);
        vpContext.setAdapter(mExamineFragmentAdapter);
        // With the limit equal to the tab count, for example 3, every page stays alive once
        // created, so switching tabs does not rebuild them.
        vpContext.setOffscreenPageLimit(titles.length);
        pagerTabs.setViewPager(vpContext);
    }

    @Override
    public void initData() {
    }
    @Override
    public void onWidgetClick(View view) {
    }

    //项目改变之后的EventBus
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onProjectMsgEventMain(ProjectMsgEvent event) {
        // The title comes from the global selection, not from any field of the event.
        setTopBarTitle(AppConstants.selectProjectEntity.getAppName());
    }
}
