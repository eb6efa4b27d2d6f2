/*
 * Connects MyFragment's layout to its fields and click handlers. The constructor finds each
 * required view by id, casts it into the matching fragment field and keeps its own reference. It
 * then attaches a debouncing listener that forwards the click to the fragment. unbind reverses all
 * of this, and MyFragment calls it from onDestroyView through the Unbinder it holds.
 */
package com.dradafen.iot.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.SettingItem;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the already-unbound flag.
   */
  private MyFragment target;

  /**
   * Each stored View exists so unbind can remove the listener attached to it. This includes
   * si_home and view_top, which have no field on MyFragment.
   */
  private View ivUserIconView;

  private View siSafeView;

  private View siUpdateView;

  private View siFeedbackView;

  private View siAboutView;

  private View siMessageView;

  private View siShareView;

  private View mSiThirdServiceView;

  private View mSiEzView;

  private View mSiSettingsView;

  private View siHomeView;

  private View viewTopView;

  /**
   * source is the inflated root view. findRequiredView fails with an exception when an id is
   * absent, and the description string naming the field and method goes into that error.
   */
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // A tap on the avatar reaches onViewClicked(View) with the tapped view, whose id picks
    // UserInfoActivity.
    view = Utils.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon' and method 'onViewClicked'");
    target.ivUserIcon = Utils.castView(view, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
    ivUserIconView = view;
    // The anonymous listener captures target, so it keeps the fragment reachable from the view
    // until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvDeviceCount = Utils.findRequiredViewAsType(source, R.id.tv_device_count, "field 'tvDeviceCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.si_safe, "field 'siSafe' and method 'onViewClicked'");
    target.siSafe = Utils.castView(view, R.id.si_safe, "field 'siSafe'", SettingItem.class);
    siSafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // si_update gets the shared click handler like the other setting items.
    view = Utils.findRequiredView(source, R.id.si_update, "field 'siUpdate' and method 'onViewClicked'");
    target.siUpdate = Utils.castView(view, R.id.si_update, "field 'siUpdate'", SettingItem.class);
    siUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_feedback, "field 'siFeedback' and method 'onViewClicked'");
    target.siFeedback = Utils.castView(view, R.id.si_feedback, "field 'siFeedback'", SettingItem.class);
    siFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_about, "field 'siAbout' and method 'onViewClicked'");
    target.siAbout = Utils.castView(view, R.id.si_about, "field 'siAbout'", SettingItem.class);
    siAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_message, "field 'siMessage' and method 'onViewClicked'");
    target.siMessage = Utils.castView(view, R.id.si_message, "field 'siMessage'", SettingItem.class);
    siMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_share, "field 'siShare' and method 'onViewClicked'");
    target.siShare = Utils.castView(view, R.id.si_share, "field 'siShare'", SettingItem.class);
    siShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // si_third_service forwards to the no-argument onViewClicked(), which opens
    // ThirdServiceActivity, so the view is not passed on.
    view = Utils.findRequiredView(source, R.id.si_third_service, "field 'mSiThirdService' and method 'onViewClicked'");
    target.mSiThirdService = Utils.castView(view, R.id.si_third_service, "field 'mSiThirdService'", SettingItem.class);
    mSiThirdServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // si_ez forwards to onViewClicked2, the camera account handler.
    view = Utils.findRequiredView(source, R.id.si_ez, "field 'mSiEz' and method 'onViewClicked2'");
    target.mSiEz = Utils.castView(view, R.id.si_ez, "field 'mSiEz'", SettingItem.class);
    mSiEzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2();
      }
    });
    view = Utils.findRequiredView(source, R.id.si_settings, "field 'mSiSettings' and method 'onViewClicked'");
    target.mSiSettings = Utils.castView(view, R.id.si_settings, "field 'mSiSettings'", SettingItem.class);
    mSiSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // si_home and view_top are looked up only for their clicks, and neither is stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.si_home, "method 'onViewClicked'");
    siHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_top, "method 'onViewClicked'");
    viewTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means any later call stops at the check above.
    this.target = null;

    // The fragment loses its view references here and must not touch these fields until it is
    // bound again.
    target.ivUserIcon = null;
    target.tvUserName = null;
    target.tvDeviceCount = null;
    target.siSafe = null;
    target.siUpdate = null;
    target.siFeedback = null;
    target.siAbout = null;
    target.siMessage = null;
    target.siShare = null;
    target.mSiThirdService = null;
    target.mSiEz = null;
    target.mSiSettings = null;

    // Removing each listener drops the view's reference to the anonymous listener and, through it,
    // to the fragment.
    ivUserIconView.setOnClickListener(null);
    ivUserIconView = null;
    siSafeView.setOnClickListener(null);
    siSafeView = null;
    siUpdateView.setOnClickListener(null);
    siUpdateView = null;
    siFeedbackView.setOnClickListener(null);
    siFeedbackView = null;
    siAboutView.setOnClickListener(null);
    siAboutView = null;
    siMessageView.setOnClickListener(null);
    siMessageView = null;
    siShareView.setOnClickListener(null);
    siShareView = null;
    mSiThirdServiceView.setOnClickListener(null);
    mSiThirdServiceView = null;
    mSiEzView.setOnClickListener(null);
    mSiEzView = null;
    mSiSettingsView.setOnClickListener(null);
    mSiSettingsView = null;
    siHomeView.setOnClickListener(null);
    siHomeView = null;
    viewTopView.setOnClickListener(null);
    viewTopView = null;
  }
}
