/*
 * Forwards AppBarLayout offset changes to the content wrapper; the listener must be a
 * RefreshContentWrapper or the cast throws.
 */
package com.scwang.smartrefresh.layout.util;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final com.scwang.smartrefresh.layout.listener.CoordinatorLayoutListener listener;
    final RefreshLayout refreshLayout;

    AppBarOffsetListener(com.scwang.smartrefresh.layout.listener.CoordinatorLayoutListener listener, RefreshLayout refreshLayout) {
        this.listener = listener;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Offset 0 means fully expanded; with range 200 and offset -200 the sum is 0, so collapsed,
     * reported only while load-more is enabled.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        ((com.scwang.smartrefresh.layout.impl.RefreshContentWrapper) listener).onCoordinatorUpdate(verticalOffset >= 0, refreshLayout.isEnableLoadMore() && appBarLayout.getTotalScrollRange() + verticalOffset <= 0);
    }
}
