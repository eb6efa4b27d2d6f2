/*
 * Binds SmartScreenStatisticsActivity's seven view fields for ButterKnife, which finds this class
 * by the target's class name plus "_ViewBinding" when the activity calls ButterKnife.bind(this).
 * The constructor looks up each view by id in the source view and assigns it. unbind clears every
 * field, after which the activity must not touch its views.
 */
package com.dradafen.iot.view.device.screen;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.meshsmart.iot.R;
import com.dradafen.iot.ui.TabStatisticsView;

public class SmartScreenStatisticsActivity_ViewBinding implements Unbinder {
    private SmartScreenStatisticsActivity target;

    public SmartScreenStatisticsActivity_ViewBinding(SmartScreenStatisticsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // naming the field in its message. A layout that drops one of these ids therefore fails at
        // bind time.
        target.mTabTemperature = Utils.findRequiredViewAsType(source, R.id.tab_temperature, "field 'mTabTemperature'", TabStatisticsView.class);
        target.mLineChartTemperature = Utils.findRequiredViewAsType(source, R.id.lineChartTemperature, "field 'mLineChartTemperature'", LineChart.class);
        target.mTabHumidity = Utils.findRequiredViewAsType(source, R.id.tab_humidity, "field 'mTabHumidity'", TabStatisticsView.class);
        target.mLineChartHumidity = Utils.findRequiredViewAsType(source, R.id.lineChartHumidity, "field 'mLineChartHumidity'", LineChart.class);
        target.mTabLuminance = Utils.findRequiredViewAsType(source, R.id.tab_luminance, "field 'mTabLuminance'", TabStatisticsView.class);
        target.mLineChartLuminance = Utils.findRequiredViewAsType(source, R.id.lineChartLuminance, "field 'mLineChartLuminance'", LineChart.class);
        target.mRlLuminance = Utils.findRequiredViewAsType(source, R.id.rl_luminance, "field 'mRlLuminance'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SmartScreenStatisticsActivity target = this.target;
        // A null target marks a binding already cleared, so a second unbind throws instead of
        // silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTabTemperature = null;
        target.mLineChartTemperature = null;
        target.mTabHumidity = null;
        target.mLineChartHumidity = null;
        target.mTabLuminance = null;
        target.mLineChartLuminance = null;
        target.mRlLuminance = null;
    }
}
