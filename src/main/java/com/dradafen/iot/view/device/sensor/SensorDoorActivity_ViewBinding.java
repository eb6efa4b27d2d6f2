/*
 * Binds SensorDoorActivity's title, tab labels, indicator line and pager, and routes clicks on the
 * two tabs and the settings button to onViewClicked with the clicked view, so that the activity
 * can switch on its id. unbind clears the fields and listeners and may run only once.
 */
package com.dradafen.iot.view.device.sensor;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SensorDoorActivity_ViewBinding implements Unbinder {
  private SensorDoorActivity target;

  private View tvLogView;

  private View tvAutoView;

  private View tbSettingView;

  @UiThread
  public SensorDoorActivity_ViewBinding(SensorDoorActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SensorDoorActivity_ViewBinding(final SensorDoorActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_log, "field 'tvLog' and method 'onViewClicked'");
    target.tvLog = Utils.castView(view, R.id.tv_log, "field 'tvLog'", TextView.class);
    tvLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auto, "field 'tvAuto' and method 'onViewClicked'");
    target.tvAuto = Utils.castView(view, R.id.tv_auto, "field 'tvAuto'", TextView.class);
    tvAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLineLight = Utils.findRequiredViewAsType(source, R.id.tv_line_light, "field 'tvLineLight'", TextView.class);
    target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", ViewPager.class);
    // The settings button has no field, so this saved view is the only reference unbind can use to
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    tbSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SensorDoorActivity target = this.target;
    // Clearing target before the work makes a repeat unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.tvLog = null;
    target.tvAuto = null;
    target.tvLineLight = null;
    target.vpView = null;

    // Removing the listeners stops them from holding the activity through their captured target.
    tvLogView.setOnClickListener(null);
    tvLogView = null;
    tvAutoView.setOnClickListener(null);
    tvAutoView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
