/*
 * Connects the views of the window sensor layout to a WindowSensorActivity. It fills nine view
 * fields and routes two clickable views to handlers. Each required view is looked up under source,
 * and a missing one fails with the quoted description. Debouncing listeners send settings clicks
 * to onViewClicked with the clicked view, and device-log clicks to onClick. The two clickable
 * views are kept only so unbind can detach their listeners, and unbind also nulls the activity's
 * fields and may run only once.
 */
package com.dradafen.iot.view.device.sensor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class WindowSensorActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind clears it and checks it to reject a second call.
   */
  private WindowSensorActivity target;

  private View tbSettingView;

  private View btnDeviceLogView;

  public WindowSensorActivity_ViewBinding(final WindowSensorActivity target, View source) {
    this.target = target;

    View view;
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
    target.mTvOffline = Utils.findRequiredViewAsType(source, R.id.tv_offline, "field 'mTvOffline'", TextView.class);
    target.mIvWindowState = Utils.findRequiredViewAsType(source, R.id.iv_window_state, "field 'mIvWindowState'", ImageView.class);
    target.mTvLowPower = Utils.findRequiredViewAsType(source, R.id.tv_low_power, "field 'mTvLowPower'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
    target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'mTv3'", TextView.class);
    target.mIvBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'mIvBattery'", ImageView.class);
    // The settings view gets no field, only a listener. The clicked view is passed on so
    // onViewClicked can check its id.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    tbSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The activity has no field for the device-log button, so the view is used only to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_device_log, "method 'onClick'");
    btnDeviceLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    WindowSensorActivity target = this.target;
    // Calling unbind again throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;
    target.mTvOffline = null;
    target.mIvWindowState = null;
    target.mTvLowPower = null;
    target.mTvState = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mTv3 = null;
    target.mIvBattery = null;

    // The anonymous listeners hold the activity, so clearing them stops these views from keeping
    // it reachable.
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
    btnDeviceLogView.setOnClickListener(null);
    btnDeviceLogView = null;
  }
}
