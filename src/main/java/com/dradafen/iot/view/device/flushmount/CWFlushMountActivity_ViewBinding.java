/*
 * Connects CWFlushMountActivity to its inflated layout. The constructor finds each view by id in
 * source, casts it, stores it in the activity's field, and attaches click listeners that forward
 * to onViewClicked or tvLightMainButtonClick. Every lookup uses the required variant, so a missing
 * id or a wrong view type throws during construction, naming the field. The clickable views are
 * also kept here so unbind can detach their listeners; unbind may run only once, and a second call
 * throws.
 */
package com.dradafen.iot.view.device.flushmount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.BrightnessSeekBar;
import com.dradafen.iot.ui.CCTSeekBar;
import com.dradafen.iot.ui.item.ImpStateItem;

public class CWFlushMountActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CWFlushMountActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners.
   */
  private View impOnoffView;

  private View impModeView;

  private View impTimerView;

  private View tvLightMainView;

  private View tvLightNightView;

  private View tvLightMainButtonView;

  private View tbSettingView;

  public CWFlushMountActivity_ViewBinding(final CWFlushMountActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in order, and the first missing view stops the constructor with an exception,
    // leaving the fields after it unset.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'mSbBrightness'", BrightnessSeekBar.class);
    target.mSbBrightnessNight = Utils.findRequiredViewAsType(source, R.id.sb_brightness_night, "field 'mSbBrightnessNight'", BrightnessSeekBar.class);
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
    target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
    impOnoffView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset has
    // run, so a quick double tap issues one command rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'mImpMode' and method 'onViewClicked'");
    target.mImpMode = Utils.castView(view, R.id.imp_mode, "field 'mImpMode'", ImpStateItem.class);
    impModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_timer, "field 'mImpTimer' and method 'onViewClicked'");
    target.mImpTimer = Utils.castView(view, R.id.imp_timer, "field 'mImpTimer'", ImpStateItem.class);
    impTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'mTvBrightness'", TextView.class);
    target.mRlLightState = Utils.findRequiredViewAsType(source, R.id.rl_light_state, "field 'mRlLightState'", RelativeLayout.class);
    target.mTvOffState = Utils.findRequiredViewAsType(source, R.id.tv_off_state, "field 'mTvOffState'", TextView.class);
    target.mRlOffState = Utils.findRequiredViewAsType(source, R.id.rl_off_state, "field 'mRlOffState'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_light_main, "field 'mTvLightMain' and method 'onViewClicked'");
    target.mTvLightMain = Utils.castView(view, R.id.tv_light_main, "field 'mTvLightMain'", TextView.class);
    tvLightMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_light_night, "field 'mTvLightNight' and method 'onViewClicked'");
    target.mTvLightNight = Utils.castView(view, R.id.tv_light_night, "field 'mTvLightNight'", TextView.class);
    tvLightNightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlToggleLight = Utils.findRequiredViewAsType(source, R.id.rl_toggle_light, "field 'mRlToggleLight'", LinearLayout.class);
    target.mSbCct = Utils.findRequiredViewAsType(source, R.id.sb_cct, "field 'mSbCct'", CCTSeekBar.class);
    target.mTvCct = Utils.findRequiredViewAsType(source, R.id.tv_cct, "field 'mTvCct'", TextView.class);
    target.mTvLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'mTvLight'", TextView.class);
    target.tv_light_main1 = Utils.findRequiredViewAsType(source, R.id.tv_light_main1, "field 'tv_light_main1'", TextView.class);
    target.light_brightness = Utils.findRequiredViewAsType(source, R.id.light_brightness, "field 'light_brightness'", BrightnessSeekBar.class);
    target.rl_toggle_light1 = Utils.findRequiredViewAsType(source, R.id.rl_toggle_light1, "field 'rl_toggle_light1'", LinearLayout.class);
    // This view routes to tvLightMainButtonClick instead of onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_light_main_button, "field 'tv_light_main_button' and method 'tvLightMainButtonClick'");
    target.tv_light_main_button = Utils.castView(view, R.id.tv_light_main_button, "field 'tv_light_main_button'", TextView.class);
    tvLightMainButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a TextView and throws a descriptive exception
        // otherwise; its result is unused because the handler takes no argument.
        Utils.castParam(p0, "doClick", 0, "tvLightMainButtonClick", 0, TextView.class);
        target.tvLightMainButtonClick();
      }
    });
    target.mRlDeviceOffline = Utils.findRequiredViewAsType(source, R.id.rl_device_offline, "field 'mRlDeviceOffline'", RelativeLayout.class);
    target.ll_mode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'll_mode'", LinearLayout.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    // tb_setting has no field in the activity; only its click is wired, and onViewClicked tells it
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    tbSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CWFlushMountActivity target = this.target;
    // A second unbind finds target already null and stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is set to null so the views can be released while the activity object is
    // still alive.
    target.tbTitle = null;
    target.llBg = null;
    target.mSbBrightness = null;
    target.mSbBrightnessNight = null;
    target.mImpOnoff = null;
    target.mImpMode = null;
    target.mImpTimer = null;
    target.mTvBrightness = null;
    target.mRlLightState = null;
    target.mTvOffState = null;
    target.mRlOffState = null;
    target.mTvLightMain = null;
    target.mTvLightNight = null;
    target.mRlToggleLight = null;
    target.mSbCct = null;
    target.mTvCct = null;
    target.mTvLight = null;
    target.tv_light_main1 = null;
    target.light_brightness = null;
    target.rl_toggle_light1 = null;
    target.tv_light_main_button = null;
    target.mRlDeviceOffline = null;
    target.ll_mode = null;
    target.rl_bottom = null;

    // Listeners are detached because each one holds the final target reference, which would
    // otherwise keep the activity reachable through the views.
    impOnoffView.setOnClickListener(null);
    impOnoffView = null;
    impModeView.setOnClickListener(null);
    impModeView = null;
    impTimerView.setOnClickListener(null);
    impTimerView = null;
    tvLightMainView.setOnClickListener(null);
    tvLightMainView = null;
    tvLightNightView.setOnClickListener(null);
    tvLightNightView = null;
    tvLightMainButtonView.setOnClickListener(null);
    tvLightMainButtonView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
