/*
 * Single-method callback that receives a RefreshLayout through onLayoutFinish.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface LayoutStateListener {

    void onLayoutFinish(RefreshLayout layout);
}
