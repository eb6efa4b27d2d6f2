/*
 * A binder that fills the four view fields of TabStatisticsView from the inflated layout and sets
 * them back to null on unbind. Each findRequiredViewAsType call fails with the quoted field name
 * if its id is absent or has another class, so the layout must provide rl_24_hour, rl_7_day,
 * rl_30_day and rl_item.
 */
package com.dradafen.iot.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class TabStatisticsView_ViewBinding implements Unbinder {
    private TabStatisticsView target;

    public TabStatisticsView_ViewBinding(TabStatisticsView target, View source) {
        this.target = target;

        target.mRl24Hour = Utils.findRequiredViewAsType(source, R.id.rl_24_hour, "field 'mRl24Hour'", RelativeLayout.class);
        target.mRl7Day = Utils.findRequiredViewAsType(source, R.id.rl_7_day, "field 'mRl7Day'", RelativeLayout.class);
        target.mRl30Day = Utils.findRequiredViewAsType(source, R.id.rl_30_day, "field 'mRl30Day'", RelativeLayout.class);
        target.mRlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'mRlItem'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TabStatisticsView target = this.target;
        // target is cleared on the first unbind, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind the tab fields are null, so selectTab would fail if it ran again.
        target.mRl24Hour = null;
        target.mRl7Day = null;
        target.mRl30Day = null;
        target.mRlItem = null;
    }
}
