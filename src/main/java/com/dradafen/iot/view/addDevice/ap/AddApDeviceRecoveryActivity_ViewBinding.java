/*
 * Connects AddApDeviceRecoveryActivity's four view fields to the layout and sends bt_ok clicks to
 * onViewClicked through a debouncing listener. Each required lookup fails at construction if its
 * id is absent or has the wrong type. unbind clears the fields and the listener, and throws if
 * called a second time.
 */
package com.dradafen.iot.view.addDevice.ap;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class AddApDeviceRecoveryActivity_ViewBinding implements Unbinder {
  private AddApDeviceRecoveryActivity target;

  private View viewBtOk;

  public AddApDeviceRecoveryActivity_ViewBinding(final AddApDeviceRecoveryActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'mTvGuide'", TextView.class);
    target.mItem1 = Utils.findRequiredViewAsType(source, R.id.item_1, "field 'mItem1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'mBtOk' and method 'onViewClicked'");
    target.mBtOk = Utils.castView(view, R.id.bt_ok, "field 'mBtOk'", Button.class);
    viewBtOk = view;
    // The clicked view is not passed on, because onViewClicked takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRlVewContainer = Utils.findRequiredViewAsType(source, R.id.rl_vew_container, "field 'mRlVewContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddApDeviceRecoveryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGuide = null;
    target.mItem1 = null;
    target.mBtOk = null;
    target.mRlVewContainer = null;

    // Removing the listener stops later clicks from reaching the released activity.
    viewBtOk.setOnClickListener(null);
    viewBtOk = null;
  }
}
