package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for SmartRefreshLayout 1.x's SpinnerStyle: how a header or footer moves with the pull.
 * The project's RefreshComponent only names it as a return type; no caller uses a style, so none
 * is listed.
 */
public enum SpinnerStyle {
}
