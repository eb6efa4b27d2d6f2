/*
 * Looks up the views of the top-light screen inside a source view and assigns them to the
 * activity's fields. Clicks on the on/off, mode, timer and settings views all go to the activity's
 * onViewClicked. unbind clears those fields and detaches the four click listeners, and a second
 * call throws.
 */
package com.dradafen.iot.view.device.toplight;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class TopLightNewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses null here to detect an earlier unbind.
   */
  private TopLightNewActivity target;

  /**
   * These four fields keep the views that carry click listeners so unbind can remove them; each
   * listener captures the activity.
   */
  private View impOnoffViewSource;

  private View impModeViewSource;

  private View impTimerViewSource;

  private View settingViewSource;

  public TopLightNewActivity_ViewBinding(final TopLightNewActivity target, View source) {
    this.target = target;

    // Each required lookup fails at once if source lacks the id or holds a view of another type.
    // As a result, the activity fields read elsewhere are never null after binding.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    // Both sliders are bound as plain SeekBar, the type the activity's listeners and
    // setSeekBarStyle work with.
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'mSbBrightness'", SeekBar.class);
    target.mRlDeviceOffline = Utils.findRequiredViewAsType(source, R.id.rl_device_offline, "field 'mRlDeviceOffline'", RelativeLayout.class);
    View viewImpOnoff = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
    target.mImpOnoff = Utils.castView(viewImpOnoff, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
    impOnoffViewSource = viewImpOnoff;
    // The debouncing listener drops a click that follows another too quickly, so a fast double tap
    // on on/off sends a single toggle command.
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
    target.mTvLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'mTvLight'", TextView.class);
    target.mTvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'mTvBrightness'", TextView.class);
    target.mRlLightState = Utils.findRequiredViewAsType(source, R.id.rl_light_state, "field 'mRlLightState'", RelativeLayout.class);
    target.mTvOffState = Utils.findRequiredViewAsType(source, R.id.tv_off_state, "field 'mTvOffState'", TextView.class);
    target.mRlOffState = Utils.findRequiredViewAsType(source, R.id.rl_off_state, "field 'mRlOffState'", RelativeLayout.class);
    target.mTvCct = Utils.findRequiredViewAsType(source, R.id.tv_cct, "field 'mTvCct'", TextView.class);
    target.mSbCct = Utils.findRequiredViewAsType(source, R.id.sb_cct, "field 'mSbCct'", SeekBar.class);
    target.mIvOffState = Utils.findRequiredViewAsType(source, R.id.iv_off_state, "field 'mIvOffState'", ImageView.class);
    // The settings button is bound only for its click; no field of the activity holds it.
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
    // Taking a local copy and nulling the field first makes any later unbind throw.
    TopLightNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.llBg = null;
    target.mSbBrightness = null;
    target.mRlDeviceOffline = null;
    target.mImpOnoff = null;
    target.mImpMode = null;
    target.mImpTimer = null;
    target.mTvLight = null;
    target.mTvBrightness = null;
    target.mRlLightState = null;
    target.mTvOffState = null;
    target.mRlOffState = null;
    target.mTvCct = null;
    target.mSbCct = null;
    target.mIvOffState = null;

    // All four source fields are non-null here, since the constructor set them and this runs only
    // on the first unbind.
    impOnoffViewSource.setOnClickListener(null);
    impOnoffViewSource = null;
    impModeViewSource.setOnClickListener(null);
    impModeViewSource = null;
    impTimerViewSource.setOnClickListener(null);
    impTimerViewSource = null;
    settingViewSource.setOnClickListener(null);
    settingViewSource = null;
  }
}
