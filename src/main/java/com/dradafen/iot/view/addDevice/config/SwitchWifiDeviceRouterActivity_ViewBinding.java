/*
 * Connects SwitchWifiDeviceRouterActivity to its layout through ButterKnife. The constructor finds
 * required views by id and fills the button, checkbox and two SuperEditText fields. It also wires
 * bt_ok, tv_router and tv_wifi_distinguish_hint to onViewClicked, onRouterClicked and
 * onViewClicked2. unbind reverses all of this.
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

public class SwitchWifiDeviceRouterActivity_ViewBinding implements Unbinder {
  private SwitchWifiDeviceRouterActivity target;

  private View btOkView;

  private View routerView;

  private View distinguishHintView;

  /**
   * findRequiredView throws if an id is missing from the layout, so a layout change must keep all
   * six ids. Each click goes through DebouncingOnClickListener, which filters rapid repeat taps
   * before the activity's own ButtonFastUtil check.
   */
  public SwitchWifiDeviceRouterActivity_ViewBinding(final SwitchWifiDeviceRouterActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onViewClicked'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.cbRememb = Utils.findRequiredViewAsType(source, R.id.cb_rememb, "field 'cbRememb'", CheckBox.class);
    target.setPwd = Utils.findRequiredViewAsType(source, R.id.set_pwd, "field 'setPwd'", SuperEditText.class);
    target.setWifi = Utils.findRequiredViewAsType(source, R.id.set_wifi, "field 'setWifi'", SuperEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_router, "method 'onRouterClicked'");
    routerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRouterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wifi_distinguish_hint, "method 'onViewClicked2'");
    distinguishHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2();
      }
    });
  }

  /**
   * Clears the target first so a second call throws IllegalStateException. It then nulls the
   * activity's view fields and removes the three click listeners so the views no longer hold the
   * activity.
   */
  @Override
  public void unbind() {
    SwitchWifiDeviceRouterActivity target = this.target;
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
