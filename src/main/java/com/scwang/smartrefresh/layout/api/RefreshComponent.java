/*
 * Contract for a refresh header or footer view: the layout hands it a RefreshKernel in
 * onInitialized, then reports pulling, horizontal drag, release, animation start and finish to it,
 * and reads its view and spinner style. It also accepts theme colors, and state changes arrive
 * through the inherited OnStateChangedListener.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 刷新组件接口
 */
public interface RefreshComponent extends com.scwang.smartrefresh.layout.listener.OnStateChangedListener {

    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    int onFinish(RefreshLayout layout, boolean success);

    void onReleased(boolean velocityFlag, float maxVelocityFlag, int down, int height, int maxDragHeight);

    void onHorizontalDrag(RefreshLayout layout, int offsetX, int offsetMax);

    /**
     * 设置主题颜色
     */
    void setPrimaryColors(int... colors);

    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    void onPulling(float percent, int offset, int headerHeight);

    View getView();

    SpinnerStyle getSpinnerStyle();

    boolean isSupportHorizontalDrag();
}
