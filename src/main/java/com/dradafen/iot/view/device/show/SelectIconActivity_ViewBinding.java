/*
 * Connects SelectIconActivity to its layout. The constructor looks up the icon RecyclerView and
 * the menu view, failing if either is missing. It sends debounced menu clicks to onViewClicked.
 * unbind clears the field and the listener and works once.
 */
package com.dradafen.iot.view.device.show;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class SelectIconActivity_ViewBinding implements Unbinder {
  private SelectIconActivity target;

  private View menuView;

  public SelectIconActivity_ViewBinding(SelectIconActivity target, View source) {
    this.target = target;

    View view;
    target.rvIcon = Utils.findRequiredViewAsType(source, R.id.rv_icon, "field 'rvIcon'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectIconActivity target = this.target;
    // target is set to null just below, so a second unbind call ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvIcon = null;

    menuView.setOnClickListener(null);
    menuView = null;
  }
}
