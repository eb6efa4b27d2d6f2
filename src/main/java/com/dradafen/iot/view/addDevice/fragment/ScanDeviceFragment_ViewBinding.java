/*
 * Binds the manual-add text view and the device container of a ScanDeviceFragment on top of the
 * views its parent binding sets. Debounced taps on the text view go to onViewClicked.
 */
package com.dradafen.iot.view.addDevice.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class ScanDeviceFragment_ViewBinding extends BaseScanDeviceFragment_ViewBinding {
  private ScanDeviceFragment target;

  private View viewTvAddManual;

  public ScanDeviceFragment_ViewBinding(final ScanDeviceFragment target, View source) {
    // Parent views are bound first, so a missing required view there fails before these lookups
    // run.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_add_manual, "field 'mTvAddManual' and method 'onViewClicked'");
    target.mTvAddManual = Utils.castView(view, R.id.tv_add_manual, "field 'mTvAddManual'", TextView.class);
    viewTvAddManual = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mRlDeviceContainer = Utils.findRequiredViewAsType(source, R.id.rl_device_container, "field 'mRlDeviceContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ScanDeviceFragment target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAddManual = null;
    target.mRlDeviceContainer = null;

    viewTvAddManual.setOnClickListener(null);
    viewTvAddManual = null;

    // The parent's fields are released last, after this class drops its own.
    super.unbind();
  }
}
