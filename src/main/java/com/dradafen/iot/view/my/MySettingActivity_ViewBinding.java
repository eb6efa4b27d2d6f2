/*
 * Binds MySettingActivity's two SettingItem fields and routes clicks from them and from the logout
 * button to onViewClicked. Each clickable view is also kept here so that unbind can detach its
 * listener. The logout button has no field on the activity. unbind may be called only once.
 */
package com.dradafen.iot.view.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.SettingItem;

public class MySettingActivity_ViewBinding implements Unbinder {
  private MySettingActivity target;

  private View aboutView;

  private View userCacheView;

  private View logoutView;

  public MySettingActivity_ViewBinding(final MySettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.si_about, "field 'si_about' and method 'onViewClicked'");
    target.si_about = Utils.castView(view, R.id.si_about, "field 'si_about'", SettingItem.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_user_cache, "field 'si_user_cache' and method 'onViewClicked'");
    target.si_user_cache = Utils.castView(view, R.id.si_user_cache, "field 'si_user_cache'", SettingItem.class);
    userCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is attached for bt_logout; the activity tells it apart by id in
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.bt_logout, "method 'onViewClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MySettingActivity target = this.target;
    // Throws on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.si_about = null;
    target.si_user_cache = null;

    // Detaching the listeners stops clicks from reaching an activity whose fields are already
    // null.
    aboutView.setOnClickListener(null);
    aboutView = null;
    userCacheView.setOnClickListener(null);
    userCacheView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
