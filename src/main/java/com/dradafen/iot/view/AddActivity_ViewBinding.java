/*
 * Connects AddActivity's annotated fields to views in its layout and routes clicks on the camera
 * entry, Wi-Fi entry and help text to onViewClicked. The one-argument constructor searches the
 * window's decor view, so the content view must already be set when the binding is made. Each
 * lookup is required, so a missing id or a wrong view type fails right there. The three click
 * targets are kept in their own fields so unbind can detach their listeners after nulling the
 * activity's fields.
 */
package com.dradafen.iot.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AddActivity_ViewBinding implements Unbinder {
  private AddActivity target;

  private View rlAddCameraView;
  private View rlAddWifiView;
  private View tvAddHelpView;

  @UiThread
  public AddActivity_ViewBinding(AddActivity target) {
    // Uses the window's decor view as the search root, which contains the content set on the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddActivity_ViewBinding(final AddActivity target, View source) {
    this.target = target;

    View view;
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.tbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    target.tbShare = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbShare'", ImageView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    // findRequiredView and then castView keep the raw view for the listener and the typed view for
    // the field; the description text names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.rl_add_camera, "field 'rlAddCamera' and method 'onViewClicked'");
    target.rlAddCamera = Utils.castView(view, R.id.rl_add_camera, "field 'rlAddCamera'", RelativeLayout.class);
    rlAddCameraView = view;
    // DebouncingOnClickListener forwards to onViewClicked while filtering rapid repeat clicks,
    // ahead of the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivWifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'ivWifi'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_wifi, "field 'rlAddWifi' and method 'onViewClicked'");
    target.rlAddWifi = Utils.castView(view, R.id.rl_add_wifi, "field 'rlAddWifi'", RelativeLayout.class);
    rlAddWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBluetooth = Utils.findRequiredViewAsType(source, R.id.iv_bluetooth, "field 'ivBluetooth'", ImageView.class);
    target.tvAddState = Utils.findRequiredViewAsType(source, R.id.tv_add_state, "field 'tvAddState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_help, "field 'tvAddHelp' and method 'onViewClicked'");
    target.tvAddHelp = Utils.castView(view, R.id.tv_add_help, "field 'tvAddHelp'", TextView.class);
    tvAddHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.rbTypeGateway = Utils.findRequiredViewAsType(source, R.id.rb_type_gateway, "field 'rbTypeGateway'", RadioButton.class);
    target.rbTypePhone = Utils.findRequiredViewAsType(source, R.id.rb_type_phone, "field 'rbTypePhone'", RadioButton.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    target.btSearch = Utils.findRequiredViewAsType(source, R.id.bt_search, "field 'btSearch'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddActivity target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbTitle = null;
    target.tbMenu = null;
    target.tbShare = null;
    target.ivCamera = null;
    target.rlAddCamera = null;
    target.ivWifi = null;
    target.rlAddWifi = null;
    target.ivBluetooth = null;
    target.tvAddState = null;
    target.tvAddHelp = null;
    target.rvDevice = null;
    target.ivBg = null;
    target.rbTypeGateway = null;
    target.rbTypePhone = null;
    target.rgType = null;
    target.btSearch = null;

    // Listeners are removed from the kept views so those views no longer hold callbacks that
    // reference the activity; then the references are dropped.
    rlAddCameraView.setOnClickListener(null);
    rlAddCameraView = null;
    rlAddWifiView.setOnClickListener(null);
    rlAddWifiView = null;
    tvAddHelpView.setOnClickListener(null);
    tvAddHelpView = null;
  }
}
