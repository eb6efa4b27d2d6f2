/*
 * Adds the settings-button click binding for ControlWirelessActivity on top of the base
 * key-activity binding that the super constructor performs.
 */
package com.dradafen.iot.view.device.panel;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class ControlWirelessActivity_ViewBinding extends BaseControlKeyActivity_ViewBinding {
  private ControlWirelessActivity activity;

  private View settingView;

  public ControlWirelessActivity_ViewBinding(final ControlWirelessActivity activity, View view) {
    super(activity, view);
    this.activity = activity;

    View view2 = Utils.findRequiredView(view, R.id.tb_setting, "method 'onViewClicked2'");
    settingView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked2(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Only this class's own part is cleared here; super.unbind then clears the base fields and
    // runs its own guard.
    activity = null;

    settingView.setOnClickListener(null);
    settingView = null;

    super.unbind();
  }
}
