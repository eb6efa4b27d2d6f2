/*
 * Binds the debug screen's views and send-button click to DeviceDebugInfoActivity fields, and
 * clears them again on unbind.
 */
package com.dradafen.iot.view.my;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class DeviceDebugInfoActivity_ViewBinding implements Unbinder {
  private DeviceDebugInfoActivity target;

  private View btnSendView;

  @UiThread
  public DeviceDebugInfoActivity_ViewBinding(DeviceDebugInfoActivity target) {
    // With no explicit root, views are looked up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceDebugInfoActivity_ViewBinding(final DeviceDebugInfoActivity target, View source) {
    this.target = target;

    View view;
    // The button is looked up once and used both for the field and for the click handler. It is
    // kept in btnSendView so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
    btnSendView = view;
    // Clicks go through ButterKnife's debouncing listener before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    target.mTvIpAddress = Utils.findRequiredViewAsType(source, R.id.tv_ip_address, "field 'mTvIpAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceDebugInfoActivity target = this.target;
    // A second unbind fails fast, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSend = null;
    target.mTvResult = null;
    target.mTvIpAddress = null;

    // Detaching the listener stops later clicks from reaching an activity whose fields are already
    // null.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
