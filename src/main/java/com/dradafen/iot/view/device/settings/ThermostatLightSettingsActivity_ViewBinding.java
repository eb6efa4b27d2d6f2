/*
 * Binds the seek bar and its label on ThermostatLightSettingsActivity, and attaches a debouncing
 * click listener to the tb_menu view that calls onViewClicked.
 */
package com.dradafen.iot.view.device.settings;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class ThermostatLightSettingsActivity_ViewBinding implements Unbinder {
  private ThermostatLightSettingsActivity target;

  private View view;

  public ThermostatLightSettingsActivity_ViewBinding(final ThermostatLightSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    // Seek bar and label are display bindings with no listener here; the activity attaches its own
    // seek bar listener in initListeners.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mPtvTemp = Utils.findRequiredViewAsType(source, R.id.ptv_temp, "field 'mPtvTemp'", TextView.class);
    // tb_menu has no field on the activity; only the listener is bound, and the view is kept here
    // so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ThermostatLightSettingsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled first so a second unbind fails at the check above.
    this.target = null;

    target.mSeekBar = null;
    target.mPtvTemp = null;

    this.view.setOnClickListener(null);
    this.view = null;
  }
}
