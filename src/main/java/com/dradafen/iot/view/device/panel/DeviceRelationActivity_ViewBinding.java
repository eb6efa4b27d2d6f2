/*
 * Wires DeviceRelationActivity to its layout. The constructor assigns the list, name label and
 * delete button to the activity's fields. It also attaches debounced click listeners to the delete
 * button, add row, name row and title menu, and all four forward to onClick. unbind clears those
 * fields and listeners, and a second call throws.
 */
package com.dradafen.iot.view.device.panel;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class DeviceRelationActivity_ViewBinding implements Unbinder {
  private DeviceRelationActivity target;

  private View btnDeleteView;

  private View rlAddView;

  private View rlNameView;

  private View tbMenuView;

  /**
   * Each findRequiredView call throws if its id is missing from the source view, so a layout
   * change shows up at bind time.
   */
  public DeviceRelationActivity_ViewBinding(final DeviceRelationActivity target, View source) {
    this.target = target;

    View view;
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // btn_delete is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add, "method 'onClick'");
    rlAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_name, "method 'onClick'");
    rlNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onClick'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled before the views are cleared, which makes any later unbind call hit the
    // exception.
    DeviceRelationActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvDevice = null;
    target.tvName = null;
    target.btnDelete = null;

    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    rlAddView.setOnClickListener(null);
    rlAddView = null;
    rlNameView.setOnClickListener(null);
    rlNameView = null;
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
