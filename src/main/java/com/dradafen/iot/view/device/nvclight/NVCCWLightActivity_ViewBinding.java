/*
 * Connects the activity's fields to views in the inflated layout by resource id. It also routes
 * clicks on the mode, on/off, clock and settings views to onViewClicked through ButterKnife's
 * debouncing listener. The four clickable views are cached here, so unbind can still detach their
 * listeners after it has nulled the activity's fields. unbind works only once; a second call
 * throws.
 */
package com.dradafen.iot.view.device.nvclight;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.ImpStateMiddleItem;

public class NVCCWLightActivity_ViewBinding implements Unbinder {
    private NVCCWLightActivity target;
    /**
     * Cached click targets; settingView has no matching activity field.
     */
    private View impModeView;
    private View impOnoffView;
    private View impClockView;
    private View settingView;

    public NVCCWLightActivity_ViewBinding(final NVCCWLightActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // description string names the field in that error.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
        // The temperature slider is the sb_color view, and the brightness slider below is
        // sb_light.
        target.sbTemp = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'sbTemp'", SeekBar.class);
        target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbBrightness'", SeekBar.class);
        target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
        // The view is looked up once, then cast for the field and also given the click listener,
        // so the field and the click target are the same object.
        view = Utils.findRequiredView(source, R.id.imp_mode, "field 'impMode' and method 'onViewClicked'");
        target.impMode = Utils.castView(view, R.id.imp_mode, "field 'impMode'", ImpStateMiddleItem.class);
        impModeView = view;
        // ButterKnife's debouncing listener drops a second click that arrives before the first one
        // has been handled, before onViewClicked applies its own 300 ms check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
        target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpStateMiddleItem.class);
        impOnoffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_clock, "field 'mImpClock' and method 'onViewClicked'");
        target.mImpClock = Utils.castView(view, R.id.imp_clock, "field 'mImpClock'", ImpStateMiddleItem.class);
        impClockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ptvTemp = Utils.findRequiredViewAsType(source, R.id.ptv_temp, "field 'ptvTemp'", TextView.class);
        target.ptvLight = Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'ptvLight'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.mRlState = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'mRlState'", RelativeLayout.class);
        target.mViewCloseDivider = Utils.findRequiredView(source, R.id.view_close_divider, "field 'mViewCloseDivider'");
        target.mLlOpen = Utils.findRequiredViewAsType(source, R.id.ll_open, "field 'mLlOpen'", LinearLayout.class);
        target.mTvOffline = Utils.findRequiredViewAsType(source, R.id.tv_offline, "field 'mTvOffline'", TextView.class);
        // The settings button only gets a click handler and is not stored in any activity field.
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        NVCCWLightActivity target = this.target;
        // Clearing target first makes any later unbind call fail instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTitle = null;
        target.ivIcon = null;
        target.llMode = null;
        target.sbTemp = null;
        target.sbBrightness = null;
        target.llBg = null;
        target.impMode = null;
        target.impOnoff = null;
        target.mImpClock = null;
        target.ptvTemp = null;
        target.ptvLight = null;
        target.tvState = null;
        target.tvHint = null;
        target.mRlState = null;
        target.mViewCloseDivider = null;
        target.mLlOpen = null;
        target.mTvOffline = null;

        // The cached views are used here because the activity's fields are already null, and the
        // settings view never had a field.
        impModeView.setOnClickListener(null);
        impModeView = null;
        impOnoffView.setOnClickListener(null);
        impOnoffView = null;
        impClockView.setOnClickListener(null);
        impClockView = null;
        settingView.setOnClickListener(null);
        settingView = null;
    }
}
