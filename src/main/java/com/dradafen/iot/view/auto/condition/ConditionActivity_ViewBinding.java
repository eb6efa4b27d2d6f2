/*
 * Wires ConditionActivity's tab layout and view pager fields to their views in the given source,
 * and clears them again on unbind.
 */
package com.dradafen.iot.view.auto.condition;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.tabLayout.TabLayout;

public class ConditionActivity_ViewBinding implements Unbinder {
  private ConditionActivity target;

  public ConditionActivity_ViewBinding(ConditionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain both views.
    target.tabRoom = Utils.findRequiredViewAsType(source, R.id.tab_room, "field 'tabRoom'", TabLayout.class);
    target.vpDevice = Utils.findRequiredViewAsType(source, R.id.vp_device, "field 'vpDevice'", ScrollViewpager.class);
  }

  @Override
  public void unbind() {
    ConditionActivity target = this.target;
    // unbind can run only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabRoom = null;
    target.vpDevice = null;
  }
}
