/*
 * Binds DuplexGatewayActivity's views from its layout into the activity's fields and routes clicks
 * on the settings button to onViewClicked2. unbind reverses both, so the activity no longer
 * references the views.
 */
package com.dradafen.iot.view.device.gateway;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class DuplexGatewayActivity_ViewBinding implements Unbinder {
  private DuplexGatewayActivity target;

  private View tbSettingView;

  public DuplexGatewayActivity_ViewBinding(final DuplexGatewayActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType lookup throws an exception naming the field if the id is missing
    // or the view has another type, so the layout must contain all six views.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRv'", RecyclerView.class);
    target.mRlVewContainer = Utils.findRequiredViewAsType(source, R.id.rl_vew_container, "field 'mRlVewContainer'", RelativeLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.rlDisconn = Utils.findRequiredViewAsType(source, R.id.rl_disconn, "field 'rlDisconn'", RelativeLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked2'");
    tbSettingView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked2(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DuplexGatewayActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.mRv = null;
    target.mRlVewContainer = null;
    target.tvHint = null;
    target.rlDisconn = null;
    target.ivIcon = null;

    // The listener captures the activity, so it is detached before the saved view reference is
    // dropped.
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
