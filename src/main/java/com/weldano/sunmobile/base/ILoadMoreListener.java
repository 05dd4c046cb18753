package com.weldano.sunmobile.base;

/**
 * 下拉刷新 和 加载更多
 */
public interface ILoadMoreListener {

    void onRefresh();

    void onLoadMore();
}
