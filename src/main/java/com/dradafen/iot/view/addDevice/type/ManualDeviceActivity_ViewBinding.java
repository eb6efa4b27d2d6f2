/*
 * Binds ManualDeviceActivity's group list and product grid RecyclerViews from its layout and
 * releases them on unbind. Both lookups are required, so a layout missing either id fails at bind
 * time, and calling unbind twice throws.
 */
package com.dradafen.iot.view.addDevice.type;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ManualDeviceActivity_ViewBinding implements Unbinder {
  private ManualDeviceActivity target;

  @UiThread
  public ManualDeviceActivity_ViewBinding(ManualDeviceActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManualDeviceActivity_ViewBinding(ManualDeviceActivity target, View source) {
    this.target = target;

    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManualDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind reach the exception above.
    this.target = null;

    target.rvType = null;
    target.rvData = null;
  }
}
