/*
 * Builds a tab pager from two parallel lists that addTab grows together. Three fixed
 * MineAttentionFragment tabs come first. Then an expert-type request adds one
 * MineFindExportFragment per type, plus a talent tab made with an empty TagEntity. A talent-type
 * request then adds one MineFindTalentFragment per type. Only after that does showTabs hand the
 * finished lists to the pager.
 */
package com.weldano.sunmobile.mine;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.mine.adapter.MineTabPagerAdapter;
import com.weldano.sunmobile.mine.frag.MineAttentionFragment;
import com.weldano.sunmobile.mine.frag.MineFindExportFragment;
import com.weldano.sunmobile.mine.frag.MineFindTalentFragment;
import com.weldano.sunmobile.model.api.MineTypeApiResponse;
import com.weldano.sunmobile.model.app.TagEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脉：关注、粉丝、好友三页，然后每个专家分类一页，推荐人才和每个人才分类各一页
 */
public class MineAttentionActivity extends BaseActivityWithTop {

    private IMineActionImpl mActionImpl;
    /**
     * mTitles and mFragments are index-aligned: entry i of each list is one tab, and addTab keeps
     * them aligned by adding to both.
     */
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
        // The title comes from the starting intent; if the extra is missing, null is passed.
        setTopBarTitle(getIntent().getStringExtra(AppConstants.ACTIVITY_TITLE));
    }

    @Override
    public void initData() {
        // The three fixed tabs are added before any request is made, so they are always the first
        // three tabs.
        addTab(getString(R.string.mine_attention_tab), MineAttentionFragment.newInstance("", ApiConstants.API_MINE_ATTENTION));
        addTab(getString(R.string.mine_fans_tab), MineAttentionFragment.newInstance("", ApiConstants.API_MINE_ATTENTION_CARE));
        addTab(getString(R.string.mine_friend_tab), MineAttentionFragment.newInstance("", ApiConstants.API_MINE_ATTENTION_FRIEND));
        mActionImpl = new IMineActionImpl(this);
        // The dialog stays up through both requests and is dismissed only in the inner talent
        // callback.
        showProgressDialog(R.string.alert_load_ing);
        // Expert types first, then talent types; the tabs are shown once both replies are in.
        mActionImpl.getSearchTypeList(ApiConstants.API_MINE_ATTENTION_EXPERT, new TypeListener() {
            @Override
            void onTypes(List<TagEntity> types) {
                for (TagEntity type : types) {
                    addTab(type.getTagName(), MineFindExportFragment.newInstance(type));
                }
                // This tab is added even when the expert request fails, with an empty TagEntity as
                // its type.
                addTab(getString(R.string.mine_talent_tab), MineFindTalentFragment.newInstance(new TagEntity()));
                // The nesting makes the talent request start only after the expert tabs are in,
                // which keeps every expert tab ahead of the talent tabs.
                mActionImpl.getSearchTypeList(ApiConstants.API_MINE_ATTENTION_TALENT, new TypeListener() {
                    @Override
                    void onTypes(List<TagEntity> types) {
                        for (TagEntity type : types) {
                            addTab(type.getTagName(), MineFindTalentFragment.newInstance(type));
                        }
                        dismissDialog();
                        showTabs();
                    }
                });
            }
        });
    }

    /**
     * Turns every reply path into one onTypes call. A non-zero code, a null list and a failure all
     * become an empty list, so onTypes never gets null and the chain always continues.
     */
    private abstract class TypeListener implements IApiCallbackListener<MineTypeApiResponse> {

        abstract void onTypes(List<TagEntity> types);

        @Override
        public void onSuccess(MineTypeApiResponse response) {
            // For example, code 0 with three types adds three tabs, while code 1 adds none but
            // still moves on to the next step.
            List<TagEntity> types = response.getCode() == 0 ? response.getTypeList() : null;
            onTypes(types != null ? types : new ArrayList<TagEntity>());
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
            onTypes(new ArrayList<TagEntity>());
        }
    }

    private void addTab(String title, Fragment fragment) {
        mTitles.add(title);
        mFragments.add(fragment);
    }

    /**
     * Must run after the last addTab call, because the pager adapter is built from these two lists
     * here.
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
