/*
 * Binds ColorfulLightDIYModeParamsDialog's views to its fields. The cancel and OK TextViews also
 * get debouncing click listeners that call onViewClicked. The two SeekBars and their percent
 * TextViews are only looked up and cast, because the dialog sets its own SeekBar listeners in
 * onCreate after this binding has run. unbind clears all six fields and both click listeners, and
 * may be called once.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class ColorfulLightDIYModeParamsDialog_ViewBinding implements Unbinder {
  private ColorfulLightDIYModeParamsDialog target;

  private View cancelView;

  private View okView;

  public ColorfulLightDIYModeParamsDialog_ViewBinding(ColorfulLightDIYModeParamsDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.alert_cancel, "field 'mAlertCancel' and method 'onViewClicked'");
    target.mAlertCancel = Utils.castView(view, R.id.alert_cancel, "field 'mAlertCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alert_ok, "field 'mAlertOk' and method 'onViewClicked'");
    target.mAlertOk = Utils.castView(view, R.id.alert_ok, "field 'mAlertOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast together, so a missing id or a view of
    // the wrong type in dialog_colorful_diy_mode throws here.
    target.mSbDiyLightness = Utils.findRequiredViewAsType(source, R.id.sb_diy_lightness, "field 'mSbDiyLightness'", SeekBar.class);
    target.mPtvDiyLightness = Utils.findRequiredViewAsType(source, R.id.ptv_diy_lightness, "field 'mPtvDiyLightness'", TextView.class);
    target.mSbSpeedDiy = Utils.findRequiredViewAsType(source, R.id.sb_speed_diy, "field 'mSbSpeedDiy'", SeekBar.class);
    target.mPtvSpeedDiy = Utils.findRequiredViewAsType(source, R.id.ptv_speed_diy, "field 'mPtvSpeedDiy'", TextView.class);
  }

  @Override
  public void unbind() {
    ColorfulLightDIYModeParamsDialog target = this.target;
    // A repeated unbind throws because the first call set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    target.mAlertCancel = null;
    target.mAlertOk = null;
    target.mSbDiyLightness = null;
    target.mPtvDiyLightness = null;
    target.mSbSpeedDiy = null;
    target.mPtvSpeedDiy = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
