/*
 * Wires the HomeAddActivity layout to the activity: it looks up views by id, stores them in the
 * activity's fields, and routes clicks on five views to the single onViewClicked method. unbind
 * reverses this by nulling the fields and removing the click listeners, and it may run only once.
 */
package com.dradafen.iot.view.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.SettingItem;

public class HomeAddActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, which is also how a second unbind call is detected.
   */
  private HomeAddActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener; the toolbar menu and back
   * views are kept only for that, as the activity has no field for them.
   */
  private View view7f080287;

  private View view7f080286;

  private View view7f080297;

  private View view7f080a56;

  private View view7f080870;

  /**
   * Each required lookup fails with an exception naming the field or method if the id is missing
   * from the layout, so every view listed here must exist in source.
   */
  public HomeAddActivity_ViewBinding(final HomeAddActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.item_checkLocation, "field 'mItemCheckLocation' and method 'onViewClicked'");
    target.mItemCheckLocation = Utils.castView(view, R.id.item_checkLocation, "field 'mItemCheckLocation'", ImageView.class);
    view7f080287 = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous one is still
    // being handled, which keeps rapid taps from triggering onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_home_location, "field 'mSiHomeLocation' and method 'onViewClicked'");
    target.mSiHomeLocation = Utils.castView(view, R.id.si_home_location, "field 'mSiHomeLocation'", SettingItem.class);
    view7f080286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtHomeName = Utils.findRequiredViewAsType(source, R.id.et_home_name, "field 'mEtHomeName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.si_home_wall_pager, "field 'mSiHomeWallPager' and method 'onViewClicked'");
    target.mSiHomeWallPager = Utils.castView(view, R.id.si_home_wall_pager, "field 'mSiHomeWallPager'", SettingItem.class);
    view7f080297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar menu and back button are bound only for clicks, and onViewClicked tells them
    // apart by id.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    view7f080a56 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
    view7f080870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeAddActivity target = this.target;
    // A second call throws instead of silently doing nothing, because target is null after the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mItemCheckLocation = null;
    target.mSiHomeLocation = null;
    target.mEtHomeName = null;
    target.mSiHomeWallPager = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into a destroyed activity.
    view7f080287.setOnClickListener(null);
    view7f080287 = null;
    view7f080286.setOnClickListener(null);
    view7f080286 = null;
    view7f080297.setOnClickListener(null);
    view7f080297 = null;
    view7f080a56.setOnClickListener(null);
    view7f080a56 = null;
    view7f080870.setOnClickListener(null);
    view7f080870 = null;
  }
}
