/*
 * Binds SelectRouterActivity's router RecyclerView from its layout and clears it again on unbind.
 * The lookup is required, so binding throws if the layout has no rv_routers view, and calling
 * unbind twice throws as well.
 */
package com.dradafen.iot.view.addDevice.ap;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SelectRouterActivity_ViewBinding implements Unbinder {
  private SelectRouterActivity target;

  @UiThread
  public SelectRouterActivity_ViewBinding(SelectRouterActivity target) {
    // Without an explicit source view, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRouterActivity_ViewBinding(SelectRouterActivity target, View source) {
    this.target = target;

    target.mRvRouters = Utils.findRequiredViewAsType(source, R.id.rv_routers, "field 'mRvRouters'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRouterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvRouters = null;
  }
}
