/*
 * Connects DeviceCmdActivity to its layout. It finds the command list by id into rvCmd and sends
 * debounced taps on the title-bar menu view to onViewClicked. unbind undoes both and may run only
 * once.
 */
package com.dradafen.iot.view.auto;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class DeviceCmdActivity_ViewBinding implements Unbinder {
  private DeviceCmdActivity target;

  private View menuView;

  public DeviceCmdActivity_ViewBinding(final DeviceCmdActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.rv_cmd is missing from source or is not a RecyclerView.
    target.rvCmd = Utils.findRequiredViewAsType(source, R.id.rv_cmd, "field 'rvCmd'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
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
    DeviceCmdActivity target = this.target;
    // A second call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.rvCmd = null;
    // Detaching the listener drops its reference to the activity.
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
