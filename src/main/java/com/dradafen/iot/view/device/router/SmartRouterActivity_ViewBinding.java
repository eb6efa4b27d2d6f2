/*
 * Binds SmartRouterActivity's view fields and click handlers to a layout, using Butter Knife's
 * Unbinder pattern. The constructor looks up each required view under source and casts it into the
 * activity's fields. It routes clicks on the connected-device row, the Wi-Fi row and the share
 * button to onViewClicked through debouncing listeners. Those three views are kept here so unbind
 * can detach their listeners. unbind clears the target first and throws on a second call, so it
 * may run once only.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class SmartRouterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SmartRouterActivity target;

  private View viewRlConnectedDevice;

  private View viewRlWifi;

  private View viewTbShare;

  public SmartRouterActivity_ViewBinding(final SmartRouterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the given field if the id is absent under
    // source or the view has another type.
    target.mTvNetworkState = Utils.findRequiredViewAsType(source, R.id.tv_network_state, "field 'mTvNetworkState'", TextView.class);
    target.mTvDownloadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_download_speed, "field 'mTvDownloadSpeed'", TextView.class);
    target.mTvUploadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_upload_speed, "field 'mTvUploadSpeed'", TextView.class);
    // This view is both a field and a click target, so it is found once, cast into the field, and
    // kept in viewRlConnectedDevice for unbind.
    view = Utils.findRequiredView(source, R.id.rl_connected_device, "field 'mRlConnectedDevice' and method 'onViewClicked'");
    target.mRlConnectedDevice = Utils.castView(view, R.id.rl_connected_device, "field 'mRlConnectedDevice'", RelativeLayout.class);
    viewRlConnectedDevice = view;
    // DebouncingOnClickListener filters rapid repeat clicks; every listener here passes the
    // clicked view to the single onViewClicked, which must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_wifi, "field 'mRlWifi' and method 'onViewClicked'");
    target.mRlWifi = Utils.castView(view, R.id.rl_wifi, "field 'mRlWifi'", RelativeLayout.class);
    viewRlWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The share button has no field in the activity; it is looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onViewClicked'");
    viewTbShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SmartRouterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNetworkState = null;
    target.mTvDownloadSpeed = null;
    target.mTvUploadSpeed = null;
    target.mRlConnectedDevice = null;
    target.mLlBg = null;
    target.mRlWifi = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    viewRlConnectedDevice.setOnClickListener(null);
    viewRlConnectedDevice = null;
    viewRlWifi.setOnClickListener(null);
    viewRlWifi = null;
    viewTbShare.setOnClickListener(null);
    viewTbShare = null;
  }
}
