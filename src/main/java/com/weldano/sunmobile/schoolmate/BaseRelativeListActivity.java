/*
 * Builds a list screen that stacks an empty or loading view beneath a pull-to-refresh frame
 * wrapping a ListView, under a title bar. initContentView sets the root view, registers the
 * activity as its own load-more listener and only then binds the views. initWidget sets up the
 * frame, starts in the loading state and leaves title and event setup to subclasses.
 */
package com.weldano.sunmobile.schoolmate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.ILoadMoreListener;
import com.weldano.sunmobile.base.app.BaseActivity;
import com.weldano.sunmobile.utils.widget.ptr.PtrClassicFrameLayout;

/**
 * 相对布局的列表Activity
 */

public abstract class BaseRelativeListActivity extends BaseActivity implements ILoadMoreListener {

    @Bind(R.id.include_loadmore_ptr) PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.include_loadmore_lv) ListView mLoadMoreListView;
    // 标题部分
    @Bind(R.id.include_title_rl) RelativeLayout mLlTitle;
    @Bind(R.id.include_title_back) TextView mTVTitleBack;
    @Bind(R.id.include_title_name) TextView mTVTitleName;
    @Bind(R.id.include_title_iv) ImageView mIVTitleImg;

    @Override protected int getLayoutId() {
        return R.layout.include_list_rl;
    }

    @Override protected void initContentView() {
        initRootView();
        initEmptyView();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The empty view fills the whole parent and is inserted at index 0, so it sits beneath the
        // children inflated from include_list_rl.
        mEmptyView.setLayoutParams(layoutParams);
        ((ViewGroup) mRootView).addView(mEmptyView, 0);
        setContentView(mRootView);
        setILoadMoreListener(this);
        // Binding runs after setContentView because the views are found in the content already
        // set; before this line the bound fields are null.
        ButterKnife.bind(this);
    }

    @Override public void showLoading() {
        // Both views must exist, so a call before binding or after unbinding changes nothing.
        if (mEmptyView != null && mPtrFrameLayout != null) {
            mEmptyView.setVisibility(View.VISIBLE);
            mPtrFrameLayout.setVisibility(View.GONE);
        }
    }

    @Override public void showContent() {
        if (mEmptyView != null && mPtrFrameLayout != null) {
            mEmptyView.setVisibility(View.GONE);
            mPtrFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override public void initWidget() {
        initPtrFrameLayout(mPtrFrameLayout);
        showLoading();
        setTitleView();
        initEvent();
    }

    protected abstract void initEvent();

    protected abstract void setTitleView();

    @Override public void refreshComplete() {
        super.refreshComplete();
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
    }
}
