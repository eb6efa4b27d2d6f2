/*
 * Binds the time-limit edit screen's repeat row, weekday grid, repeat text and time list into the
 * activity's fields, and sends debounced clicks on the title-bar menu button to onViewClicked.
 * unbind nulls those fields and detaches the listener. It may run only once: a second call throws
 * IllegalStateException.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class RouterDeviceTimeLimitSetActivity_ViewBinding implements Unbinder {
  private RouterDeviceTimeLimitSetActivity target;

  private View menuView;

  public RouterDeviceTimeLimitSetActivity_ViewBinding(final RouterDeviceTimeLimitSetActivity target,
                                                  View source) {
    this.target = target;

    View view;
    target.mItemRepeat = Utils.findRequiredViewAsType(source, R.id.item_repeat, "field 'mItemRepeat'", RelativeLayout.class);
    target.mRvRepeat = Utils.findRequiredViewAsType(source, R.id.rv_repeat, "field 'mRvRepeat'", RecyclerView.class);
    target.mItemRepeatContent = Utils.findRequiredViewAsType(source, R.id.item_repeat_content, "field 'mItemRepeatContent'", TextView.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
    // The menu view is looked up without a type cast because only its click listener is needed.
    // menuView keeps it so unbind can clear that listener.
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
    RouterDeviceTimeLimitSetActivity target = this.target;
    // Clearing target first makes any later unbind fail at once instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemRepeat = null;
    target.mRvRepeat = null;
    target.mItemRepeatContent = null;
    target.rvSetting = null;

    menuView.setOnClickListener(null);
    menuView = null;
  }
}
