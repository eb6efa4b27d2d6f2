/*
 * ButterKnife binder for DevicesBatchUpdateActivity: it looks up the RecyclerView rv and the
 * RelativeLayout rl_container in the source view and stores them in mRv and mRlContainer, and
 * unbind sets both back to null.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class DevicesBatchUpdateActivity_ViewBinding implements Unbinder {
  private DevicesBatchUpdateActivity target;

  public DevicesBatchUpdateActivity_ViewBinding(DevicesBatchUpdateActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DevicesBatchUpdateActivity target = this.target;
    // The first unbind clears target, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRlContainer = null;
  }
}
