/*
 * Binds the member list of HomeShiftActivity and routes clicks on the toolbar menu to its onClick,
 * which starts the admin-transfer confirmation. The menu view is kept only so unbind can clear its
 * listener. unbind also nulls mRv and throws if run a second time.
 */
package com.dradafen.iot.view.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class HomeShiftActivity_ViewBinding implements Unbinder {
  private HomeShiftActivity target;

  private View tbMenuView;

  public HomeShiftActivity_ViewBinding(final HomeShiftActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source,R.id.rv, "field 'mRv'", RecyclerView.class);
    View view;
    // Throws with this description if the layout lacks tb_menu. No field is set, since the menu is
    // used only for its click.
    view = Utils.findRequiredView(source,R.id.tb_menu, "method 'onClick'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeShiftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;

    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
