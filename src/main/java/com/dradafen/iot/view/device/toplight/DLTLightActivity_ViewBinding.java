/*
 * Connects DLTLightActivity to its layout. The constructor looks up each required view in the
 * given root and stores it in the activity's package-visible fields. It also routes clicks on the
 * on/off, mode, timer and settings views to the activity's onViewClicked. unbind undoes all of
 * this exactly once, clearing the fields and detaching the four click listeners, so it may only
 * follow construction.
 */
package com.dradafen.iot.view.device.toplight;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class DLTLightActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as cleared.
     */
    private DLTLightActivity target;

    /**
     * The clickable views are kept here as well as in the activity, so unbind can still detach
     * their listeners after the activity fields are nulled; viewTbSetting has no activity field at
     * all.
     */
    private View viewImpOnoff;
    private View viewImpMode;
    private View viewImpTimer;
    private View viewTbSetting;

    /**
     * Every lookup is required: if an id is missing from source, the ButterKnife Utils call throws
     * with the quoted description, so a wrong layout fails here at bind time instead of leaving a
     * null field.
     */
    public DLTLightActivity_ViewBinding(final DLTLightActivity target, View source) {
        this.target = target;

        View view;
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
        target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'mSbBrightness'", SeekBar.class);
        target.mRlDeviceOffline = Utils.findRequiredViewAsType(source, R.id.rl_device_offline, "field 'mRlDeviceOffline'", RelativeLayout.class);
        // Found once as a plain View so the same reference both gets the listener and is cast to
        // ImpStateItem; castView throws if the view has another type.
        view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
        target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
        viewImpOnoff = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread's next
        // pass, so a fast double tap normally reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_mode, "field 'mImpMode' and method 'onViewClicked'");
        target.mImpMode = Utils.castView(view, R.id.imp_mode, "field 'mImpMode'", ImpStateItem.class);
        viewImpMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_timer, "field 'mImpTimer' and method 'onViewClicked'");
        target.mImpTimer = Utils.castView(view, R.id.imp_timer, "field 'mImpTimer'", ImpStateItem.class);
        viewImpTimer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'mTvLight'", TextView.class);
        target.mTvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'mTvBrightness'", TextView.class);
        target.mRlLightState = Utils.findRequiredViewAsType(source, R.id.rl_light_state, "field 'mRlLightState'", RelativeLayout.class);
        target.mTvOffState = Utils.findRequiredViewAsType(source, R.id.tv_off_state, "field 'mTvOffState'", TextView.class);
        target.mRlOffState = Utils.findRequiredViewAsType(source, R.id.rl_off_state, "field 'mRlOffState'", RelativeLayout.class);
        target.mTvCct = Utils.findRequiredViewAsType(source, R.id.tv_cct, "field 'mTvCct'", TextView.class);
        target.mSbCct = Utils.findRequiredViewAsType(source, R.id.sb_cct, "field 'mSbCct'", SeekBar.class);
        target.mIvOffState = Utils.findRequiredViewAsType(source, R.id.iv_off_state, "field 'mIvOffState'", ImageView.class);
        // Settings needs only a click handler, so no activity field is set; all four listeners
        // share onViewClicked, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        viewTbSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target already null and throws.
        DLTLightActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTitle = null;
        target.llBg = null;
        target.mSbBrightness = null;
        target.mRlDeviceOffline = null;
        target.mImpOnoff = null;
        target.mImpMode = null;
        target.mImpTimer = null;
        target.mTvLight = null;
        target.mTvBrightness = null;
        target.mRlLightState = null;
        target.mTvOffState = null;
        target.mRlOffState = null;
        target.mTvCct = null;
        target.mSbCct = null;
        target.mIvOffState = null;

        // Removing the listeners drops the anonymous instances, which hold a reference to the
        // target activity.
        viewImpOnoff.setOnClickListener(null);
        viewImpOnoff = null;
        viewImpMode.setOnClickListener(null);
        viewImpMode = null;
        viewImpTimer.setOnClickListener(null);
        viewImpTimer = null;
        viewTbSetting.setOnClickListener(null);
        viewTbSetting = null;
    }
}
