package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshFooter: a refresh component shown below the content.
 * Only used as a parameter type by the project's ScrollStateListener.
 */
public interface RefreshFooter extends RefreshComponent {
}
