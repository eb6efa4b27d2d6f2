/*
 * Looks up the splash's two image views by id and assigns them to WelcomeActivity's fields,
 * throwing at bind time if either id is missing or has the wrong type. unbind nulls both fields,
 * and a second unbind call throws because the target is already cleared.
 */
package com.dradafen.iot.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View view) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(view, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mLogoImageView = Utils.findRequiredViewAsType(view, R.id.logo_image_view, "field 'mLogoImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mLogoImageView = null;
  }
}
