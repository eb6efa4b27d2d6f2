/*
 * A ButterKnife view binding: it fills DownLightColorActivity's four view fields from a root view,
 * by default the window's decor view. unbind nulls those fields and may run only once.
 */
package com.dradafen.iot.view.device.downlight;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.CircularView;

public class DownLightColorActivity_ViewBinding implements Unbinder {
  private DownLightColorActivity target;

  @UiThread
  public DownLightColorActivity_ViewBinding(DownLightColorActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownLightColorActivity_ViewBinding(DownLightColorActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted name identifies the
    // field in the lookup's failure message.
    target.ivColor = Utils.findRequiredViewAsType(source, R.id.iv_color, "field 'ivColor'", ImageView.class);
    target.ivTouch = Utils.findRequiredViewAsType(source, R.id.iv_touch, "field 'ivTouch'", ImageView.class);
    target.cvColor = Utils.findRequiredViewAsType(source, R.id.cv_color, "field 'cvColor'", CircularView.class);
    target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownLightColorActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivColor = null;
    target.ivTouch = null;
    target.cvColor = null;
    target.rvColor = null;
  }
}
