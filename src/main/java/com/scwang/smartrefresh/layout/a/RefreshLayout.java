package com.scwang.smartrefresh.layout.a;

import android.view.ViewGroup;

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
}
