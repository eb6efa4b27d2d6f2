package com.dradafen.iot.ui;

import android.view.View;

/**
 * Click on the third (30 days) tab: selects tab 2 and, when that changes the tab, tells the tab listener.
 */
class TabStatisticsThirdClickListener implements View.OnClickListener {
    final TabStatisticsView view;

    TabStatisticsThirdClickListener(TabStatisticsView tabStatisticsView) {
        this.view = tabStatisticsView;
    }

    @Override
    public void onClick(View v) {
        if (view.getIndex() == 2) {
            return;
        }
        TabStatisticsView.selectTabOf(view, 2);
        if (view.mOnTabChangedListener != null) {
            view.mOnTabChangedListener.onTabChanged2(view, 2);
        }
    }
}
