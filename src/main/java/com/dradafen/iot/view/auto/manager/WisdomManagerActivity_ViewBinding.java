/*
 * Connects WisdomManagerActivity's fields to views in the inflated layout and sends clicks on the
 * tb_menu view to the activity's onClick. Each required view is looked up by id and cast, and the
 * binding fails with a message naming the field if a view is missing or of the wrong type. unbind
 * reverses all of this.
 */
package com.dradafen.iot.view.auto.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class WisdomManagerActivity_ViewBinding implements Unbinder {
  private WisdomManagerActivity target;

  /**
   * The tb_menu view is kept here so unbind can detach its click listener.
   */
  private View view0;

  public WisdomManagerActivity_ViewBinding(final WisdomManagerActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_room, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onClick'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    view0 = view;
    // The debouncing listener ignores rapid repeated taps, so a quick double tap should not run
    // the save-and-finish action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mTbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'mTbBack'", ImageView.class);
    target.mTbLeftMenu = Utils.findRequiredViewAsType(source, R.id.tb_left_menu, "field 'mTbLeftMenu'", TextView.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
    target.mTvMyRoom = Utils.findRequiredViewAsType(source, R.id.tv_my_room, "field 'mTvMyRoom'", TextView.class);
  }

  /**
   * A second call throws because the target has already been set to null. Clearing the fields and
   * the listener drops the references to the activity's views.
   */
  @Override
  public void unbind() {
    WisdomManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mTbMenu = null;
    target.mTbBack = null;
    target.mTbLeftMenu = null;
    target.mRlEmpty = null;
    target.mTvMyRoom = null;

    view0.setOnClickListener(null);
    view0 = null;
  }
}
