/*
 * Connects SelectDataActivity's fields and click handlers to the inflated layout, and disconnects
 * them on unbind. The constructor looks up three views by id and sets two debounced click
 * listeners: item_select calls onViewClicked and tb_menu calls onNextViewClicked. unbind clears
 * those fields and listeners and may run only once.
 */
package com.dradafen.iot.view.device.settings.selectDevice;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.tabLayout.TabLayout;

public class SelectDataActivity_ViewBinding implements Unbinder {
  private SelectDataActivity target;

  private View itemSelectView;

  private View tbMenuView;

  public SelectDataActivity_ViewBinding(final SelectDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if item_select is missing from the layout; the quoted text goes into
    // the error message.
    view = Utils.findRequiredView(source, R.id.item_select, "field 'mItemSelect' and method 'onViewClicked'");
    target.mItemSelect = Utils.castView(view, R.id.item_select, "field 'mItemSelect'", ImageView.class);
    itemSelectView = view;
    // The debounced listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {

        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
    });
    target.tabRoom = Utils.findRequiredViewAsType(source, R.id.tab_room, "field 'tabRoom'", TabLayout.class);
    target.vpDevice = Utils.findRequiredViewAsType(source, R.id.vp_device, "field 'vpDevice'", ScrollViewpager.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onNextViewClicked'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

        @Override
        public void doClick(View p0) {
          target.onNextViewClicked();
        }
    });
  }

  @Override
  public void unbind() {
    SelectDataActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemSelect = null;
    target.tabRoom = null;
    target.vpDevice = null;

    itemSelectView.setOnClickListener(null);
    itemSelectView = null;
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
