/*
 * Grid page base: it binds a grid and its pull-to-refresh layout from include_ptr_grid, and in
 * initWidget, which lazyLoad runs once, it routes item clicks and refresh or load-more pulls back
 * to the subclass through its OnItemClickListener and ILoadMoreListener methods. The subclass ends
 * those pulls with refreshComplete and loadMoreFinish.
 */
package com.weldano.sunmobile.base.app;

import android.widget.AdapterView;
import android.widget.BaseAdapter;

import butterknife.Bind;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.ILoadMoreListener;
import com.weldano.sunmobile.utils.widget.ptr.PtrClassicFrameLayout;
import com.weldano.sunmobile.utils.widget.ptr.loadmore.GridViewWithHeaderAndFooter;

/**
 * 错误页面和grid显示Fragment基类，作为错误页面和grid显示全部Fragment基类 1、使用ButterKnife控件注解框架
 *
 */
public abstract class BaseFragmentWithGrid extends BaseFragment implements ILoadMoreListener, AdapterView.OnItemClickListener {
	@Bind(R.id.load_more_grid_view)
	protected GridViewWithHeaderAndFooter mLoadMoreGridView;
	@Bind(R.id.include_loadmore_ptr)
	protected PtrClassicFrameLayout mPtrFrameLayout;

	@Override
	protected int getLayoutId() {
		return R.layout.include_ptr_grid;
	}

	/**
	 * Runs after ButterKnife binding in onCreateView, so the bound fields are set by now.
	 */
	@Override
	public void initWidget() {
		mLoadMoreGridView.setOnItemClickListener(this);
		initPtrFrameLayout(mPtrFrameLayout);
		setILoadMoreListener(this);
	}

	protected void setAdapter(BaseAdapter adapter) {
		mLoadMoreGridView.setAdapter(adapter);
	}

	/**
	 * Ends only the grid's refresh, not the placeholder refresh that the base method ends.
	 */
	@Override
	public void refreshComplete() {
		mPtrFrameLayout.refreshComplete();
	}

	protected void loadMoreFinish(boolean hasMore) {
		mPtrFrameLayout.loadMoreFinish(hasMore);
	}
}
