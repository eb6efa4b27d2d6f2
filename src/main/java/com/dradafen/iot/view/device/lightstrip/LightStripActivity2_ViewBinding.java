/*
 * Binds the views of the LightStripActivity2 layout into the activity's fields and connects its
 * click targets, then undoes all of it in unbind. The constructor looks up each required id under
 * the source view and casts it to the field's type. Views that also take clicks are kept in
 * private fields so that unbind can detach their listeners later. Every click handler forwards to
 * the activity's onViewClicked, and all but one pass the clicked view so the activity can branch
 * on its id. unbind may run only once per binding; a second call throws IllegalStateException.
 */
package com.dradafen.iot.view.device.lightstrip;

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

import com.gcssloop.widget.ArcColorSeekBar;
import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class LightStripActivity2_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private LightStripActivity2 target;

  /**
   * Kept only so unbind can remove the click listener from this view; the other View fields below
   * serve the same purpose.
   */
  private View impModeView;

  private View impOnView;

  private View impOffView;

  private View impClockView;

  private View itemEditColorView;

  private View tbSettingView;

  /**
   * source is the root view that holds every id below. All lookups are required, so a missing id
   * or a view of the wrong type throws during construction and the activity is left partly bound.
   */
  public LightStripActivity2_ViewBinding(final LightStripActivity2 target, View source) {
    this.target = target;

    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    View view;
    // The description string names both the field and the method so the error for a missing view
    // says which binding failed. The same view fills the field and receives the click.
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'impMode' and method 'onViewClicked'");
    target.impMode = Utils.castView(view, R.id.imp_mode, "field 'impMode'", ImpStateItem.class);
    impModeView = view;
    // The debouncing listener drops repeat taps that arrive before the previous click has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so a single onViewClicked can switch on its id for the
        // mode, on, off, clock and setting targets.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_on, "field 'impOn' and method 'onViewClicked'");
    target.impOn = Utils.castView(view, R.id.imp_on, "field 'impOn'", ImpStateItem.class);
    impOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_off, "field 'impOff' and method 'onViewClicked'");
    target.impOff = Utils.castView(view, R.id.imp_off, "field 'impOff'", ImpStateItem.class);
    impOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_clock, "field 'mImpClock' and method 'onViewClicked'");
    target.mImpClock = Utils.castView(view, R.id.imp_clock, "field 'mImpClock'", ImpStateItem.class);
    impClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
    target.mLlCwMode = Utils.findRequiredViewAsType(source, R.id.ll_cw_mode, "field 'mLlCwMode'", LinearLayout.class);
    target.mPtvLightColor = Utils.findRequiredViewAsType(source, R.id.ptv_light_color, "field 'mPtvLightColor'", TextView.class);
    target.mPtvTempSaturation = Utils.findRequiredViewAsType(source, R.id.ptv_temp_saturation, "field 'mPtvTempSaturation'", TextView.class);
    target.mLlRgbMode = Utils.findRequiredViewAsType(source, R.id.ll_rgb_mode, "field 'mLlRgbMode'", LinearLayout.class);
    target.mHueSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'mHueSeekBar'", ArcColorSeekBar.class);
    target.mItemCurrentColor = Utils.findRequiredViewAsType(source, R.id.item_current_color, "field 'mItemCurrentColor'", ImageView.class);
    // The edit-color view is both a field and a click target, but its handler below calls the
    // no-argument onViewClicked rather than the overload that takes a view.
    view = Utils.findRequiredView(source, R.id.item_edit_color, "field 'mItemEditColor' and method 'onViewClicked'");
    target.mItemEditColor = Utils.castView(view, R.id.item_edit_color, "field 'mItemEditColor'", TextView.class);
    itemEditColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
    target.mSbColorLightness = Utils.findRequiredViewAsType(source, R.id.sb_light_color, "field 'mSbColorLightness'", SeekBar.class);
    target.mSbSaturation = Utils.findRequiredViewAsType(source, R.id.sb_color_saturation, "field 'mSbSaturation'", SeekBar.class);
    // tb_setting is only a click target and gets no activity field, so there is no castView step;
    // its view is still kept for unbind.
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
    // The field is copied to a local and cleared before anything else, so any later call finds
    // null and throws instead of clearing twice.
    LightStripActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released while the activity object lives on.
    target.tbTitle = null;
    target.ivIcon = null;
    target.llMode = null;
    target.llBg = null;
    target.impMode = null;
    target.impOn = null;
    target.impOff = null;
    target.mImpClock = null;
    target.tvState = null;
    target.tvHint = null;
    target.mIvCircle = null;
    target.mLlCwMode = null;
    target.mPtvLightColor = null;
    target.mPtvTempSaturation = null;
    target.mLlRgbMode = null;
    target.mHueSeekBar = null;
    target.mItemCurrentColor = null;
    target.mItemEditColor = null;
    target.rvColor = null;
    target.mSbColorLightness = null;
    target.mSbSaturation = null;

    // The anonymous listeners hold the final target captured by the constructor, so removing them
    // drops the views' last path back to the activity; this needs the kept View fields because
    // tb_setting has no activity field.
    impModeView.setOnClickListener(null);
    impModeView = null;
    impOnView.setOnClickListener(null);
    impOnView = null;
    impOffView.setOnClickListener(null);
    impOffView = null;
    impClockView.setOnClickListener(null);
    impClockView = null;
    itemEditColorView.setOnClickListener(null);
    itemEditColorView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
