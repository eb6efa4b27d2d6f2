/*
 * Binds the views of a ColorfulLightSingeModeParamsDialog to its fields and sends clicks on its
 * cancel and ok views to the dialog's onViewClicked. The constructor looks up every view under the
 * given root at once. It keeps the dialog and the two clickable views so that unbind can later
 * null the fields and detach the listeners. Unbind may be called only once.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class ColorfulLightSingeModeParamsDialog_ViewBinding implements Unbinder {
    /**
     * Stays set until unbind; null afterwards marks the binding as cleared.
     */
    private ColorfulLightSingeModeParamsDialog target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View alertCancelView;
    private View alertOkView;

    public ColorfulLightSingeModeParamsDialog_ViewBinding(final ColorfulLightSingeModeParamsDialog dialog, View source) {
        this.target = dialog;

        // Fails if the id is missing or the view is not of the given type; the quoted text names
        // the field in that error.
        dialog.mSbLightColor = Utils.findRequiredViewAsType(source, R.id.sb_light_color, "field 'mSbLightColor'", SeekBar.class);
        dialog.mSbColorLightness = Utils.findRequiredViewAsType(source, R.id.sb_color_lightness, "field 'mSbColorLightness'", SeekBar.class);
        dialog.mPtvColorLightness = Utils.findRequiredViewAsType(source, R.id.ptv_color_lightness, "field 'mPtvColorLightness'", TextView.class);
        dialog.mSbColorSaturation = Utils.findRequiredViewAsType(source, R.id.sb_color_saturation, "field 'mSbColorSaturation'", SeekBar.class);
        dialog.mPtvTempSaturation = Utils.findRequiredViewAsType(source, R.id.ptv_temp_saturation, "field 'mPtvTempSaturation'", TextView.class);
        dialog.mSbSpeed = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'mSbSpeed'", SeekBar.class);
        dialog.mPtvSpeed = Utils.findRequiredViewAsType(source, R.id.ptv_speed, "field 'mPtvSpeed'", TextView.class);
        View view;
        // One lookup serves both as the field value and as the click target, so the error text
        // names both.
        view = Utils.findRequiredView(source, R.id.alert_cancel, "field 'mAlertCancel' and method 'onViewClicked'");
        dialog.mAlertCancel = Utils.castView(view, R.id.alert_cancel, "field 'mAlertCancel'", TextView.class);
        alertCancelView = view;
        // A debouncing listener filters rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Both buttons share this handler, which tells them apart by the clicked view.
                dialog.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.alert_ok, "field 'mAlertOk' and method 'onViewClicked'");
        dialog.mAlertOk = Utils.castView(view, R.id.alert_ok, "field 'mAlertOk'", TextView.class);
        alertOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                dialog.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ColorfulLightSingeModeParamsDialog target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mSbLightColor = null;
            target.mSbColorLightness = null;
            target.mPtvColorLightness = null;
            target.mSbColorSaturation = null;
            target.mPtvTempSaturation = null;
            target.mSbSpeed = null;
            target.mPtvSpeed = null;
            target.mAlertCancel = null;
            target.mAlertOk = null;
            // Removing the listeners drops the views' references back to the dialog.
            alertCancelView.setOnClickListener(null);
            alertCancelView = null;
            alertOkView.setOnClickListener(null);
            alertOkView = null;
        }
    }
}
