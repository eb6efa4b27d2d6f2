package com.scwang.smartrefresh.layout.listener;

/**
 * Stand-in for SmartRefreshLayout 1.x's CoordinatorLayoutListener: what CoordinatorLayoutHelper
 * hands the app bar's offset changes to. Its one caller casts it to RefreshContentWrapper before
 * use, so it declares no members.
 */
public interface CoordinatorLayoutListener {
}
