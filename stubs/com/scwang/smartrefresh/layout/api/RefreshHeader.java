package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshHeader: a refresh component shown above the content.
 * Only used as a parameter type by the project's ScrollStateListener.
 */
public interface RefreshHeader extends RefreshComponent {
}
