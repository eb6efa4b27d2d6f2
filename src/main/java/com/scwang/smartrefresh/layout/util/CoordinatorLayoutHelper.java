/*
 * For refresh content that is a CoordinatorLayout, turns load-more off on the owning RefreshLayout
 * and attaches an AppBarOffsetListener to its direct AppBarLayout children, so the content wrapper
 * hears when a bar is fully expanded or collapsed.
 */
package com.scwang.smartrefresh.layout.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * {@link CoordinatorLayout} 帮助类
 */
public class CoordinatorLayoutHelper {

    /**
     * 当 view 为 CoordinatorLayout 时关闭加载更多，并监听其中 AppBarLayout 的偏移
     *
     * @param view 可能为 CoordinatorLayout 的视图
     */
    public static void setupAppBar(View view, RefreshKernel kernel, com.scwang.smartrefresh.layout.listener.CoordinatorLayoutListener listener) {
        // Other views are left alone, with load-more unchanged.
        if (!(view instanceof CoordinatorLayout)) {
            return;
        }
        // Outside the try, so a kernel that is not a RefreshKernelImpl throws ClassCastException
        // to the caller.
        SmartRefreshLayout.RefreshKernelImpl kernelImpl = (SmartRefreshLayout.RefreshKernelImpl) kernel;
        try {
            int childCount;
            kernelImpl.getRefreshLayout().setEnableLoadMore(false);
            ViewGroup viewGroup = (ViewGroup) view;
            RefreshLayout refreshLayout = kernelImpl.getRefreshLayout();
            // Walks children from last to first; nested AppBarLayouts are not searched.
            for (childCount = viewGroup.getChildCount(); --childCount >= 0; ) {
                final View childAt = viewGroup.getChildAt(childCount);
                if (childAt instanceof AppBarLayout) {
                    AppBarLayout abl = (AppBarLayout) childAt;
                    abl.addOnOffsetChangedListener(new AppBarOffsetListener(listener, refreshLayout));
                }
            }
        } catch (Throwable e) {
            // 设置失败时忽略
        }
    }


}
