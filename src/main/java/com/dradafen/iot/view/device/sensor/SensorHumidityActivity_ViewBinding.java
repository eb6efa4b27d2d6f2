/*
 * Connects SensorHumidityActivity to its layout by filling nine view fields and wiring three
 * debounced click targets: rl_temp, rl_humidity and tb_setting. All three call onViewClicked with
 * the clicked view so it can branch on the id. unbind clears the fields and the listeners.
 */
package com.dradafen.iot.view.device.sensor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class SensorHumidityActivity_ViewBinding implements Unbinder {
  private SensorHumidityActivity target;

  private View rlTempView;

  private View rlHumidityView;

  private View tbSettingView;

  public SensorHumidityActivity_ViewBinding(SensorHumidityActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or the view has another type, so the
    // layout must contain all of these views.
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mIvSensor = Utils.findRequiredViewAsType(source, R.id.iv_sensor, "field 'mIvSensor'", ImageView.class);
    target.mTvLowPower = Utils.findRequiredViewAsType(source, R.id.tv_low_power, "field 'mTvLowPower'", TextView.class);
    target.mTvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'mTvTemp'", TextView.class);
    // The temperature row is both the mRlTemp field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.rl_temp, "field 'mRlTemp' and method 'onViewClicked'");
    target.mRlTemp = Utils.castView(view, R.id.rl_temp, "field 'mRlTemp'", RelativeLayout.class);
    rlTempView = view;
    view.setOnClickListener(new 
        DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvHumidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'mTvHumidity'", TextView.class);
    // As with the temperature row, the humidity row view is kept both as a field and in
    // rlHumidityView for unbinding.
    view = Utils.findRequiredView(source, R.id.rl_humidity, "field 'mRlHumidity' and method 'onViewClicked'");
    target.mRlHumidity = Utils.castView(view, R.id.rl_humidity, "field 'mRlHumidity'", RelativeLayout.class);
    rlHumidityView = view;
    view.setOnClickListener(new 
        DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'mIvBattery'", ImageView.class);
    // The settings button has no field; it is kept only in tbSettingView so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    tbSettingView = view;
    view.setOnClickListener(new 
        DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SensorHumidityActivity target = this.target;
    // Calling unbind twice is an error, and the target is dropped before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;
    target.mTvState = null;
    target.mIvSensor = null;
    target.mTvLowPower = null;
    target.mTvTemp = null;
    target.mRlTemp = null;
    target.mTvHumidity = null;
    target.mRlHumidity = null;
    target.mIvBattery = null;

    // Removing the listeners stops the views from calling into the released activity.
    rlTempView.setOnClickListener(null);
    rlTempView = null;
    rlHumidityView.setOnClickListener(null);
    rlHumidityView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
