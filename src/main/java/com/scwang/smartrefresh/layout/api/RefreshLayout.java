package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Setters return the layout itself, so calls can be chained.
 */
public interface RefreshLayout {

    RefreshLayout setHeight(float height);

    ViewGroup getLayout();

    RefreshLayout reset();

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    boolean isEnableLoadMore();

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Ends a refresh: the header goes away and another pull may start one. */
    RefreshLayout finishRefresh();

    /** Ends a load-more that succeeded. */
    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(boolean success);

    /**
     * Ends a load-more after delayed ms; noMoreData stops further load-more pulls until the next
     * refresh starts.
     */
    RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData);
}
