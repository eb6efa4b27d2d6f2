/*
 * Connects the layout views of Switch2WirelessActivity to its fields and click handlers, and
 * undoes both in unbind. The two key rows and the settings button get debounced click listeners.
 * The constructor must be given the inflated layout, since each required lookup fails when its id
 * is missing.
 */
package com.dradafen.iot.view.device.switch2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class Switch2WirelessActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind so it can clear the activity's fields; null afterwards.
     */
    private Switch2WirelessActivity target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View rlLeftView;
    private View rlRightView;
    private View settingView;

    public Switch2WirelessActivity_ViewBinding(Switch2WirelessActivity target, View source) {
        this.target = target;

        target.mTvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mTvWarn'", TextView.class);
        target.mItemHintLeft = Utils.findRequiredViewAsType(source, R.id.item_hint_left, "field 'mItemHintLeft'", TextView.class);
        View view;
        // Both rows pass the clicked view to onViewClicked(View), which tells them apart by id.
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
        target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
        rlLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mItemHintRight = Utils.findRequiredViewAsType(source, R.id.item_hint_right, "field 'mItemHintRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onViewClicked'");
        target.mRlRight = Utils.castView(view, R.id.rl_right, "field 'mRlRight'", RelativeLayout.class);
        rlRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tb_setting, "field 'mTbSetting', method 'onViewClicked', and method 'onViewClicked'");
        target.mTbSetting = Utils.castView(view, R.id.tb_setting, "field 'mTbSetting'", ImageView.class);
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The settings button calls both overloads in order: onViewClicked(View) matches
                // no case for this id, then onViewClicked() opens the settings page.
                target.onViewClicked(p0);
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        Switch2WirelessActivity target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvWarn = null;
        target.mItemHintLeft = null;
        target.mRlLeft = null;
        target.mItemHintRight = null;
        target.mRlRight = null;
        target.mTbSetting = null;

        // Removing the listeners drops their references to the activity.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        rlRightView.setOnClickListener(null);
        rlRightView = null;
        settingView.setOnClickListener(null);
        settingView = null;
    }
}
