/*
 * Binds AddWifiDeviceRouterActivity's views from the inflated layout and routes three clicks to
 * its handlers through debouncing listeners. The constructor looks up each required view, failing
 * if one is missing, and writes the activity's package-visible fields. unbind reverses this once
 * by clearing those fields and the listeners, so the views stop referencing the activity.
 */
package com.dradafen.iot.view.addDevice.config;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.SuperEditText;

public class AddWifiDeviceRouterActivity_ViewBinding implements Unbinder {

  private AddWifiDeviceRouterActivity target;

  private View btOkView;

  private View distinguishHintView;

  private View routerView;


  public AddWifiDeviceRouterActivity_ViewBinding(final AddWifiDeviceRouterActivity target,
      View source) {
    this.target = target;

    View view;
    // The OK button serves both as the btOk field and as the onViewClicked click target, so one
    // lookup covers both.
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onViewClicked'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.cbRememb = Utils.findRequiredViewAsType(source, R.id.cb_rememb, "field 'cbRememb'", CheckBox.class);
    target.setPwd = Utils.findRequiredViewAsType(source, R.id.set_pwd, "field 'setPwd'", SuperEditText.class);
    target.setWifi = Utils.findRequiredViewAsType(source, R.id.set_wifi, "field 'setWifi'", SuperEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_router, "method 'onRouterClicked'");
    // The router and hint views are kept only so that unbind can clear their listeners.
    routerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRouterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wifi_distinguish_hint, "method 'onViewClicked2'");
    distinguishHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2();
      }
    });
  }

  @Override
  public void unbind() {
    AddWifiDeviceRouterActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btOk = null;
    target.cbRememb = null;
    target.setPwd = null;
    target.setWifi = null;

    btOkView.setOnClickListener(null);
    btOkView = null;
    routerView.setOnClickListener(null);
    routerView = null;
    distinguishHintView.setOnClickListener(null);
    distinguishHintView = null;
  }
}
