package com.scwang.smartrefresh.layout.impl;

import android.view.View;

import com.scwang.smartrefresh.layout.listener.CoordinatorLayoutListener;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshContentWrapper: holds a SmartRefreshLayout's content
 * view and whether, given the app bar of a CoordinatorLayout content, a pull may now refresh or
 * load more (both allowed until CoordinatorLayoutHelper reports otherwise).
 */
public class RefreshContentWrapper implements CoordinatorLayoutListener {

    private final View mContentView;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;

    public RefreshContentWrapper(View view) {
        this.mContentView = view;
    }

    public View getView() {
        return mContentView;
    }

    /** enableRefresh: the app bar is fully expanded; enableLoadMore: it is fully collapsed. */
    public void onCoordinatorUpdate(boolean enableRefresh, boolean enableLoadMore) {
        mEnableRefresh = enableRefresh;
        mEnableLoadMore = enableLoadMore;
    }

    public boolean canRefresh() {
        return mEnableRefresh;
    }

    public boolean canLoadMore() {
        return mEnableLoadMore;
    }
}
