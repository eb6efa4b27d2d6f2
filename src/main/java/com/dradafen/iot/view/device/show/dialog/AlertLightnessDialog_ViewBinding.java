/*
 * Fills AlertLightnessDialog's five view fields from its layout by id, with every lookup required,
 * so a missing view fails at bind time. unbind clears the fields and throws IllegalStateException
 * if called a second time. No click listeners are set here, because the dialog attaches its own.
 */
package com.dradafen.iot.view.device.show.dialog;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class AlertLightnessDialog_ViewBinding implements Unbinder {
  private AlertLightnessDialog target;

  public AlertLightnessDialog_ViewBinding(AlertLightnessDialog target, View source) {
    this.target = target;

    target.mDialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mDialogTitle'", TextView.class);
    target.mItemLightness = Utils.findRequiredViewAsType(source, R.id.item_lightness, "field 'mItemLightness'", TextView.class);
    target.mSbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'mSbLight'", SeekBar.class);
    target.mDialogCancel = Utils.findRequiredViewAsType(source, R.id.dialog_cancel, "field 'mDialogCancel'", TextView.class);
    target.mDialogOk = Utils.findRequiredViewAsType(source, R.id.dialog_ok, "field 'mDialogOk'", TextView.class);
  }

  @Override
  public void unbind() {
    AlertLightnessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogTitle = null;
    target.mItemLightness = null;
    target.mSbLight = null;
    target.mDialogCancel = null;
    target.mDialogOk = null;
  }
}
