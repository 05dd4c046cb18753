/*
 * List page base built like the grid one from include_ptr_list, and it also keeps the adapter so
 * notifyDataSetChanged can choose between the list and the placeholder. initWidget, run once by
 * lazyLoad, starts on the placeholder and wires item clicks and pulls to the subclass, which ends
 * pulls with refreshComplete or loadMoreFinish.
 */
package com.weldano.sunmobile.base.app;

import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.Bind;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.ILoadMoreListener;
import com.weldano.sunmobile.utils.widget.ptr.PtrClassicFrameLayout;

/**
 * 错误页面和list显示Fragment基类，作为错误页面和list显示全部Fragment基类 1、使用ButterKnife控件注解框架
 *
 */
public abstract class BaseFragmentWithList extends BaseFragment implements ILoadMoreListener, AdapterView.OnItemClickListener {
	@Bind(R.id.include_loadmore_lv)
	protected ListView mLoadMoreListView;
	@Bind(R.id.include_loadmore_ptr)
	protected PtrClassicFrameLayout mPtrFrameLayout;

	private BaseAdapter mAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.include_ptr_list;
	}

	@Override
	public void initWidget() {
		// The placeholder stays up until notifyDataSetChanged finds items.
		showLoading();
		mLoadMoreListView.setOnItemClickListener(this);
		initPtrFrameLayout(mPtrFrameLayout);
		setILoadMoreListener(this);
	}

	protected void setAdapter(BaseAdapter adapter) {
		mLoadMoreListView.setAdapter(adapter);
		mAdapter = adapter;
	}

	@Override
	public void refreshComplete() {
		// Ends the placeholder's refresh too, since a pull on it reaches the same onRefresh.
		super.refreshComplete();
		if (mPtrFrameLayout != null){
			mPtrFrameLayout.refreshComplete();
		}
	}

	protected void loadMoreFinish(boolean hasMore) {
		mPtrFrameLayout.loadMoreFinish(hasMore);
	}

	protected void notifyDataSetChanged(){
		// Example: an adapter with 0 items, or none set yet, switches to the placeholder and skips
		// the notify; with 3 items the list is shown and refreshed.
		if (mAdapter != null && mAdapter.getCount() > 0){
			showContent();
			mAdapter.notifyDataSetChanged();
		}else{
			showLoading();
		}
	}
}
