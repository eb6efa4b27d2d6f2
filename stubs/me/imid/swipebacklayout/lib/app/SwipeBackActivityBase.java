package me.imid.swipebacklayout.lib.app;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * Stand-in for SwipeBackLayout's SwipeBackActivityBase: an activity that can be swiped away.
 */
public interface SwipeBackActivityBase {
    SwipeBackLayout getSwipeBackLayout();
}
