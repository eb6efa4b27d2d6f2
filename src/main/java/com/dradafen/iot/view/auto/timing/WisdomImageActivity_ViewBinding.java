/*
 * Binds WisdomImageActivity's mRv to the RecyclerView with id rv and clears it on unbind; target
 * is nulled first, so a second unbind throws IllegalStateException.
 */
package com.dradafen.iot.view.auto.timing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class WisdomImageActivity_ViewBinding implements Unbinder {
  private WisdomImageActivity target;

  public WisdomImageActivity_ViewBinding(WisdomImageActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WisdomImageActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRv = null;
  }
}
