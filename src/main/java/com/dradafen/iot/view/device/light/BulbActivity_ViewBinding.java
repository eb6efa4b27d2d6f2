/*
 * Looks up the bulb screen's views by id under a root view, stores them in the BulbActivity's
 * fields, and sends clicks from six of them to the activity's single onViewClicked method. Every
 * lookup is required, so the layout must already contain each id with the expected class, or
 * ButterKnife throws while the activity is being set up. unbind undoes the work: it clears the
 * activity's view fields and removes the click listeners. It can only run once, because the target
 * reference it checks is cleared on the first call.
 */
package com.dradafen.iot.view.device.light;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpItem;

public class BulbActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value here is what marks the bindings as
     * already cleared.
     */
    private BulbActivity target;

    /**
     * The clickable views are kept here, apart from the activity fields, so unbind can still reach
     * them to remove their listeners after those fields are nulled.
     */
    private View impOnoffView;
    private View impModeView;
    private View impTimerView;
    private View tvWhiteView;
    private View tvColorView;
    private View tbSettingView;

    @UiThread
    public BulbActivity_ViewBinding(BulbActivity target) {
        // The one-argument form uses the window's decor view as the root, so the activity's
        // content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BulbActivity_ViewBinding(final BulbActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class; the quoted string names the field in that error.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
        target.sbColor = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'sbColor'", SeekBar.class);
        target.sbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbLight'", SeekBar.class);
        // findRequiredView does no class check and returns a plain View, so llBg is assigned as a
        // View.
        target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
        // Each clickable view is first found as a plain View so a listener can be attached, then
        // castView checks it against ImpItem before it is stored in the activity.
        impOnoffView = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
        target.impOnoff = Utils.castView(impOnoffView, R.id.imp_onoff, "field 'impOnoff'", ImpItem.class);
        // Assumed ButterKnife debouncing: a second click that arrives before the first has been
        // dispatched is dropped, which blocks double taps.
        impOnoffView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on so onViewClicked can tell the sources apart by
                // their id.
                target.onViewClicked(v);
            }
        });
        impModeView = Utils.findRequiredView(source, R.id.imp_mode, "field 'impMode' and method 'onViewClicked'");
        target.impMode = Utils.castView(impModeView, R.id.imp_mode, "field 'impMode'", ImpItem.class);
        impModeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        impTimerView = Utils.findRequiredView(source, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'");
        target.impTimer = Utils.castView(impTimerView, R.id.imp_timer, "field 'impTimer'", ImpItem.class);
        impTimerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The ptvColor field is bound to the ptv_temp id, not to an id named after the field.
        target.ptvColor = Utils.findRequiredViewAsType(source, R.id.ptv_temp, "field 'ptvColor'", TextView.class);
        target.ptvLight = Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'ptvLight'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.mLlToggle = Utils.findRequiredViewAsType(source, R.id.ll_toggle, "field 'mLlToggle'", LinearLayout.class);
        target.mSbLightColor = Utils.findRequiredViewAsType(source, R.id.sb_light_color, "field 'mSbLightColor'", SeekBar.class);
        target.mPtvLightColor = Utils.findRequiredViewAsType(source, R.id.ptv_light_color, "field 'mPtvLightColor'", TextView.class);
        target.mSbColorRgb = Utils.findRequiredViewAsType(source, R.id.sb_color_rgb, "field 'mSbColorRgb'", SeekBar.class);
        target.mPtvRgb = Utils.findRequiredViewAsType(source, R.id.ptv_rgb, "field 'mPtvRgb'", TextView.class);
        target.mRlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'mRlLight'", RelativeLayout.class);
        target.mRlColor = Utils.findRequiredViewAsType(source, R.id.rl_color, "field 'mRlColor'", RelativeLayout.class);
        tvWhiteView = Utils.findRequiredView(source, R.id.tv_white, "field 'mTvWhite' and method 'onViewClicked'");
        target.mTvWhite = Utils.castView(tvWhiteView, R.id.tv_white, "field 'mTvWhite'", TextView.class);
        tvWhiteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        tvColorView = Utils.findRequiredView(source, R.id.tv_color, "field 'mTvColor' and method 'onViewClicked'");
        target.mTvColor = Utils.castView(tvColorView, R.id.tv_color, "field 'mTvColor'", TextView.class);
        tvColorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlCw = Utils.findRequiredViewAsType(source, R.id.ll_cw, "field 'mLlCw'", LinearLayout.class);
        target.mLlColor = Utils.findRequiredViewAsType(source, R.id.ll_color, "field 'mLlColor'", LinearLayout.class);
        target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
        // tb_setting gets only a click listener; no activity field is assigned for it.
        tbSettingView = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        tbSettingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy keeps the activity reachable so its fields can be cleared after this.target
        // is nulled.
        BulbActivity target = this.target;
        if (target == null) {
            // A second call to unbind ends here, since the first call left target null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbinding.
        target.tbTitle = null;
        target.ivIcon = null;
        target.llMode = null;
        target.sbColor = null;
        target.sbLight = null;
        target.llBg = null;
        target.impOnoff = null;
        target.impMode = null;
        target.impTimer = null;
        target.ptvColor = null;
        target.ptvLight = null;
        target.tvState = null;
        target.tvHint = null;
        target.mLlToggle = null;
        target.mSbLightColor = null;
        target.mPtvLightColor = null;
        target.mSbColorRgb = null;
        target.mPtvRgb = null;
        target.mRlLight = null;
        target.mRlColor = null;
        target.mTvWhite = null;
        target.mTvColor = null;
        target.mLlCw = null;
        target.mLlColor = null;
        target.mIvCircle = null;

        // Each anonymous listener captures the activity, so removing the listeners also drops the
        // views' references back to it.
        impOnoffView.setOnClickListener(null);
        impOnoffView = null;
        impModeView.setOnClickListener(null);
        impModeView = null;
        impTimerView.setOnClickListener(null);
        impTimerView = null;
        tvWhiteView.setOnClickListener(null);
        tvWhiteView = null;
        tvColorView.setOnClickListener(null);
        tvColorView = null;
        tbSettingView.setOnClickListener(null);
        tbSettingView = null;
    }
}
