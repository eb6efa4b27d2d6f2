/*
 * Looks up the single encryption toggle in the inflated layout, assigns it to
 * CameraPasswordSettingsActivity, and clears it again on unbind.
 */
package com.dradafen.iot.view.device.camera;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class CameraPasswordSettingsActivity_ViewBinding implements Unbinder {
  private CameraPasswordSettingsActivity target;

  public CameraPasswordSettingsActivity_ViewBinding(CameraPasswordSettingsActivity target,
      View source) {
    this.target = target;

    target.mSsiDevicePassword = Utils.findRequiredViewAsType(source, R.id.ssi_device_password, "field 'mSsiDevicePassword'", DeviceSettingItem.class);
  }

  @Override
  public void unbind() {
    CameraPasswordSettingsActivity target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSsiDevicePassword = null;
  }
}
