/*
 * List screen with a top bar and pull-to-refresh with load-more. The placeholder stays visible
 * until notifyDataSetChanged finds at least one item in the adapter. Pull and load-more gestures
 * are sent to this class's own ILoadMoreListener methods.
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
 * 通用List加载更多Activity
 */
public abstract class BaseActivityWithTopList extends BaseActivityWithTop implements ILoadMoreListener, AdapterView.OnItemClickListener {

    @Bind(R.id.include_loadmore_ptr)
    protected PtrClassicFrameLayout mPtrFrameLayout;

    @Bind(R.id.include_loadmore_lv)
    protected ListView mLoadMoreListView;

    private BaseAdapter mAdapter;

    @Override
    public void initWidget() {
        // Starts on the placeholder; the list appears only once notifyDataSetChanged sees data,
        // and this requires the injected views to be bound already.
        showLoading();
        mLoadMoreListView.setOnItemClickListener(this);
        initPtrFrameLayout(mPtrFrameLayout);
        setILoadMoreListener(this);
    }

    protected int getLayoutId() {
        return R.layout.include_ptr_list;
    }

    /**
     * 传入的适配器继承于BaseAdapter类，即可
     * <p/>
     * 进行自动刷新判断
     *
     * @param mAdapter 适配器
     */
    protected void setAdapter(BaseAdapter mAdapter) {
        this.mLoadMoreListView.setAdapter(mAdapter);
        this.mAdapter = mAdapter;
    }

    @Override
    public void refreshComplete() {
        super.refreshComplete();
        // Stops both the placeholder's pull layout, through super, and the list's pull layout, so
        // whichever one started the refresh is closed.
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
    }


    protected void loadMoreFinish(boolean hasMore) {
        // Passes hasMore straight to the pull layout, which controls whether more items can be
        // loaded.
        mPtrFrameLayout.loadMoreFinish(hasMore);
    }


    /**
     * 刷新数据
     */
    protected void notifyDataSetChanged() {
        /**对数据进行更新**/
        if (mAdapter != null && mAdapter.getCount() > 0) {
            showContent();
            mAdapter.notifyDataSetChanged();
        } else {
            showLoading();
        }
    }
}
