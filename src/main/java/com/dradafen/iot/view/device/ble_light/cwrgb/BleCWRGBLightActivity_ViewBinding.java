/*
 * Binds the BleCWRGBLightActivity layout to its activity through Butter Knife. The constructor
 * finds each view under the root by resource id, casts it and assigns it to an activity field. Six
 * views also get a debouncing click listener that forwards to the activity's onViewClicked(View),
 * and those views are kept here. unbind, which may be called only once, nulls the activity fields
 * and detaches those listeners so the view tree no longer refers to the activity.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.ColorSelectView2;
import com.dradafen.iot.ui.item.ImpStateItem;

public class BleCWRGBLightActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; a null here means the bindings have already been
   * cleared.
   */
  private BleCWRGBLightActivity target;

  /**
   * Only views that received a listener are kept, because unbind needs them to remove it.
   */
  private View impColorView;

  private View impModeView;

  private View impOnoffView;

  private View impClockView;

  private View impSewenView;

  private View tbSettingView;

  /**
   * The parameter named source is the activity being filled in, and view is the root that is
   * searched. Every lookup below searches under view and assigns into source.
   */
  public BleCWRGBLightActivity_ViewBinding(BleCWRGBLightActivity source, View view) {
    this.target = source;

    View child;
    source.tbTitle = Utils.findRequiredViewAsType(view, R.id.tb_title, "field 'tbTitle'", TextView.class);
    source.ivIcon = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    source.llMode = Utils.findRequiredViewAsType(view, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
    source.sbTemp = Utils.findRequiredViewAsType(view, R.id.sb_color, "field 'sbTemp'", SeekBar.class);
    source.rlColor = Utils.findRequiredViewAsType(view, R.id.rl_color, "field 'rlColor'", RelativeLayout.class);
    source.sbBrightness = Utils.findRequiredViewAsType(view, R.id.sb_light, "field 'sbBrightness'", SeekBar.class);
    source.rlLight = Utils.findRequiredViewAsType(view, R.id.rl_light, "field 'rlLight'", RelativeLayout.class);
    source.llBg = Utils.findRequiredViewAsType(view, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    // The view is cast and stored before its listener is attached, so if the cast throws no
    // listener has been set on it yet.
    child = Utils.findRequiredView(view, R.id.imp_color, "field 'impColor' and method 'onViewClicked'");
    source.impColor = Utils.castView(child, R.id.imp_color, "field 'impColor'", ImpStateItem.class);
    impColorView = child;
    // Repeat clicks that arrive before the debounce is re-enabled on the main thread are dropped.
    child.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five ImpStateItem bindings and tb_setting share this handler, so the activity has to
        // branch on the View argument.
        source.onViewClicked(v);
      }
    });
    child = Utils.findRequiredView(view, R.id.imp_mode, "field 'impMode' and method 'onViewClicked'");
    source.impMode = Utils.castView(child, R.id.imp_mode, "field 'impMode'", ImpStateItem.class);
    impModeView = child;
    child.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        source.onViewClicked(v);
      }
    });
    child = Utils.findRequiredView(view, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
    source.impOnoff = Utils.castView(child, R.id.imp_onoff, "field 'impOnoff'", ImpStateItem.class);
    impOnoffView = child;
    child.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        source.onViewClicked(v);
      }
    });
    child = Utils.findRequiredView(view, R.id.imp_clock, "field 'mImpClock' and method 'onViewClicked'");
    source.mImpClock = Utils.castView(child, R.id.imp_clock, "field 'mImpClock'", ImpStateItem.class);
    impClockView = child;
    child.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        source.onViewClicked(v);
      }
    });
    // ptvTemp and ptvLight are plain field bindings with no listener, so unbind only nulls them
    // and has no listener to detach.
    source.ptvTemp = Utils.findRequiredViewAsType(view, R.id.ptv_temp, "field 'ptvTemp'", TextView.class);
    source.tvTemp = Utils.findRequiredViewAsType(view, R.id.tv_temp, "field 'tvTemp'", TextView.class);
    source.ptvLight = Utils.findRequiredViewAsType(view, R.id.ptv_light, "field 'ptvLight'", TextView.class);
    source.tvState = Utils.findRequiredViewAsType(view, R.id.tv_state, "field 'tvState'", TextView.class);
    source.tvHint = Utils.findRequiredViewAsType(view, R.id.tv_hint, "field 'tvHint'", TextView.class);
    source.mIvCircle = Utils.findRequiredViewAsType(view, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
    source.mLlCwMode = Utils.findRequiredViewAsType(view, R.id.ll_cw_mode, "field 'mLlCwMode'", LinearLayout.class);
    source.mPtvLightColor = Utils.findRequiredViewAsType(view, R.id.ptv_light_color, "field 'mPtvLightColor'", TextView.class);
    source.mPtvTempSaturation = Utils.findRequiredViewAsType(view, R.id.ptv_temp_saturation, "field 'mPtvTempSaturation'", TextView.class);
    source.mLlRgbMode = Utils.findRequiredViewAsType(view, R.id.ll_rgb_mode, "field 'mLlRgbMode'", LinearLayout.class);
    child = Utils.findRequiredView(view, R.id.imp_sewen, "field 'mImpSewen' and method 'onViewClicked'");
    source.mImpSewen = Utils.castView(child, R.id.imp_sewen, "field 'mImpSewen'", ImpStateItem.class);
    impSewenView = child;
    child.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        source.onViewClicked(v);
      }
    });
    source.rvColor = Utils.findRequiredViewAsType(view, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
    // mColorView is typed as ColorSelectView2. The lookup throws if the view at color_view is of a
    // different class.
    source.mColorView = Utils.findRequiredViewAsType(view, R.id.color_view, "field 'mColorView'", ColorSelectView2.class);
    source.mSbColorLightness = Utils.findRequiredViewAsType(view, R.id.sb_light_color, "field 'mSbColorLightness'", SeekBar.class);
    source.mSbSaturation = Utils.findRequiredViewAsType(view, R.id.sb_color_saturation, "field 'mSbSaturation'", SeekBar.class);
    // tb_setting gets a listener but no activity field, so tbSettingView is the only reference to
    // it that this class keeps.
    child = Utils.findRequiredView(view, R.id.tb_setting, "method 'onViewClicked'");
    tbSettingView = child;
    child.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        source.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BleCWRGBLightActivity target = this.target;
    // Calling unbind twice throws here, because target was already nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in the same order they were bound, and any later activity access to
    // them returns null.
    target.tbTitle = null;
    target.ivIcon = null;
    target.llMode = null;
    target.sbTemp = null;
    target.rlColor = null;
    target.sbBrightness = null;
    target.rlLight = null;
    target.llBg = null;
    target.impColor = null;
    target.impMode = null;
    target.impOnoff = null;
    target.mImpClock = null;
    target.ptvTemp = null;
    target.tvTemp = null;
    target.ptvLight = null;
    target.tvState = null;
    target.tvHint = null;
    target.mIvCircle = null;
    target.mLlCwMode = null;
    target.mPtvLightColor = null;
    target.mPtvTempSaturation = null;
    target.mLlRgbMode = null;
    target.mImpSewen = null;
    target.rvColor = null;
    target.mColorView = null;
    target.mSbColorLightness = null;
    target.mSbSaturation = null;

    // The captured source keeps the activity reachable from each listener, so the listeners are
    // removed as well as the fields being nulled.
    impColorView.setOnClickListener(null);
    impColorView = null;
    impModeView.setOnClickListener(null);
    impModeView = null;
    impOnoffView.setOnClickListener(null);
    impOnoffView = null;
    impClockView.setOnClickListener(null);
    impClockView = null;
    impSewenView.setOnClickListener(null);
    impSewenView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
