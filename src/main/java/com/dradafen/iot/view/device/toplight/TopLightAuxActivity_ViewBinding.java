/*
 * Looks up the views of a top-light screen inside a source view and stores them in the target
 * activity's fields. It then routes clicks on the on/off, mode, timer, ambient-switch and settings
 * views to the target's single onViewClicked handler. The constructor needs a source that already
 * contains every listed id. unbind reverses the work by clearing the fields and detaching the five
 * click listeners, and it may be called only once per instance.
 */
package com.dradafen.iot.view.device.toplight;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.BrightnessSeekBar;
import com.dradafen.iot.ui.CCTSeekBar;
import com.dradafen.iot.ui.item.ImpStateItem;

public class TopLightAuxActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as its "already cleared"
   * marker.
   */
  private TopLightAuxActivity target;

  /**
   * The five ...ViewSource fields keep the views that carry click listeners, so unbind can detach
   * them later. Each listener captures target, so leaving them attached would keep the activity
   * reachable from its views.
   */
  private View impOnoffViewSource;

  private View impModeViewSource;

  private View impTimerViewSource;

  private View ambientOnoffViewSource;

  private View settingViewSource;

  public TopLightAuxActivity_ViewBinding(final TopLightAuxActivity target, View source) {
    this.target = target;

    // Each required lookup fails at once if the id is missing from source or the view has another
    // type. A layout change that drops or retypes one of these ids therefore breaks screen
    // creation instead of leaving a null field.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    View viewImpOnoff = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
    target.mImpOnoff = Utils.castView(viewImpOnoff, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
    impOnoffViewSource = viewImpOnoff;
    // DebouncingOnClickListener drops a click that follows another too quickly. All five listeners
    // call the same target.onViewClicked, which must tell the clicks apart by view id.
    viewImpOnoff.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View viewImpMode = Utils.findRequiredView(source, R.id.imp_mode, "field 'mImpMode' and method 'onViewClicked'");
    target.mImpMode = Utils.castView(viewImpMode, R.id.imp_mode, "field 'mImpMode'", ImpStateItem.class);
    impModeViewSource = viewImpMode;
    viewImpMode.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View viewImpTimer = Utils.findRequiredView(source, R.id.imp_timer, "field 'mImpTimer' and method 'onViewClicked'");
    target.mImpTimer = Utils.castView(viewImpTimer, R.id.imp_timer, "field 'mImpTimer'", ImpStateItem.class);
    impTimerViewSource = viewImpTimer;
    viewImpTimer.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mTvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'mTvBrightness'", TextView.class);
    target.mRlLightState = Utils.findRequiredViewAsType(source, R.id.rl_light_state, "field 'mRlLightState'", RelativeLayout.class);
    target.mTvOffState = Utils.findRequiredViewAsType(source, R.id.tv_off_state, "field 'mTvOffState'", TextView.class);
    target.mRlOffState = Utils.findRequiredViewAsType(source, R.id.rl_off_state, "field 'mRlOffState'", RelativeLayout.class);
    target.mSbCct = Utils.findRequiredViewAsType(source, R.id.sb_cct, "field 'mSbCct'", CCTSeekBar.class);
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'mSbBrightness'", BrightnessSeekBar.class);
    target.mSbBrightnessNight = Utils.findRequiredViewAsType(source, R.id.sb_brightness_night, "field 'mSbBrightnessNight'", BrightnessSeekBar.class);
    target.mRlDeviceOffline = Utils.findRequiredViewAsType(source, R.id.rl_device_offline, "field 'mRlDeviceOffline'", RelativeLayout.class);
    target.mTvCct = Utils.findRequiredViewAsType(source, R.id.tv_cct, "field 'mTvCct'", TextView.class);
    target.mTvNightMode = Utils.findRequiredViewAsType(source, R.id.tv_night_mode, "field 'mTvNightMode'", TextView.class);
    target.mTvAmbient = Utils.findRequiredViewAsType(source, R.id.tv_ambient, "field 'mTvAmbient'", TextView.class);
    // The view with id item_ambient_onoff is stored as an ImageView, so the layout must use an
    // ImageView or a subclass of it for that id.
    View viewAmbientOnoff = Utils.findRequiredView(source, R.id.item_ambient_onoff, "field 'mIvAmbientOnoff' and method 'onViewClicked'");
    target.mIvAmbientOnoff = Utils.castView(viewAmbientOnoff, R.id.item_ambient_onoff, "field 'mIvAmbientOnoff'", ImageView.class);
    ambientOnoffViewSource = viewAmbientOnoff;
    viewAmbientOnoff.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mRlNightLight = Utils.findRequiredViewAsType(source, R.id.rl_night_light, "field 'mRlNightLight'", RelativeLayout.class);
    target.mIvOffState = Utils.findRequiredViewAsType(source, R.id.iv_off_state, "field 'mIvOffState'", ImageView.class);
    // The settings button is wired for clicks only; no field of target holds it.
    View viewTbSetting = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    settingViewSource = viewTbSetting;
    viewTbSetting.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field before anything else makes a second call throw
    // instead of repeating the work on a cleared target.
    TopLightAuxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.llBg = null;
    target.mImpOnoff = null;
    target.mImpMode = null;
    target.mImpTimer = null;
    target.mTvBrightness = null;
    target.mRlLightState = null;
    target.mTvOffState = null;
    target.mRlOffState = null;
    target.mSbCct = null;
    target.mSbBrightness = null;
    target.mSbBrightnessNight = null;
    target.mRlDeviceOffline = null;
    target.mTvCct = null;
    target.mTvNightMode = null;
    target.mTvAmbient = null;
    target.mIvAmbientOnoff = null;
    target.mRlNightLight = null;
    target.mIvOffState = null;

    // Each source field is non-null here because the constructor assigned all five, and this point
    // is reached only on the first unbind.
    impOnoffViewSource.setOnClickListener(null);
    impOnoffViewSource = null;
    impModeViewSource.setOnClickListener(null);
    impModeViewSource = null;
    impTimerViewSource.setOnClickListener(null);
    impTimerViewSource = null;
    ambientOnoffViewSource.setOnClickListener(null);
    ambientOnoffViewSource = null;
    settingViewSource.setOnClickListener(null);
    settingViewSource = null;
  }
}
