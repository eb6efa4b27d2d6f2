package com.dradafen.iot.ui;

import android.view.View;

/**
 * Click on the first (24 hours) tab: selects tab 0 and, when that changes the tab, tells the tab listener.
 */
class TabStatisticsFirstClickListener implements View.OnClickListener {
    final TabStatisticsView view;

    TabStatisticsFirstClickListener(TabStatisticsView tabStatisticsView) {
        this.view = tabStatisticsView;
    }

    @Override
    public void onClick(View v) {
        if (view.getIndex() == 0) {
            return;
        }
        TabStatisticsView.selectTabOf(view, 0);
        if (view.mOnTabChangedListener != null) {
            view.mOnTabChangedListener.onTabChanged2(view, 0);
        }
    }
}
