/*
 * Wires ScanQRCodeActivity2's views for Butter Knife. It finds the light-switch text view, menu
 * view and back view in the source, stores the text view in the activity, and routes clicks on all
 * three to onViewClicked. unbind reverses this so the views no longer reference the activity.
 */
package com.dradafen.iot.view.addDevice.qrcode;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class ScanQRCodeActivity2_ViewBinding implements Unbinder {
  private ScanQRCodeActivity2 target;

  private View tvLightSwitchView;

  private View tbMenuView;

  private View tbBackView;

  public ScanQRCodeActivity2_ViewBinding(ScanQRCodeActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the ID is absent, naming the field and method in its message.
    view = Utils.findRequiredView(source, R.id.tv_light_switch, "field 'mTvLightSwitch' and method 'onViewClicked'");
    target.mTvLightSwitch = Utils.findRequiredViewAsType(view, R.id.tv_light_switch, "field 'mTvLightSwitch'", TextView.class);
    tvLightSwitchView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
    tbBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ScanQRCodeActivity2 target = this.target;
    // A second unbind throws, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLightSwitch = null;

    tvLightSwitchView.setOnClickListener(null);
    tvLightSwitchView = null;
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
    tbBackView.setOnClickListener(null);
    tbBackView = null;
  }
}
