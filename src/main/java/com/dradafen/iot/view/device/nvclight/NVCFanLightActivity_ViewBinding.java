/*
 * Binds NVCFanLightActivity to its inflated layout. The constructor looks up each required view,
 * casts it and stores it in the activity's field. For clickable views it also keeps the view
 * locally and attaches a listener that forwards to onViewClicked or, for the fan gear and
 * direction rows, to onViewClicked2. unbind reverses this by clearing the activity fields and
 * detaching every listener. unbind may be called only once.
 */
package com.dradafen.iot.view.device.nvclight;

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
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.ui.item.ImpStateMiddleItem;

public class NVCFanLightActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; it is set to null on unbind, which marks the
   * binding as used up.
   */
  private NVCFanLightActivity target;

  /**
   * These eight views are kept only so unbind can remove their click listeners; the settings
   * button among them has no activity field.
   */
  private View viewImpMode;

  private View viewImpOnoff;

  private View viewImpClock;

  private View viewIvMain;

  private View viewIvAux;

  private View viewSsiFanGear;

  private View viewSsiReversal;

  private View viewTbSetting;

  public NVCFanLightActivity_ViewBinding(NVCFanLightActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has another type. The
    // quoted text names the field in that error.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
    target.sbTemp = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'sbTemp'", SeekBar.class);
    target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbBrightness'", SeekBar.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'impMode' and method 'onViewClicked'");
    target.impMode = Utils.castView(view, R.id.imp_mode, "field 'impMode'", ImpStateMiddleItem.class);
    viewImpMode = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before the call reaches
    // onViewClicked, which then applies its own 300 ms same-id check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
    target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpStateMiddleItem.class);
    viewImpOnoff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_clock, "field 'mImpClock' and method 'onViewClicked'");
    target.mImpClock = Utils.castView(view, R.id.imp_clock, "field 'mImpClock'", ImpStateMiddleItem.class);
    viewImpClock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ptvTemp = Utils.findRequiredViewAsType(source, R.id.ptv_temp, "field 'ptvTemp'", TextView.class);
    target.ptvLight = Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'ptvLight'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.mRlState = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'mRlState'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_main, "field 'mIvMain' and method 'onViewClicked'");
    target.mIvMain = Utils.castView(view, R.id.iv_main, "field 'mIvMain'", ImageView.class);
    viewIvMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_aux, "field 'mIvAux' and method 'onViewClicked'");
    target.mIvAux = Utils.castView(view, R.id.iv_aux, "field 'mIvAux'", ImageView.class);
    viewIvAux = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlAux = Utils.findRequiredViewAsType(source, R.id.ll_aux, "field 'mLlAux'", LinearLayout.class);
    // Fan gear and fan direction rows route to onViewClicked2, which opens their choice dialogs
    // instead of sending a command at once.
    view = Utils.findRequiredView(source, R.id.ssi_fan_gear, "field 'mSsiFanGear' and method 'onViewClicked2'");
    target.mSsiFanGear = Utils.castView(view, R.id.ssi_fan_gear, "field 'mSsiFanGear'", DeviceSettingItem.class);
    viewSsiFanGear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_reversal, "field 'mSsiReversal' and method 'onViewClicked2'");
    target.mSsiReversal = Utils.castView(view, R.id.ssi_reversal, "field 'mSsiReversal'", DeviceSettingItem.class);
    viewSsiReversal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    // The natural wind row gets no click listener here; the activity attaches its toggle listener
    // itself in initListeners.
    target.mSsiNatureWind = Utils.findRequiredViewAsType(source, R.id.ssi_nature_wind, "field 'mSsiNatureWind'", DeviceSettingItem.class);
    // findRequiredView is used without a cast because the divider field is a plain View.
    target.mViewCloseDivider = Utils.findRequiredView(source, R.id.view_close_divider, "field 'mViewCloseDivider'");
    target.mLlOpen = Utils.findRequiredViewAsType(source, R.id.ll_open, "field 'mLlOpen'", LinearLayout.class);
    // The settings button is bound only for clicks; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    viewTbSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NVCFanLightActivity target = this.target;
    // A second unbind fails fast instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field references are dropped first so the activity no longer holds views; the listener
    // removal below works only on this binding's own view references.
    target.tbTitle = null;
    target.ivIcon = null;
    target.llMode = null;
    target.sbTemp = null;
    target.sbBrightness = null;
    target.llBg = null;
    target.impMode = null;
    target.impOnoff = null;
    target.mImpClock = null;
    target.ptvTemp = null;
    target.ptvLight = null;
    target.tvState = null;
    target.tvHint = null;
    target.mRlState = null;
    target.mIvMain = null;
    target.mIvAux = null;
    target.mLlAux = null;
    target.mSsiFanGear = null;
    target.mSsiReversal = null;
    target.mSsiNatureWind = null;
    target.mViewCloseDivider = null;
    target.mLlOpen = null;

    viewImpMode.setOnClickListener(null);
    viewImpMode = null;
    viewImpOnoff.setOnClickListener(null);
    viewImpOnoff = null;
    viewImpClock.setOnClickListener(null);
    viewImpClock = null;
    viewIvMain.setOnClickListener(null);
    viewIvMain = null;
    viewIvAux.setOnClickListener(null);
    viewIvAux = null;
    viewSsiFanGear.setOnClickListener(null);
    viewSsiFanGear = null;
    viewSsiReversal.setOnClickListener(null);
    viewSsiReversal = null;
    viewTbSetting.setOnClickListener(null);
    viewTbSetting = null;
  }
}
