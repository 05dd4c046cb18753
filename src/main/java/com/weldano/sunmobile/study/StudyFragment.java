/*
 * Builds the study screen: a top bar whose left button opens the search activity in study mode,
 * over a tabbed pager filled by StudyFragmentAdapter with tab titles from the study_maintitle
 * array. initWidget registers this fragment on the event bus, titles the bar with the selected
 * project's app name (or the study string when none is selected) and joins the pager to the tab
 * strip. A sticky ProjectMsgEvent, delivered on the main thread, later retitles the bar with the
 * selected project's name.
 */
package com.weldano.sunmobile.study;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseFragmentWithTopPull;
import com.weldano.sunmobile.main.SearchModuleActivity;
import com.weldano.sunmobile.study.adapter.StudyFragmentAdapter;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.ProjectMsgEvent;
import com.weldano.sunmobile.utils.widget.PagerSlidingTabStrip;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学习任务列表界面
 */
public class StudyFragment extends BaseFragmentWithTopPull{
    @Bind(R.id.vp_context)
    ViewPager vpContext;
    @Bind(R.id.pager_tabs)
    PagerSlidingTabStrip pagerTabs;

    private StudyFragmentAdapter mStudyFragmentAdapter;

    /**
     * 初始化widget
     */
    public void initWidget() {
        // Registering here subscribes onProjectMsgEventMain; because that subscription is sticky,
        // the bus also hands over the most recent ProjectMsgEvent right at registration.
        registerEventBus();

        setTopBarBackImg(R.drawable.main_search_gray,R.dimen.common_measure_21dp,R.dimen.common_measure_21dp);
        if(AppConstants.selectProjectEntity!=null){
            setTopBarTitle(AppConstants.selectProjectEntity.getAppName());
        }else {
            setTopBarTitle(R.string.study);
        }

        mStudyFragmentAdapter = new StudyFragmentAdapter(getChildFragmentManager(), getResources()
                .getStringArray(R.array.study_maintitle));
        vpContext.setAdapter(mStudyFragmentAdapter);
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        vpContext.setOffscreenPageLimit(4);
        // The tab strip reads its titles and page count from the pager's adapter, so the adapter
        // has to be set first.
        pagerTabs.setViewPager(vpContext);
    }

    @Override
    protected int getLayoutId(){
        return R.layout.include_pagertabstrip_big;
    }

    /**
     * 初始化数据
     */
    public void initData() {

    }


    /**
     * 页面单击的具体实现
     */
    public void onWidgetClick(View view) {

    }

    @Override
    protected int getTopBarId(){
        return R.layout.include_topbar_right;
    }

    @Override
    protected ITopClickListener getTopLeftListener(){
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // The study search type tells the search screen to look only in study content.
                startActivity(new Intent(getContext(), SearchModuleActivity.class)
                        .putExtra(AppConstants.INTENT_SEARCH_TYPE, AppConstants.INTENT_SEARCH_STUDY));
            }
        };
    }

    //消息订阅者,订阅方法必须为public的
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onProjectMsgEventMain(ProjectMsgEvent messageEvent) {
        // Unlike initWidget there is no null check, so this relies on a project being selected
        // whenever the event is posted.
        setTopBarTitle(AppConstants.selectProjectEntity.getAppName());
    }
}
