/*
 * Connects PanelIndicatorLightSettingsActivity to its layout. The constructor finds each required
 * view by id, stores it in the activity's field, and routes taps on both toggle images to
 * onViewClicked. unbind reverses this by clearing the fields and the click listeners. A second
 * unbind throws IllegalStateException because target is already null.
 */
package com.dradafen.iot.view.device.settings.panel;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class PanelIndicatorLightSettingsActivity_ViewBinding implements Unbinder {
    private PanelIndicatorLightSettingsActivity target;

    private View viewItemToggle;
    private View viewItemToggleOff;

    public PanelIndicatorLightSettingsActivity_ViewBinding(final PanelIndicatorLightSettingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if source has no item_toggle, so the layout must contain it; the
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.item_toggle, "field 'mItemToggle' and method 'onViewClicked'");
        target.mItemToggle = Utils.castView(view, R.id.item_toggle, "field 'mItemToggle'", ImageView.class);
        viewItemToggle = view;
        // DebouncingOnClickListener drops a tap that comes too soon after another, which limits
        // repeated mode requests from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The seek bars get no listener here; the activity attaches them in initListeners.
        target.mSbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'mSbLight'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.item_toggle_off, "field 'mItemToggleOff' and method 'onViewClicked'");
        target.mItemToggleOff = Utils.castView(view, R.id.item_toggle_off, "field 'mItemToggleOff'", ImageView.class);
        viewItemToggleOff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSbLightOff = Utils.findRequiredViewAsType(source, R.id.sb_light_off, "field 'mSbLightOff'", SeekBar.class);
    }

    @Override
    public void unbind() {
        PanelIndicatorLightSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemToggle = null;
        target.mSbLight = null;
        target.mItemToggleOff = null;
        target.mSbLightOff = null;

        // The listeners are removed so the toggle views stop calling onViewClicked on the released
        // activity.
        viewItemToggle.setOnClickListener(null);
        viewItemToggle = null;
        viewItemToggleOff.setOnClickListener(null);
        viewItemToggleOff = null;
    }
}
