/*
 * A row of three tabs inflated from tab_statistics_view. selectTab marks one tab's tv_tab_item as
 * selected, shows only that tab's tv_tab_line and records the position in index. The constructor
 * binds the fields with ButterKnife, selects tab 0, and then gives each tab its own click listener
 * class constructed with this view. The view also holds a LineChart and an OnTabChangedListener
 * that callers set and read.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.meshsmart.iot.R;

public class TabStatisticsView extends LinearLayout {

    RelativeLayout mRl24Hour;

    RelativeLayout mRl7Day;

    RelativeLayout mRl30Day;

    LinearLayout mRlItem;

    private int index;
    /**
     * Not created here; it stays null until setLineChart is called.
     */
    private LineChart mLineChart;
    OnTabChangedListener mOnTabChangedListener;

    public TabStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.tab_statistics_view, this);
        // Binding must come before selectTab(0), which dereferences the three tab fields.
        ButterKnife.bind(this, view);

        // Tab 0 starts selected, so index is 0 before any click.
        selectTab(0);

        mRl24Hour.setOnClickListener(new TabStatisticsFirstClickListener(this));
        mRl7Day.setOnClickListener(new TabStatisticsSecondClickListener(this));
        mRl30Day.setOnClickListener(new TabStatisticsThirdClickListener(this));
    }

    public int getIndex() {
        return index;
    }

    public LineChart getLineChart() {
        return mLineChart;
    }

    public OnTabChangedListener getOnTabChangedListener() {
        return mOnTabChangedListener;
    }

    /**
     * Only stores the number and does not move the highlight, so afterwards index and the selected
     * tab can disagree.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setOnTabChangedListener(OnTabChangedListener mOnTabChangedListener) {
        this.mOnTabChangedListener = mOnTabChangedListener;
    }

    // 供同包的点击监听器切换选中的标签
    static void selectTabOf(TabStatisticsView view, int position) {
        view.selectTab(position);
    }

    public void setLineChart(LineChart mLineChart) {
        this.mLineChart = mLineChart;
    }

    public interface OnTabChangedListener {
        void onTabChanged2(TabStatisticsView tabStatisticsView, int index);
    }

    /**
     * A position other than 0, 1 or 2 still updates index but leaves the highlight unchanged.
     */
    private void selectTab(int position) {
        index = position;
        if (position == 0) {
            // Each tab contains its own tv_tab_item and tv_tab_line, found within that tab, so the
            // same ids repeat across the three tabs.
            mRl24Hour.findViewById(R.id.tv_tab_item).setSelected(true);
            mRl7Day.findViewById(R.id.tv_tab_item).setSelected(false);
            mRl30Day.findViewById(R.id.tv_tab_item).setSelected(false);

            mRl24Hour.findViewById(R.id.tv_tab_line).setVisibility(VISIBLE);
            mRl7Day.findViewById(R.id.tv_tab_line).setVisibility(GONE);
            mRl30Day.findViewById(R.id.tv_tab_line).setVisibility(GONE);

            return;
        }

        if (position == 1) {
            mRl24Hour.findViewById(R.id.tv_tab_item).setSelected(false);
            mRl7Day.findViewById(R.id.tv_tab_item).setSelected(true);
            mRl30Day.findViewById(R.id.tv_tab_item).setSelected(false);

            mRl24Hour.findViewById(R.id.tv_tab_line).setVisibility(GONE);
            mRl7Day.findViewById(R.id.tv_tab_line).setVisibility(VISIBLE);
            mRl30Day.findViewById(R.id.tv_tab_line).setVisibility(GONE);
            return;
        }

        if (position == 2) {
            mRl24Hour.findViewById(R.id.tv_tab_item).setSelected(false);
            mRl7Day.findViewById(R.id.tv_tab_item).setSelected(false);
            mRl30Day.findViewById(R.id.tv_tab_item).setSelected(true);

            mRl24Hour.findViewById(R.id.tv_tab_line).setVisibility(GONE);
            mRl7Day.findViewById(R.id.tv_tab_line).setVisibility(GONE);
            mRl30Day.findViewById(R.id.tv_tab_line).setVisibility(VISIBLE);
            return;
        }
    }
}
