/*
 * Connects a view tree to the BleCWRGBLightActivity2 instance through Butter Knife's Unbinder
 * contract. The constructor looks up each view by resource id under the given root, casts it,
 * stores it in an activity field, and attaches a debouncing click listener that calls one of the
 * activity's handlers. Views that have listeners are also kept in fields here, so that unbind can
 * detach them later. The constructor has to run before the activity uses its fields. unbind may be
 * called only once; it clears the activity fields and removes every listener.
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

import com.gcssloop.widget.ArcColorSeekBar1;
import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class BleCWRGBLightActivity2_ViewBinding implements Unbinder {
  /**
   * Holds the activity while it is bound. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private BleCWRGBLightActivity2 target;

  /**
   * Each listener-bearing view is kept here, apart from the activity field, because unbind needs
   * the view itself to remove its listener; tbSettingView is the only handle to the tb_setting
   * view at all.
   */
  private View impColorView;

  private View impModeView;

  private View impOnView;

  private View impOffView;

  private View impClockView;

  private View ptvTempView;

  private View ptvLightView;

  private View impSewenView;

  private View itemEditColorView;

  private View ivTimingView;

  private View tbSettingView;

  /**
   * Each lookup throws on the first id that is absent under source or that has the wrong type, and
   * the quoted description string names the field or method in that error. When this happens,
   * fields assigned before the failing lookup stay set on the activity.
   */
  public BleCWRGBLightActivity2_ViewBinding(BleCWRGBLightActivity2 target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
    target.sbTemp = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'sbTemp'", SeekBar.class);
    target.rlColor = Utils.findRequiredViewAsType(source, R.id.rl_color, "field 'rlColor'", RelativeLayout.class);
    target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbBrightness'", SeekBar.class);
    target.rlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'rlLight'", RelativeLayout.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    // Lookup and cast are two separate steps here because the same View object is needed three
    // times: for the activity field, for impColorView and for the listener.
    view = Utils.findRequiredView(source, R.id.imp_color, "field 'impColor' and method 'onViewClicked'");
    target.impColor = Utils.castView(view, R.id.imp_color, "field 'impColor'", ImpStateItem.class);
    impColorView = view;
    // Butter Knife's debouncing listener drops a click that arrives while a previous click is
    // still pending re-enable on the main thread, so a fast double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Several views route to this same handler, so the View passed in is the only thing that
        // tells the activity which one was tapped.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'impMode' and method 'onViewClicked'");
    target.impMode = Utils.castView(view, R.id.imp_mode, "field 'impMode'", ImpStateItem.class);
    impModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_on, "field 'impOn' and method 'onViewClicked'");
    target.impOn = Utils.castView(view, R.id.imp_on, "field 'impOn'", ImpStateItem.class);
    impOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_off, "field 'impOff' and method 'onViewClicked'");
    target.impOff = Utils.castView(view, R.id.imp_off, "field 'impOff'", ImpStateItem.class);
    impOffView = view;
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
    // The two ptv text views go to onPtvClicked rather than onViewClicked, so changes to their
    // click behaviour belong in that handler.
    view = Utils.findRequiredView(source, R.id.ptv_temp, "field 'ptvTemp' and method 'onPtvClicked'");
    target.ptvTemp = Utils.castView(view, R.id.ptv_temp, "field 'ptvTemp'", TextView.class);
    ptvTempView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPtvClicked(v);
      }
    });
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ptv_light, "field 'ptvLight' and method 'onPtvClicked'");
    target.ptvLight = Utils.castView(view, R.id.ptv_light, "field 'ptvLight'", TextView.class);
    ptvLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPtvClicked(v);
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
    target.mLlCwMode = Utils.findRequiredViewAsType(source, R.id.ll_cw_mode, "field 'mLlCwMode'", LinearLayout.class);
    target.mPtvLightColor = Utils.findRequiredViewAsType(source, R.id.ptv_light_color, "field 'mPtvLightColor'", TextView.class);
    target.mPtvTempSaturation = Utils.findRequiredViewAsType(source, R.id.ptv_temp_saturation, "field 'mPtvTempSaturation'", TextView.class);
    target.mLlRgbMode = Utils.findRequiredViewAsType(source, R.id.ll_rgb_mode, "field 'mLlRgbMode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imp_sewen, "field 'mImpSewen' and method 'onViewClicked'");
    target.mImpSewen = Utils.castView(view, R.id.imp_sewen, "field 'mImpSewen'", ImpStateItem.class);
    impSewenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mHueSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'mHueSeekBar'", ArcColorSeekBar1.class);
    target.mItemCurrentColor = Utils.findRequiredViewAsType(source, R.id.item_current_color, "field 'mItemCurrentColor'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_edit_color, "field 'mItemEditColor' and method 'onViewClicked'");
    target.mItemEditColor = Utils.castView(view, R.id.item_edit_color, "field 'mItemEditColor'", TextView.class);
    itemEditColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This is the no-argument onViewClicked overload, so the handler does not learn which view
        // fired it; it is the only binding in this class that uses that overload.
        target.onViewClicked();
      }
    });
    target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
    target.mSbColorLightness = Utils.findRequiredViewAsType(source, R.id.sb_light_color, "field 'mSbColorLightness'", SeekBar.class);
    target.mSbSaturation = Utils.findRequiredViewAsType(source, R.id.sb_color_saturation, "field 'mSbSaturation'", SeekBar.class);
    target.mIvOutside = Utils.findRequiredViewAsType(source, R.id.iv_outside, "field 'mIvOutside'", ImageView.class);
    target.mRlHint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'mRlHint'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_timing, "field 'ivTiming' and method 'onViewClicked'");
    target.ivTiming = Utils.castView(view, R.id.iv_timing, "field 'ivTiming'", ImageView.class);
    ivTimingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tb_setting is looked up only to attach a listener; no activity field receives it, so the
    // description string names only the method.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    tbSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BleCWRGBLightActivity2 target = this.target;
    // A second call fails here before any field is touched, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any activity code that reads these fields gets null, so work on these views
    // must not run once unbind has been called.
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
    target.impOn = null;
    target.impOff = null;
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
    target.mHueSeekBar = null;
    target.mItemCurrentColor = null;
    target.mItemEditColor = null;
    target.rvColor = null;
    target.mSbColorLightness = null;
    target.mSbSaturation = null;
    target.mIvOutside = null;
    target.mRlHint = null;
    target.ivTiming = null;

    // Each anonymous listener holds the activity through the captured target. Removing the
    // listeners stops the views from keeping the activity reachable. This covers tbSettingView as
    // well, which has no activity field to clear.
    impColorView.setOnClickListener(null);
    impColorView = null;
    impModeView.setOnClickListener(null);
    impModeView = null;
    impOnView.setOnClickListener(null);
    impOnView = null;
    impOffView.setOnClickListener(null);
    impOffView = null;
    impClockView.setOnClickListener(null);
    impClockView = null;
    ptvTempView.setOnClickListener(null);
    ptvTempView = null;
    ptvLightView.setOnClickListener(null);
    ptvLightView = null;
    impSewenView.setOnClickListener(null);
    impSewenView = null;
    itemEditColorView.setOnClickListener(null);
    itemEditColorView = null;
    ivTimingView.setOnClickListener(null);
    ivTimingView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
