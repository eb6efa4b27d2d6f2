/*
 * Turns an AppBarLayout's vertical offset into three states (fully expanded, fully collapsed, or
 * in between) and calls the subclass only when the state changes.
 */
package com.dradafen.iot.ui;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public static enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State state = State.IDLE;

    /**
     * An offset of 0 means fully expanded. An offset whose size reaches the total scroll range
     * means collapsed, and anything else is IDLE. Because the starting state is IDLE, a first
     * offset that is partly scrolled triggers no callback, while a first offset of 0 reports
     * EXPANDED.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            if (state != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            state = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (state != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            state = State.COLLAPSED;
        } else {
            if (state != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            state = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
