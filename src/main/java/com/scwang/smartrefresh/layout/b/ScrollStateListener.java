package com.scwang.smartrefresh.layout.b;

/**
 * Combines b.e with both layout listeners, so implementers must also handle the layout init and
 * finish callbacks.
 */
public interface ScrollStateListener extends
        e,
        LayoutInitListener,
        LayoutStateListener {

    void onHeaderFinish(com.scwang.smartrefresh.layout.a.d_2 component, boolean handled);

    void onHeaderMoving(com.scwang.smartrefresh.layout.a.d_2 component, boolean header, float interpolation, int scroll, int basicHeight, int maxHeight);

    void onFooterReleased(com.scwang.smartrefresh.layout.a.e lastViewType, int bounded, int reachFloor);

    void onFooterFinish(com.scwang.smartrefresh.layout.a.e component, boolean valid);

    void onFooterMoving(com.scwang.smartrefresh.layout.a.e component, boolean footer, float interpolation, int scroll, int basicHeight, int maxHeight);
}
