/*
 * Looks up the time-limit list screen's empty-state layout and time list in the given root view,
 * stores them in the activity's fields, and sends debounced clicks on the share button to the
 * activity's onViewClicked. unbind undoes this only once: it nulls the fields and removes the
 * click listener, and a second call throws.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class RouterDeviceTimeLimitListActivity_ViewBinding implements Unbinder {
  private RouterDeviceTimeLimitListActivity target;

  private View shareView;

  public RouterDeviceTimeLimitListActivity_ViewBinding(final RouterDeviceTimeLimitListActivity target,
                                                   View source) {
    this.target = target;

    View view;
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.rvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rvTime'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onViewClicked'");
    // The share view is kept here only so unbind can detach its click listener later.
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RouterDeviceTimeLimitListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEmpty = null;
    target.rvTime = null;

    shareView.setOnClickListener(null);
    shareView = null;
  }
}
