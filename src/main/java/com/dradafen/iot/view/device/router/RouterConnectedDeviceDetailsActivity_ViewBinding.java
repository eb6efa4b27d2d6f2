/*
 * Connects RouterConnectedDeviceDetailsActivity's view fields to views in the layout by id. Utils
 * throws if a required view is missing or has the wrong type. Clicks on four views (rename, speed
 * limit, child connect and delete) go to target.onViewClicked through DebouncingOnClickListener.
 * The binding keeps those four views so unbind can detach their listeners, and it clears every
 * bound field on the activity. Calling unbind a second time throws.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class RouterConnectedDeviceDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as already cleared.
   */
  private RouterConnectedDeviceDetailsActivity target;

  /**
   * This and the three view fields below are kept only so unbind can detach their click listeners.
   */
  private View viewUpdateName;

  private View viewSpeedLimit;

  private View viewChildrenConnect;

  private View viewDelete;

  public RouterConnectedDeviceDetailsActivity_ViewBinding(
      final RouterConnectedDeviceDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mTvDownloadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_download_speed, "field 'mTvDownloadSpeed'", TextView.class);
    target.mTvUploadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_upload_speed, "field 'mTvUploadSpeed'", TextView.class);
    // The view is found and cast in separate steps because the same View also gets a click
    // listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ssi_update_name, "field 'mSsiUpdateName' and method 'onViewClicked'");
    target.mSsiUpdateName = Utils.castView(view, R.id.ssi_update_name, "field 'mSsiUpdateName'", DeviceSettingItem.class);
    viewUpdateName = view;
    // The debouncing listener passes the clicked view to onViewClicked, which dispatches on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound as a field only; its toggle listener is set in the activity's initListeners.
    target.mSsiAllowConnect = Utils.findRequiredViewAsType(source, R.id.ssi_allow_connect, "field 'mSsiAllowConnect'", DeviceSettingItem.class);
    view = Utils.findRequiredView(source, R.id.ssi_speed_limit, "field 'mSsiSpeedLimit' and method 'onViewClicked'");
    target.mSsiSpeedLimit = Utils.castView(view, R.id.ssi_speed_limit, "field 'mSsiSpeedLimit'", DeviceSettingItem.class);
    viewSpeedLimit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_children_connect, "field 'mSsiChildrenConnect' and method 'onViewClicked'");
    target.mSsiChildrenConnect = Utils.castView(view, R.id.ssi_children_connect, "field 'mSsiChildrenConnect'", DeviceSettingItem.class);
    viewChildrenConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvAccessType = Utils.findRequiredViewAsType(source, R.id.tv_access_type, "field 'mTvAccessType'", TextView.class);
    target.mTvMacAddress = Utils.findRequiredViewAsType(source, R.id.tv_mac_address, "field 'mTvMacAddress'", TextView.class);
    target.mTvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'mTvOnline'", TextView.class);
    target.mTvIpAddress = Utils.findRequiredViewAsType(source, R.id.tv_ip_address, "field 'mTvIpAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    RouterConnectedDeviceDetailsActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDownloadSpeed = null;
    target.mTvUploadSpeed = null;
    target.mSsiUpdateName = null;
    target.mSsiAllowConnect = null;
    target.mSsiSpeedLimit = null;
    target.mSsiChildrenConnect = null;
    target.mBtnDelete = null;
    target.mTvAccessType = null;
    target.mTvMacAddress = null;
    target.mTvOnline = null;
    target.mTvIpAddress = null;

    // Detaching the listeners drops the anonymous classes, which hold the final target reference.
    viewUpdateName.setOnClickListener(null);
    viewUpdateName = null;
    viewSpeedLimit.setOnClickListener(null);
    viewSpeedLimit = null;
    viewChildrenConnect.setOnClickListener(null);
    viewChildrenConnect = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
