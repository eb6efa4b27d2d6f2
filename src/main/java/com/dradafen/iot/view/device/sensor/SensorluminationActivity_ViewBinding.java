/*
 * Connects the views of a layout to a SensorluminationActivity and routes three clickable views to
 * its handlers. The constructor finds each required view under source, failing with the quoted
 * description if one is absent, and stores typed references in the activity's fields. It attaches
 * debouncing click listeners that call onClick, onClick2 or onViewClicked. The clickable views are
 * kept so unbind can detach their listeners and null the activity's fields, and unbind may run
 * only once.
 */
package com.dradafen.iot.view.device.sensor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class SensorluminationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind clears it and uses it to detect a second call.
   */
  private SensorluminationActivity target;

  private View btnDeviceLogView;

  private View ivHelpView;

  private View tbSettingView;

  public SensorluminationActivity_ViewBinding(final SensorluminationActivity target, View source) {
    this.target = target;

    View view;
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
    target.mTvHumidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'mTvHumidity'", TextView.class);
    target.mRlHumidity = Utils.findRequiredViewAsType(source, R.id.rl_humidity, "field 'mRlHumidity'", RelativeLayout.class);
    // Looked up as a plain View first because the same view both fills mBtnDeviceLog and receives
    // a listener.
    view = Utils.findRequiredView(source, R.id.btn_device_log, "field 'mBtnDeviceLog' and method 'onClick'");
    target.mBtnDeviceLog = Utils.castView(view, R.id.btn_device_log, "field 'mBtnDeviceLog'", Button.class);
    btnDeviceLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mTvOffline = Utils.findRequiredViewAsType(source, R.id.tv_offline, "field 'mTvOffline'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'mIvHelp' and method 'onClick2'");
    target.mIvHelp = Utils.castView(view, R.id.iv_help, "field 'mIvHelp'", ImageView.class);
    ivHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick2();
      }
    });
    // The settings view has no activity field, so only its listener is bound, and the clicked view
    // is passed on so onViewClicked can switch on its id.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    tbSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SensorluminationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;
    target.mTvHumidity = null;
    target.mRlHumidity = null;
    target.mBtnDeviceLog = null;
    target.mTvOffline = null;
    target.mIvHelp = null;

    // The listeners capture the activity, so removing them stops these views from keeping it
    // reachable.
    btnDeviceLogView.setOnClickListener(null);
    btnDeviceLogView = null;
    ivHelpView.setOnClickListener(null);
    ivHelpView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
