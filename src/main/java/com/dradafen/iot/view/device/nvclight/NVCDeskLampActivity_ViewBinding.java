/*
 * Connects NVCDeskLampActivity's view fields to views in its layout and routes clicks on five
 * views to onViewClicked, then undoes both in unbind. The constructor looks each view up by id,
 * failing if a required view is missing or of the wrong type. It keeps the clickable views in its
 * own fields so unbind can detach their listeners. unbind nulls the activity's fields and the
 * listeners, and it may run only once.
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
import com.dradafen.iot.ui.item.ImpStateMiddleItem;

public class NVCDeskLampActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null and uses that to detect a second
   * call.
   */
  private NVCDeskLampActivity target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View viewOnoff;
  private View viewClock;
  private View viewAuto;
  private View viewNight;
  private View viewSetting;

  public NVCDeskLampActivity_ViewBinding(final NVCDeskLampActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
    target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbBrightness'", SeekBar.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    // Looked up once as a plain View, then cast, so the same instance is both assigned to the
    // field and given the listener; the description text goes into the error raised on failure.
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
    target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpStateMiddleItem.class);
    viewOnoff = view;
    // ButterKnife's debouncing listener filters rapid clicks before onViewClicked applies its own
    // 300 ms check per id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Binds the clock item the same way as the on/off item.
    view = Utils.findRequiredView(source, R.id.imp_clock, "field 'mImpClock' and method 'onViewClicked'");
    target.mImpClock = Utils.castView(view, R.id.imp_clock, "field 'mImpClock'", ImpStateMiddleItem.class);
    viewClock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ptvLight = Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'ptvLight'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.mRlState = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'mRlState'", RelativeLayout.class);
    // Binds the auto item the same way as the on/off item.
    view = Utils.findRequiredView(source, R.id.imp_auto, "field 'mImpAuto' and method 'onViewClicked'");
    target.mImpAuto = Utils.castView(view, R.id.imp_auto, "field 'mImpAuto'", ImpStateMiddleItem.class);
    viewAuto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Binds the night item the same way as the on/off item.
    view = Utils.findRequiredView(source, R.id.imp_night, "field 'mImpNight' and method 'onViewClicked'");
    target.mImpNight = Utils.castView(view, R.id.imp_night, "field 'mImpNight'", ImpStateMiddleItem.class);
    viewNight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlOpen = Utils.findRequiredViewAsType(source, R.id.ll_open, "field 'mLlOpen'", LinearLayout.class);
    target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
    target.mTvOffline = Utils.findRequiredViewAsType(source, R.id.tv_offline, "field 'mTvOffline'", TextView.class);
    // The settings view gets a listener but no field in the activity.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NVCDeskLampActivity target = this.target;
    // A second unbind throws instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.ivIcon = null;
    target.llMode = null;
    target.sbBrightness = null;
    target.llBg = null;
    target.impOnoff = null;
    target.mImpClock = null;
    target.ptvLight = null;
    target.tvState = null;
    target.tvHint = null;
    target.mRlState = null;
    target.mImpAuto = null;
    target.mImpNight = null;
    target.mLlOpen = null;
    target.mTvCountdown = null;
    target.mTvOffline = null;

    // Listeners are cleared so the views no longer hold a path back to the activity through the
    // anonymous listeners.
    viewOnoff.setOnClickListener(null);
    viewOnoff = null;
    viewClock.setOnClickListener(null);
    viewClock = null;
    viewAuto.setOnClickListener(null);
    viewAuto = null;
    viewNight.setOnClickListener(null);
    viewNight = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
