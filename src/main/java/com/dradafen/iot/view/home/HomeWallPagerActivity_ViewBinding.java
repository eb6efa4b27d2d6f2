/*
 * Finds the required RecyclerView with id rv in the source view and assigns it to
 * HomeWallPagerActivity.mRv. unbind nulls that field and the target, and throws if the binding was
 * already cleared.
 */
package com.dradafen.iot.view.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class HomeWallPagerActivity_ViewBinding implements Unbinder {
  private HomeWallPagerActivity target;

  public HomeWallPagerActivity_ViewBinding(HomeWallPagerActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source,R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeWallPagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
