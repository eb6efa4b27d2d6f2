/*
 * Receives header and footer moving and finish events together with the component involved, plus
 * footer release. The moving callbacks carry an interpolation value, the current scroll and the
 * basic and maximum heights, so one listener can follow both ends of the layout from a single
 * object.
 */
package com.scwang.smartrefresh.layout.listener;

/**
 * Combines OnStateChangedListener with both layout listeners, so implementers must also handle the layout init and
 * finish callbacks.
 */
public interface ScrollStateListener extends
        OnStateChangedListener,
        LayoutInitListener,
        LayoutStateListener {

    void onHeaderFinish(com.scwang.smartrefresh.layout.api.RefreshHeader component, boolean handled);

    void onHeaderMoving(com.scwang.smartrefresh.layout.api.RefreshHeader component, boolean header, float interpolation, int scroll, int basicHeight, int maxHeight);

    void onFooterReleased(com.scwang.smartrefresh.layout.api.RefreshFooter component, int bounded, int reachFloor);

    void onFooterFinish(com.scwang.smartrefresh.layout.api.RefreshFooter component, boolean valid);

    void onFooterMoving(com.scwang.smartrefresh.layout.api.RefreshFooter component, boolean footer, float interpolation, int scroll, int basicHeight, int maxHeight);
}
