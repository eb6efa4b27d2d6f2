/*
 * Binds the views of SwanLampActivity. The constructor looks up each view in a source view by
 * resource id and stores it in the activity's fields. It routes clicks on the on/off, rest, mode,
 * timer and setting views to the activity's onViewClicked. Each clickable view is also kept in
 * this object's own fields so that unbind can detach its listener. unbind may run only once: it
 * clears the activity's fields and the listeners, and a second call throws.
 */
package com.dradafen.iot.view.device.lamp;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class SwanLampActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets this to null, and that null is how a repeated unbind
     * is detected.
     */
    private SwanLampActivity target;

    /**
     * These raw views hold the click listeners and are kept only so unbind can remove them.
     * tb_setting has no field in the activity, so viewTbSetting is the only reference to it here.
     */
    private View viewImpOnoff;
    private View viewImpRest;
    private View viewImpMode;
    private View viewImpTimer;
    private View viewTbSetting;

    /**
     * Each lookup throws if its id is missing from source, and the quoted text naming the field or
     * method goes into the error message. So a layout that lacks any of these ids fails here, not
     * later on a null field.
     */
    public SwanLampActivity_ViewBinding(final SwanLampActivity target, View source) {
        this.target = target;

        View view;
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        // ll_bg is fetched without a type check and stored as a plain View.
        target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
        target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'mSbBrightness'", SeekBar.class);
        target.mRlDeviceOffline = Utils.findRequiredViewAsType(source, R.id.rl_device_offline, "field 'mRlDeviceOffline'", RelativeLayout.class);
        // Clickable views are found first as a View and then cast to ImpStateItem, so the same
        // View both fills the field and takes the listener.
        view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
        target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
        viewImpOnoff = view;
        // Butter Knife's debouncing listener drops repeated clicks that come in quick succession
        // before it passes one on to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_rest, "field 'mImpRest' and method 'onViewClicked'");
        target.mImpRest = Utils.castView(view, R.id.imp_rest, "field 'mImpRest'", ImpStateItem.class);
        viewImpRest = view;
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
        target.mTvLearn = Utils.findRequiredViewAsType(source, R.id.tv_learn, "field 'mTvLearn'", TextView.class);
        target.mTvLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'mTvLight'", TextView.class);
        target.mTvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'mTvBrightness'", TextView.class);
        target.mRlLightState = Utils.findRequiredViewAsType(source, R.id.rl_light_state, "field 'mRlLightState'", RelativeLayout.class);
        target.mTvOffState = Utils.findRequiredViewAsType(source, R.id.tv_off_state, "field 'mTvOffState'", TextView.class);
        target.mRlOffState = Utils.findRequiredViewAsType(source, R.id.rl_off_state, "field 'mRlOffState'", RelativeLayout.class);
        target.mTvCct = Utils.findRequiredViewAsType(source, R.id.tv_cct, "field 'mTvCct'", TextView.class);
        target.mSbCct = Utils.findRequiredViewAsType(source, R.id.sb_cct, "field 'mSbCct'", SeekBar.class);
        // For tb_setting only the click handler is bound; the activity keeps no field for this
        // view.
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
        // The target is read into a local and the field is nulled first, so any later unbind
        // throws instead of clearing the fields twice.
        SwanLampActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.tbTitle = null;
            target.llBg = null;
            target.mSbBrightness = null;
            target.mRlDeviceOffline = null;
            target.mImpOnoff = null;
            target.mImpRest = null;
            target.mImpMode = null;
            target.mImpTimer = null;
            target.mTvLearn = null;
            target.mTvLight = null;
            target.mTvBrightness = null;
            target.mRlLightState = null;
            target.mTvOffState = null;
            target.mRlOffState = null;
            target.mTvCct = null;
            target.mSbCct = null;

            // The listeners are removed so that these views no longer call into the activity after
            // unbinding.
            viewImpOnoff.setOnClickListener(null);
            viewImpOnoff = null;
            viewImpRest.setOnClickListener(null);
            viewImpRest = null;
            viewImpMode.setOnClickListener(null);
            viewImpMode = null;
            viewImpTimer.setOnClickListener(null);
            viewImpTimer = null;
            viewTbSetting.setOnClickListener(null);
            viewTbSetting = null;
        }
    }
}
