/*
 * Wires UserMessageActivity to its layout: the constructor finds the pager, tab bar and settings
 * icon and connects the icon's clicks to onViewClicked, and unbind clears these fields and removes
 * the click listener.
 */
package com.dradafen.iot.view.message;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.tabLayout.TabLayout;

public class UserMessageActivity_ViewBinding implements Unbinder {
  private UserMessageActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's field is nulled.
   */
  private View tbSettingView;

  public UserMessageActivity_ViewBinding(final UserMessageActivity target, View source) {
    this.target = target;

    View view;
    target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", ViewPager.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", TabLayout.class);
    // The settings view is fetched once as a plain View, for both the listener and the typed
    // field.
    view = Utils.findRequiredView(source, R.id.tb_setting, "field 'mTbSetting' and method 'onViewClicked'");
    target.mTbSetting = Utils.castView(view, R.id.tb_setting, "field 'mTbSetting'", ImageView.class);
    tbSettingView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap opens the settings
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UserMessageActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpView = null;
    target.tabTitle = null;
    target.mTbSetting = null;

    // Removing the listener drops the reference the anonymous listener holds to the activity.
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
