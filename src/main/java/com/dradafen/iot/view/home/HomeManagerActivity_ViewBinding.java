/*
 * Binds the list and the toolbar menu text of HomeManagerActivity. Clicks on both the menu and
 * back views go to onViewClicked, which receives the clicked view so the activity can tell them
 * apart by id. unbind clears the fields and listeners, and throws if it is called twice.
 */
package com.dradafen.iot.view.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class HomeManagerActivity_ViewBinding implements Unbinder {
  private HomeManagerActivity target;

  private View tbMenuView;
  private View tbBackView;

  public HomeManagerActivity_ViewBinding(final HomeManagerActivity target, View source) {
    this.target = target;
    target.rv = Utils.findRequiredViewAsType(source,R.id.rv, "field 'rv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source,R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    target.mTbMenu = Utils.castView(view,R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes p0 on, unlike handlers that take no arguments, because onViewClicked switches on
        // the view id.
        target.onViewClicked(p0);
      }
    });
    // The back view is needed only for its click, so no target field is set. Its raw view is kept
    // solely so unbind can remove the listener.
    view = Utils.findRequiredView(source,R.id.tb_back, "method 'onViewClicked'");
    tbBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mTbMenu = null;

    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
    tbBackView.setOnClickListener(null);
    tbBackView = null;
  }
}
