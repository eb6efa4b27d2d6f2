package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (the type its listeners receive).
 * It builds on the project's com.scwang.smartrefresh.layout.a.RefreshLayout, so a layout is both.
 * Only the members this project calls. Setters return the layout itself.
 */
public interface RefreshLayout extends com.scwang.smartrefresh.layout.a.RefreshLayout {

    @Override
    RefreshLayout setEnableRefresh(boolean enabled);

    @Override
    RefreshLayout setEnableLoadMore(boolean enabled);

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
