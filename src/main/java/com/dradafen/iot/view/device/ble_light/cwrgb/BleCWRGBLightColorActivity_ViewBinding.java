/*
 * Fills the four view fields of BleCWRGBLightColorActivity by id from a root view and clears them
 * again in unbind. Each lookup uses findRequiredViewAsType, which fails if the view is missing or
 * has another type. unbind may run only once: a second call throws IllegalStateException because
 * target is already null.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.ColorSelectView;

public class BleCWRGBLightColorActivity_ViewBinding implements Unbinder {
  private BleCWRGBLightColorActivity target;

  public BleCWRGBLightColorActivity_ViewBinding(BleCWRGBLightColorActivity target, View source) {
    this.target = target;

    target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
    target.mSbColor = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'mSbColor'", SeekBar.class);
    target.mColorView = Utils.findRequiredViewAsType(source, R.id.color_view, "field 'mColorView'", ColorSelectView.class);
    target.mSbSaturation = Utils.findRequiredViewAsType(source, R.id.sb_saturation, "field 'mSbSaturation'", SeekBar.class);
  }

  @Override
  public void unbind() {
    BleCWRGBLightColorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields are cleared, which marks this binding as spent.
    this.target = null;

    target.rvColor = null;
    target.mSbColor = null;
    target.mColorView = null;
    target.mSbSaturation = null;
  }
}
