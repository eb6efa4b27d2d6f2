/*
 * Looks up the QR image and its container in the given source view and stores them on
 * HomeQRCodeActivity. Neither view gets a click listener, so unbind only nulls the two fields and
 * the target. It throws if the binding was already cleared.
 */
package com.dradafen.iot.view.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class HomeQRCodeActivity_ViewBinding implements Unbinder {
  private HomeQRCodeActivity target;

  public HomeQRCodeActivity_ViewBinding(HomeQRCodeActivity target, View source) {
    this.target = target;

    target.mItemQrcode = Utils.findRequiredViewAsType(source,R.id.item_qrcode, "field 'mItemQrcode'", ImageView.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source,R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeQRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemQrcode = null;
    target.mRlContainer = null;
  }
}
