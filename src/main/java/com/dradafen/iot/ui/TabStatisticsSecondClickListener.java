package com.dradafen.iot.ui;

import android.view.View;

/**
 * Click on the second (7 days) tab: selects tab 1 and, when that changes the tab, tells the tab listener.
 */
class TabStatisticsSecondClickListener implements View.OnClickListener {
    final TabStatisticsView view;

    TabStatisticsSecondClickListener(TabStatisticsView tabStatisticsView) {
        this.view = tabStatisticsView;
    }

    @Override
    public void onClick(View v) {
        if (view.getIndex() == 1) {
            return;
        }
        TabStatisticsView.selectTabOf(view, 1);
        if (view.mOnTabChangedListener != null) {
            view.mOnTabChangedListener.onTabChanged2(view, 1);
        }
    }
}
