/*
 * Connects SelectDeviceActivity to its layout with ButterKnife. It looks up the select-all image,
 * the room tab bar and the pager into the activity's fields. It routes clicks on the select-all
 * image and the title-bar menu to onViewClicked and onNextViewClicked. unbind reverses this once,
 * clearing the fields and listeners, and throws if called again.
 */
package com.dradafen.iot.view.device.screen.device;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.tabLayout.TabLayout;

public class SelectDeviceActivity_ViewBinding implements Unbinder {
  private SelectDeviceActivity target;

  /**
   * Kept so unbind can detach the select-all click listener.
   */
  private View view2131297174;

  /**
   * Kept so unbind can detach the menu click listener.
   */
  private View view2131297928;

  public SelectDeviceActivity_ViewBinding(SelectDeviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_select, "field 'mItemSelect' and method 'onViewClicked'");
    target.mItemSelect = Utils.castView(view, R.id.item_select, "field 'mItemSelect'", ImageView.class);
    view2131297174 = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tabRoom = Utils.findRequiredViewAsType(source, R.id.tab_room, "field 'tabRoom'", TabLayout.class);
    target.vpDevice = Utils.findRequiredViewAsType(source, R.id.vp_device, "field 'vpDevice'", ScrollViewpager.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onNextViewClicked'");
    view2131297928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemSelect = null;
    target.tabRoom = null;
    target.vpDevice = null;

    view2131297174.setOnClickListener(null);
    view2131297174 = null;
    view2131297928.setOnClickListener(null);
    view2131297928 = null;
  }
}
