/*
 * Wires FanLmp2Activity to its layout. The constructor finds each required view by id, casts it
 * and assigns it to the activity's field. For the eight clickable ids it attaches a
 * DebouncingOnClickListener that forwards to onViewClicked. References to those eight views are
 * kept so that unbind can remove their listeners after clearing the fields. unbind works once; a
 * second call throws.
 */
package com.dradafen.iot.view.device.fanlmp2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class FanLmp2Activity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private FanLmp2Activity target;

  /**
   * Each of these view fields is kept only so unbind can detach its click listener.
   */
  private View fanOnoffView;

  private View forwardView;

  private View reverseView;

  private View impOnoffView;

  private View impRestView;

  private View impModeView;

  private View impTimerView;

  private View settingView;

  /**
   * A missing id makes findRequiredView fail. The quoted description names the field or method for
   * that error message.
   */
  public FanLmp2Activity_ViewBinding(final FanLmp2Activity target, View source) {
    this.target = target;

    View view;
    // Plain fields are found and cast in one call.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.mTvGear = Utils.findRequiredViewAsType(source, R.id.tv_gear, "field 'mTvGear'", TextView.class);
    target.mTvGearDesp = Utils.findRequiredViewAsType(source, R.id.tv_gear_desp, "field 'mTvGearDesp'", TextView.class);
    target.mIvOffState = Utils.findRequiredViewAsType(source, R.id.iv_off_state, "field 'mIvOffState'", ImageView.class);
    target.mTvOffState = Utils.findRequiredViewAsType(source, R.id.tv_off_state, "field 'mTvOffState'", TextView.class);
    target.mRlOfflineState = Utils.findRequiredViewAsType(source, R.id.rl_offline_state, "field 'mRlOfflineState'", RelativeLayout.class);
    target.mRlLightState = Utils.findRequiredViewAsType(source, R.id.rl_light_state, "field 'mRlLightState'", RelativeLayout.class);
    // Clickable views are found once, then cast for the field, kept for unbind, and given a
    // listener. The debouncing listener passes only the first of rapid repeated taps to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_fan_onoff, "field 'mIvFanOnoff' and method 'onViewClicked'");
    target.mIvFanOnoff = Utils.castView(view, R.id.iv_fan_onoff, "field 'mIvFanOnoff'", ImageView.class);
    fanOnoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlFan = Utils.findRequiredViewAsType(source, R.id.rl_fan, "field 'mRlFan'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forward, "field 'mTvForward' and method 'onViewClicked'");
    target.mTvForward = Utils.castView(view, R.id.tv_forward, "field 'mTvForward'", TextView.class);
    forwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reverse, "field 'mTvReverse' and method 'onViewClicked'");
    target.mTvReverse = Utils.castView(view, R.id.tv_reverse, "field 'mTvReverse'", TextView.class);
    reverseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlReverse = Utils.findRequiredViewAsType(source, R.id.rl_reverse, "field 'mRlReverse'", RelativeLayout.class);
    // The rl_gear id is bound as a LinearLayout to mllGear, whose children FanLmp2Activity treats
    // as gear TextViews.
    target.mllGear = Utils.findRequiredViewAsType(source, R.id.rl_gear, "field 'mllGear'", LinearLayout.class);
    target.mRlDeviceOffline = Utils.findRequiredViewAsType(source, R.id.rl_device_offline, "field 'mRlDeviceOffline'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
    target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
    impOnoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_rest, "field 'mImpLight' and method 'onViewClicked'");
    target.mImpLight = Utils.castView(view, R.id.imp_rest, "field 'mImpLight'", ImpStateItem.class);
    impRestView = view;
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
    target.mLlMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'mLlMode'", LinearLayout.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    target.mTvFanOff = Utils.findRequiredViewAsType(source, R.id.tv_fan_off, "field 'mTvFanOff'", TextView.class);
    target.mTvFan = Utils.findRequiredViewAsType(source, R.id.tv_fan, "field 'mTvFan'", TextView.class);
    target.mTvErrorState = Utils.findRequiredViewAsType(source, R.id.tv_error_state, "field 'mTvErrorState'", TextView.class);
    target.mRlErrorState = Utils.findRequiredViewAsType(source, R.id.rl_error_state, "field 'mRlErrorState'", RelativeLayout.class);
    target.mTvErrorContent = Utils.findRequiredViewAsType(source, R.id.tv_error_content, "field 'mTvErrorContent'", TextView.class);
    target.mRlDeviceError = Utils.findRequiredViewAsType(source, R.id.rl_device_error, "field 'mRlDeviceError'", RelativeLayout.class);
    // tb_setting has a click handler only, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the activity's view fields first, so it no longer holds the views, and then detaches
   * every listener added in the constructor.
   */
  @Override
  public void unbind() {
    FanLmp2Activity target = this.target;
    // Guards against a second call; target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.llBg = null;
    target.mTvGear = null;
    target.mTvGearDesp = null;
    target.mIvOffState = null;
    target.mTvOffState = null;
    target.mRlOfflineState = null;
    target.mRlLightState = null;
    target.mIvFanOnoff = null;
    target.mRlFan = null;
    target.mTvForward = null;
    target.mTvReverse = null;
    target.mRlReverse = null;
    target.mllGear = null;
    target.mRlDeviceOffline = null;
    target.mImpOnoff = null;
    target.mImpLight = null;
    target.mImpMode = null;
    target.mImpTimer = null;
    target.mLlMode = null;
    target.mRlBottom = null;
    target.mTvFanOff = null;
    target.mTvFan = null;
    target.mTvErrorState = null;
    target.mRlErrorState = null;
    target.mTvErrorContent = null;
    target.mRlDeviceError = null;

    // Removing each listener drops the reference to the activity held by the anonymous class.
    fanOnoffView.setOnClickListener(null);
    fanOnoffView = null;
    forwardView.setOnClickListener(null);
    forwardView = null;
    reverseView.setOnClickListener(null);
    reverseView = null;
    impOnoffView.setOnClickListener(null);
    impOnoffView = null;
    impRestView.setOnClickListener(null);
    impRestView = null;
    impModeView.setOnClickListener(null);
    impModeView = null;
    impTimerView.setOnClickListener(null);
    impTimerView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
