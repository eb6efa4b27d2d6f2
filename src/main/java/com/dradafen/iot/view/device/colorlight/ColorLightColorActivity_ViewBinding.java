/*
 * Connects five views of the color light color page to ColorLightColorActivity's fields, searching
 * under a root view and failing if any of them is missing or has the wrong type. No click
 * listeners are attached here, so unbind only clears the target reference and nulls those fields.
 * It must run once, and a second call throws.
 */
package com.dradafen.iot.view.device.colorlight;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.CircularView;

public class ColorLightColorActivity_ViewBinding implements Unbinder {
  private ColorLightColorActivity target;

  @UiThread
  public ColorLightColorActivity_ViewBinding(ColorLightColorActivity target) {
    // The decor view is the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColorLightColorActivity_ViewBinding(ColorLightColorActivity target, View source) {
    this.target = target;

    target.ivColor = Utils.findRequiredViewAsType(source, R.id.iv_color, "field 'ivColor'", ImageView.class);
    target.ivTouch = Utils.findRequiredViewAsType(source, R.id.iv_touch, "field 'ivTouch'", ImageView.class);
    target.cvColor = Utils.findRequiredViewAsType(source, R.id.cv_color, "field 'cvColor'", CircularView.class);
    target.sbColor = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'sbColor'", SeekBar.class);
    target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorLightColorActivity target = this.target;
    // The target reference doubles as the bound flag, so unbinding twice raises an error instead
    // of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivColor = null;
    target.ivTouch = null;
    target.cvColor = null;
    target.sbColor = null;
    target.rvColor = null;
  }
}
