/*
 * Binds ShowGroupAddActivity's name item, hint text, device list, save menu and select-all view
 * into its fields. It sends clicks on the three clickable views to onViewClicked through
 * debouncing listeners. unbind undoes this once by nulling the fields and detaching the listeners;
 * a second call throws.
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

public class ShowGroupAddActivity_ViewBinding implements Unbinder {
  private ShowGroupAddActivity target;

  /**
   * Stored so unbind can still detach the listener after the target field is nulled.
   */
  private View ssiNameView;

  private View tbMenuView;

  private View selectAllView;

  public ShowGroupAddActivity_ViewBinding(final ShowGroupAddActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ssi_name, "field 'ssiName' and method 'onViewClicked'");
    target.ssiName = Utils.castView(view, R.id.ssi_name, "field 'ssiName'", DeviceSettingItem.class);
    ssiNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);

      }
    });
    // tvHint and rvDevice are looked up and cast in one step and get no listener.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onViewClicked'");
    target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);

      }
    });
    // select_all is wired to onViewClicked like the other two, even though initViews hides it.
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
    ShowGroupAddActivity target = this.target;
    // Throws on a repeat call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssiName = null;
    target.tvHint = null;
    target.rvDevice = null;
    target.tbMenu = null;
    target.mItemSelectAll = null;

    // Detaching each listener drops its reference to the activity before the stored view is
    // released.
    ssiNameView.setOnClickListener(null);
    ssiNameView = null;
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
  }
}
