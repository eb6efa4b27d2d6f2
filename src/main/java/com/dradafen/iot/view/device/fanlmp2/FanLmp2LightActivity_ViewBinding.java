/*
 * Connects FanLmp2LightActivity's fields to the views in its layout and routes clicks to it. The
 * constructor finds each required view by id, casts it to the field's type, and gives the on/off
 * icon and the setting button DebouncingOnClickListeners that call onViewClicked. unbind reverses
 * this once: it clears the activity's view fields and both listeners, and a second call throws
 * IllegalStateException.
 */
package com.dradafen.iot.view.device.fanlmp2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class FanLmp2LightActivity_ViewBinding implements Unbinder {
  private FanLmp2LightActivity target;

  /**
   * Held apart from target.mIvLightOnoff so unbind can still detach the listener after clearing
   * that field.
   */
  private View lightOnoffView;

  /**
   * The setting button has no field on the activity, so this is the only reference unbind can use
   * to detach its listener.
   */
  private View settingView;

  public FanLmp2LightActivity_ViewBinding(final FanLmp2LightActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.mRlLightState = Utils.findRequiredViewAsType(source, R.id.rl_light_state, "field 'mRlLightState'", RelativeLayout.class);
    // The message names both the field and the click method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.iv_light_onoff, "field 'mIvLightOnoff' and method 'onViewClicked'");
    target.mIvLightOnoff = Utils.castView(view, R.id.iv_light_onoff, "field 'mIvLightOnoff'", ImageView.class);
    lightOnoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'mRlLight'", RelativeLayout.class);
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'mSbBrightness'", SeekBar.class);
    target.mSbCct = Utils.findRequiredViewAsType(source, R.id.sb_cct, "field 'mSbCct'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FanLmp2LightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a later unbind call fails the null check above.
    this.target = null;

    target.tbTitle = null;
    target.llBg = null;
    target.mRlLightState = null;
    target.mIvLightOnoff = null;
    target.mRlLight = null;
    target.mSbBrightness = null;
    target.mSbCct = null;

    lightOnoffView.setOnClickListener(null);
    lightOnoffView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
