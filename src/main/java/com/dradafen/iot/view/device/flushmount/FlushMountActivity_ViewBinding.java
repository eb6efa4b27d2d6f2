/*
 * ButterKnife binding for FlushMountActivity. The constructor looks up each layout view by id,
 * stores it in the activity's package-visible fields, and routes taps on the on/off, mode, timer,
 * main light, night light and settings views to onViewClicked(). Lookups are required, so a
 * missing id or a view of the wrong type makes the library throw during binding rather than leave
 * a field null. unbind() undoes this once: it clears the target, nulls every field it set and
 * detaches each click listener it attached.
 */
package com.dradafen.iot.view.device.flushmount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.BrightnessSeekBar;
import com.dradafen.iot.ui.CCTSeekBar;
import com.dradafen.iot.ui.item.ImpStateItem;

public class FlushMountActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind() clears it first, which is how a second call is detected.
     */
    private FlushMountActivity target;

    /**
     * The clickable views are kept only so that unbind() can remove their listeners.
     */
    private View viewImpOnoff;

    private View viewImpMode;

    private View viewImpTimer;

    private View viewLightMain;

    private View viewLightNight;

    private View viewSetting;

    public FlushMountActivity_ViewBinding(final FlushMountActivity target, View source) {
        this.target = target;

        View view;
        // Views without click handling are looked up and cast in one call; the string names the
        // field in the library's error message.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
        target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'mSbBrightness'", BrightnessSeekBar.class);
        target.mSbBrightnessNight = Utils.findRequiredViewAsType(source, R.id.sb_brightness_night, "field 'mSbBrightnessNight'", BrightnessSeekBar.class);
        // Clickable views are found as plain Views so the listener can be attached, then cast to
        // ImpStateItem for the field.
        view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
        target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
        viewImpOnoff = view;
        // DebouncingOnClickListener filters out taps that arrive in quick succession before it
        // passes one on to onViewClicked().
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
        target.mTvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'mTvBrightness'", TextView.class);
        target.mRlLightState = Utils.findRequiredViewAsType(source, R.id.rl_light_state, "field 'mRlLightState'", RelativeLayout.class);
        target.mTvOffState = Utils.findRequiredViewAsType(source, R.id.tv_off_state, "field 'mTvOffState'", TextView.class);
        target.mRlOffState = Utils.findRequiredViewAsType(source, R.id.rl_off_state, "field 'mRlOffState'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_light_main, "field 'mTvLightMain' and method 'onViewClicked'");
        target.mTvLightMain = Utils.castView(view, R.id.tv_light_main, "field 'mTvLightMain'", TextView.class);
        viewLightMain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_light_night, "field 'mTvLightNight' and method 'onViewClicked'");
        target.mTvLightNight = Utils.castView(view, R.id.tv_light_night, "field 'mTvLightNight'", TextView.class);
        viewLightNight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRlToggleLight = Utils.findRequiredViewAsType(source, R.id.rl_toggle_light, "field 'mRlToggleLight'", LinearLayout.class);
        target.mSbCct = Utils.findRequiredViewAsType(source, R.id.sb_cct, "field 'mSbCct'", CCTSeekBar.class);
        target.mTvCct = Utils.findRequiredViewAsType(source, R.id.tv_cct, "field 'mTvCct'", TextView.class);
        target.mTvLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'mTvLight'", TextView.class);
        // The settings view has no field in the activity; it is bound only for its tap, which
        // onViewClicked() handles as tb_setting.
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        FlushMountActivity target = this.target;
        // A second unbind() fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to the views; any later use of these fields from the
        // activity would throw NullPointerException.
        target.tbTitle = null;
        target.llBg = null;
        target.mSbBrightness = null;
        target.mSbBrightnessNight = null;
        target.mImpOnoff = null;
        target.mImpMode = null;
        target.mImpTimer = null;
        target.mTvBrightness = null;
        target.mRlLightState = null;
        target.mTvOffState = null;
        target.mRlOffState = null;
        target.mTvLightMain = null;
        target.mTvLightNight = null;
        target.mRlToggleLight = null;
        target.mSbCct = null;
        target.mTvCct = null;
        target.mTvLight = null;

        // Each listener reaches the activity through the captured target, so detaching it removes
        // that reference from the view.
        viewImpOnoff.setOnClickListener(null);
        viewImpOnoff = null;
        viewImpMode.setOnClickListener(null);
        viewImpMode = null;
        viewImpTimer.setOnClickListener(null);
        viewImpTimer = null;
        viewLightMain.setOnClickListener(null);
        viewLightMain = null;
        viewLightNight.setOnClickListener(null);
        viewLightNight = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
    }
}
