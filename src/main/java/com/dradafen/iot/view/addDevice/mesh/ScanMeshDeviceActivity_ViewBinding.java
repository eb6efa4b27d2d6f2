/*
 * Connects ScanMeshDeviceActivity's view fields to the layout and wires four click handlers. The
 * constructor looks up each view by id in the given root and assigns it to the target. For
 * clickable views it also keeps the View, so unbind can detach its listener. unbind reverses
 * everything once: it nulls the target reference, every bound field and every kept view, and a
 * second call throws IllegalStateException.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class ScanMeshDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; its null value marks the binding as
   * cleared.
   */
  private ScanMeshDeviceActivity target;

  /**
   * Kept only to remove the help click listener in unbind; the same holds for the other three
   * views below.
   */
  private View helpView;

  private View retryView;

  private View syHelpView;

  private View menuView;

  public ScanMeshDeviceActivity_ViewBinding(ScanMeshDeviceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field in its message, if the
    // id is missing or the view has another type.
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    target.mIvScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    // The description string names both the field and the handler, and it appears only in the
    // error message when the view is missing.
    View view = Utils.findRequiredView(source, R.id.tv_help, "field 'mTvHelp' and method 'onViewHelpClicked'");
    target.mTvHelp = Utils.castView(view, R.id.tv_help, "field 'mTvHelp'", TextView.class);
    helpView = view;
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // being handled, so a double tap calls onViewHelpClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewHelpClicked();
      }
    });
    target.mRlDeviceContainer = Utils.findRequiredViewAsType(source, R.id.rl_device_container, "field 'mRlDeviceContainer'", RelativeLayout.class);
    target.mTvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'mTvFailReason'", TextView.class);
    // Retry taps go to onRetryViewClicked, with the same debouncing.
    view = Utils.findRequiredView(source, R.id.bt_retry, "field 'mBtRetry' and method 'onRetryViewClicked'");
    target.mBtRetry = Utils.castView(view, R.id.bt_retry, "field 'mBtRetry'", Button.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetryViewClicked();
      }
    });
    target.mRlConfigFail = Utils.findRequiredViewAsType(source, R.id.rl_config_fail, "field 'mRlConfigFail'", RelativeLayout.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mRlScan = Utils.findRequiredViewAsType(source, R.id.rl_scan, "field 'mRlScan'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sy_help, "field 'mTvSyHelp' and method 'onSYHelpViewClicked'");
    target.mTvSyHelp = Utils.castView(view, R.id.tv_sy_help, "field 'mTvSyHelp'", TextView.class);
    syHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSYHelpViewClicked();
      }
    });
    target.mSyHelp = Utils.findRequiredViewAsType(source, R.id.sy_help, "field 'mSyHelp'", LinearLayout.class);
    target.mTvFailureGuide = Utils.findRequiredViewAsType(source, R.id.tv_failure_guide, "field 'mTvFailureGuide'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ScanMeshDeviceActivity target = this.target;
    // A second unbind finds target null and throws instead of failing on the views that were
    // already nulled.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvDevice = null;
    target.mIvScan = null;
    target.mTvState = null;
    target.mTvHelp = null;
    target.mRlDeviceContainer = null;
    target.mTvFailReason = null;
    target.mBtRetry = null;
    target.mRlConfigFail = null;
    target.mTvTip = null;
    target.mRlScan = null;
    target.mTvSyHelp = null;
    target.mSyHelp = null;
    target.mTvFailureGuide = null;
    target.mTbMenu = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    helpView.setOnClickListener(null);
    helpView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    syHelpView.setOnClickListener(null);
    syHelpView = null;
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
