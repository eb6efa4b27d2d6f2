/*
 * Single-method callback that receives a RefreshLayout through onLayoutInit.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface LayoutInitListener {

    void onLayoutInit(RefreshLayout layout);
}
