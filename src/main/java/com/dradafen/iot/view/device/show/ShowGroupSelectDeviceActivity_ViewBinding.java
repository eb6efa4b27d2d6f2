/*
 * Wires ShowGroupSelectDeviceActivity's view fields from a root view and routes clicks on the save
 * menu and the select-all view to its onViewClicked. unbind releases all of these again.
 */
package com.dradafen.iot.view.device.show;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class ShowGroupSelectDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binder as used up.
   */
  private ShowGroupSelectDeviceActivity target;

  private View tbMenuView;

  private View selectAllView;

  public ShowGroupSelectDeviceActivity_ViewBinding(final ShowGroupSelectDeviceActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so the
    // layout must contain all five ids.
    target.ssiName = Utils.findRequiredViewAsType(source, R.id.ssi_name, "field 'ssiName'", DeviceSettingItem.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    View view;
    // The two clickable views are also kept in this binder's own fields, so unbind can detach
    // their listeners.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onViewClicked'");
    target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    tbMenuView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous click has
    // been processed, then calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all, "field 'mItemSelectAll' and method 'onViewClicked'");
    target.mItemSelectAll = Utils.castView(view, R.id.select_all, "field 'mItemSelectAll'", TextView.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShowGroupSelectDeviceActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssiName = null;
    target.tvHint = null;
    target.rvDevice = null;
    target.tbMenu = null;
    target.mItemSelectAll = null;

    // Listeners are removed so the views no longer hold the activity.
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
  }
}
