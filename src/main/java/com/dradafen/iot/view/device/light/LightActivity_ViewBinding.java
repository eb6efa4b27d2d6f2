/*
 * Connects LightActivity to its layout. The constructor looks up each view by id, stores it in the
 * activity's fields, and hooks the on/off, timer and settings views to onViewClicked, which tells
 * them apart by id. unbind reverses this by clearing the fields and click listeners, and it may be
 * called only once.
 */
package com.dradafen.iot.view.device.light;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.ImpItem;

public class LightActivity_ViewBinding implements Unbinder {
  private LightActivity target;

  private View viewImpOnoff;

  private View viewImpTimer;

  private View viewTbSetting;

  /**
   * Each lookup throws if the id is missing from source or has another type, with the quoted
   * description in the message, so a layout change fails here instead of later as a null field.
   */
  public LightActivity_ViewBinding(final LightActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.sbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbLight'", SeekBar.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    target.ptvLight = Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'ptvLight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
    target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpItem.class);
    viewImpOnoff = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap does not send two power commands.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'");
    target.impTimer = Utils.castView(view, R.id.imp_timer, "field 'impTimer'", ImpItem.class);
    viewImpTimer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    // The settings button has no field; its view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    viewTbSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so a second call sees null and
    // throws.
    LightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.ivIcon = null;
    target.sbLight = null;
    target.llBg = null;
    target.ptvLight = null;
    target.impOnoff = null;
    target.impTimer = null;
    target.tvState = null;

    // Removing the listeners drops the references that the views hold to the activity through the
    // click callbacks.
    viewImpOnoff.setOnClickListener(null);
    viewImpOnoff = null;
    viewImpTimer.setOnClickListener(null);
    viewImpTimer = null;
    viewTbSetting.setOnClickListener(null);
    viewTbSetting = null;
  }
}
