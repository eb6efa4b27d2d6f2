package com.scwang.smartrefresh.layout.listener;

/**
 * Stand-in for SmartRefreshLayout 1.x's OnStateChangedListener. The project's RefreshComponent and
 * ScrollStateListener only extend it and no caller calls a member of it, so it declares none.
 */
public interface OnStateChangedListener {
}
