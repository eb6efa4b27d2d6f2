/*
 * Binds the single tip text view of NotGatewayDeviceActivity and clears it again on unbind, which
 * may be called only once.
 */
package com.dradafen.iot.view.addDevice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class NotGatewayDeviceActivity_ViewBinding implements Unbinder {
  private NotGatewayDeviceActivity target;

  public NotGatewayDeviceActivity_ViewBinding(NotGatewayDeviceActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming mTvTip if tv_tip is absent or is not a TextView.
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    NotGatewayDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTip = null;
  }
}
