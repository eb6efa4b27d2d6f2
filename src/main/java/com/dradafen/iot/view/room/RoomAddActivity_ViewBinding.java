/*
 * Sets RoomAddActivity's rvIcon to the view with id rv_room, failing if that view is missing or is
 * not a RecyclerView. unbind clears the field, and calling unbind a second time throws
 * IllegalStateException.
 */
package com.dradafen.iot.view.room;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class RoomAddActivity_ViewBinding implements Unbinder {
  private RoomAddActivity target;

  public RoomAddActivity_ViewBinding(RoomAddActivity target, View source) {
    this.target = target;

    target.rvIcon = Utils.findRequiredViewAsType(source, R.id.rv_room, "field 'rvIcon'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RoomAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvIcon = null;
  }
}
