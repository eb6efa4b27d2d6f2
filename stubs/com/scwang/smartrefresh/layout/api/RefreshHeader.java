package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.a.RefreshComponent;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshHeader: a refresh component shown above the content.
 * Only used as a parameter type by the project's ScrollStateListener.
 */
public interface RefreshHeader extends RefreshComponent {
}
