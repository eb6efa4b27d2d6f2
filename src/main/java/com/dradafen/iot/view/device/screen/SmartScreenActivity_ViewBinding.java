/*
 * Binds SmartScreenActivity's fields and click handlers to views found by id in the given source
 * view. Clicks on rl_device, rl_wisdom and ll_data call onViewClicked(View) with the clicked view,
 * so its id picks the action; tb_share calls the no-argument overload. Every listener is
 * debounced, and each clicked view is kept in a field so unbind can remove its listener. A second
 * unbind throws IllegalStateException.
 */
package com.dradafen.iot.view.device.screen;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class SmartScreenActivity_ViewBinding implements Unbinder {
  private SmartScreenActivity target;

  private View deviceView;

  private View wisdomView;

  private View dataView;

  private View shareView;

  public SmartScreenActivity_ViewBinding(final SmartScreenActivity target, View source) {
    this.target = target;

    View view;
    // castView checks that the found view is a RelativeLayout before it is stored in mRlDevice.
    view = Utils.findRequiredView(source, R.id.rl_device, "field 'mRlDevice' and method 'onViewClicked'");
    target.mRlDevice = Utils.castView(view, R.id.rl_device, "field 'mRlDevice'", RelativeLayout.class);
    deviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wisdom, "field 'mRlWisdom' and method 'onViewClicked'");
    target.mRlWisdom = Utils.castView(view, R.id.rl_wisdom, "field 'mRlWisdom'", RelativeLayout.class);
    wisdomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mTvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'mTvTemperature'", TextView.class);
    target.mHumidity = Utils.findRequiredViewAsType(source, R.id.humidity, "field 'mHumidity'", TextView.class);
    target.mLuminance = Utils.findRequiredViewAsType(source, R.id.luminance, "field 'mLuminance'", TextView.class);
    // ll_data gets only a click listener and no field in the activity.
    view = Utils.findRequiredView(source, R.id.ll_data, "method 'onViewClicked'");
    dataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // tb_share also gets no field, and its click goes to the overload without a view argument.
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clears the five activity fields, then removes the four click listeners and drops the stored
   * views.
   */
  @Override
  public void unbind() {
    SmartScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlDevice = null;
    target.mRlWisdom = null;
    target.mTvTemperature = null;
    target.mHumidity = null;
    target.mLuminance = null;

    deviceView.setOnClickListener(null);
    deviceView = null;
    wisdomView.setOnClickListener(null);
    wisdomView = null;
    dataView.setOnClickListener(null);
    dataView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
