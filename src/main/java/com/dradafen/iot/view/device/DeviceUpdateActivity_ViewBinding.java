/*
 * Connects DeviceUpdateActivity's five bound view fields to the views in its layout, and clears
 * them again. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches any given view. ButterKnife's findRequiredViewAsType fails when an id
 * is absent or has the wrong type. unbind nulls the fields and the stored target, so calling it a
 * second time throws IllegalStateException.
 */
package com.dradafen.iot.view.device;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dradafen.iot.R;

public class DeviceUpdateActivity_ViewBinding implements Unbinder {
  private DeviceUpdateActivity target;

  @UiThread
  public DeviceUpdateActivity_ViewBinding(DeviceUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceUpdateActivity_ViewBinding(DeviceUpdateActivity target, View source) {
    this.target = target;

    target.sdvState = Utils.findRequiredViewAsType(source, R.id.sdv_state, "field 'sdvState'", SimpleDraweeView.class);
    target.btUpdate = Utils.findRequiredViewAsType(source, R.id.bt_update, "field 'btUpdate'", Button.class);
    target.ivNote = Utils.findRequiredViewAsType(source, R.id.iv_note, "field 'ivNote'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvState = null;
    target.btUpdate = null;
    target.ivNote = null;
    target.tvVersion = null;
    target.tvContent = null;
  }
}
