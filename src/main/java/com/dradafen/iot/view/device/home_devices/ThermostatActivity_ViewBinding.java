/*
 * Connects ThermostatActivity's widget fields to views found by id under a source view, and routes
 * clicks on eight of those views to onViewClicked. Each lookup goes through ButterKnife's Utils,
 * which throws if a required view is missing or of the wrong type and names the field in the
 * message. The eight clickable views are also kept in this object so unbind can detach their
 * listeners. unbind works once: it clears the target reference and every bound field, and a second
 * call throws.
 */
package com.dradafen.iot.view.device.home_devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.ImpMultiStateItem;
import com.dradafen.iot.ui.item.ImpStateItem;

public class ThermostatActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value afterwards marks the binding as already released.
   */
  private ThermostatActivity target;

  /**
   * Held only so unbind can remove the click listener from each clickable view.
   */
  private View tbSettingView;
  private View ivAddView;
  private View ivSubtractView;
  private View impOnoffView;
  private View impModeView;
  private View impSpeedView;
  private View impChildLockView;
  private View impClockView;

  /**
   * Runs the lookups in field order, so a missing view stops binding partway with an exception.
   */
  public ThermostatActivity_ViewBinding(ThermostatActivity target, View source) {
    this.target = target;

    // Views without handlers are found and cast in one call.
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
    View view;
    // Clickable views are found once, then cast and stored both on the activity and here, so their
    // listener can be removed later.
    view = Utils.findRequiredView(source, R.id.tb_setting, "field 'mTbSetting' and method 'onViewClicked'");
    target.mTbSetting = Utils.castView(view, R.id.tb_setting, "field 'mTbSetting'", ImageView.class);
    tbSettingView = view;
    // ButterKnife's debouncing listener sits in front of onViewClicked, which adds its own 300 ms
    // per-id check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards to the same handler, which branches on the view id.
        target.onViewClicked(v);
      }
    });
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mRlState = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'mRlState'", RelativeLayout.class);
    target.mTvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'mTvTemperature'", TextView.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
    target.mTvTemperatureRoom = Utils.findRequiredViewAsType(source, R.id.tv_temperature_room, "field 'mTvTemperatureRoom'", TextView.class);
    target.mViewMode = Utils.findRequiredViewAsType(source, R.id.view_mode, "field 'mViewMode'", ImpMultiStateItem.class);
    target.mViewSpeed = Utils.findRequiredViewAsType(source, R.id.view_speed, "field 'mViewSpeed'", ImpMultiStateItem.class);
    target.mViewChildLock = Utils.findRequiredViewAsType(source, R.id.view_child_lock, "field 'mViewChildLock'", ImpMultiStateItem.class);
    // The add button goes through the same find, cast, store and listen steps; the other clickable
    // views repeat them.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onViewClicked'");
    target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_subtract, "field 'mIvSubtract' and method 'onViewClicked'");
    target.mIvSubtract = Utils.castView(view, R.id.iv_subtract, "field 'mIvSubtract'", ImageView.class);
    ivSubtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
    target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
    impOnoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'mImpMode' and method 'onViewClicked'");
    target.mImpMode = Utils.castView(view, R.id.imp_mode, "field 'mImpMode'", ImpStateItem.class);
    impModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_speed, "field 'mImpSpeed' and method 'onViewClicked'");
    target.mImpSpeed = Utils.castView(view, R.id.imp_speed, "field 'mImpSpeed'", ImpStateItem.class);
    impSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_child_lock, "field 'mImpChildLock' and method 'onViewClicked'");
    target.mImpChildLock = Utils.castView(view, R.id.imp_child_lock, "field 'mImpChildLock'", ImpStateItem.class);
    impChildLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_clock, "field 'mImpClock' and method 'onViewClicked'");
    target.mImpClock = Utils.castView(view, R.id.imp_clock, "field 'mImpClock'", ImpStateItem.class);
    impClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two layout containers are bound last; the activity swaps the background on mLlBg.
    target.mLlMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'mLlMode'", LinearLayout.class);
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ThermostatActivity target = this.target;
    // Reading the target first and failing on null makes a second unbind throw rather than pass
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared.
    this.target = null;

    // Nulling the fields lets the activity drop its view references; any later use of them throws
    // a NullPointerException.
    target.mTbTitle = null;
    target.mTbSetting = null;
    target.mIvIcon = null;
    target.mTvHint = null;
    target.mTvState = null;
    target.mRlState = null;
    target.mTvTemperature = null;
    target.mTvUnit = null;
    target.mTvTemperatureRoom = null;
    target.mViewMode = null;
    target.mViewSpeed = null;
    target.mViewChildLock = null;
    target.mIvAdd = null;
    target.mSeekBar = null;
    target.mIvSubtract = null;
    target.mImpOnoff = null;
    target.mImpMode = null;
    target.mImpSpeed = null;
    target.mImpChildLock = null;
    target.mImpClock = null;
    target.mLlMode = null;
    target.mLlBg = null;

    // Listeners are removed from the views kept here, so those views no longer hold handlers that
    // point back to the activity.
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivSubtractView.setOnClickListener(null);
    ivSubtractView = null;
    impOnoffView.setOnClickListener(null);
    impOnoffView = null;
    impModeView.setOnClickListener(null);
    impModeView = null;
    impSpeedView.setOnClickListener(null);
    impSpeedView = null;
    impChildLockView.setOnClickListener(null);
    impChildLockView = null;
    impClockView.setOnClickListener(null);
    impClockView = null;
  }
}
