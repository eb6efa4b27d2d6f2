/*
 * Binds GatewayActivity's views from a source view tree in ButterKnife style. Each required id is
 * looked up, cast and assigned into the activity, and the four ImpStateItem views and the settings
 * button get debouncing click listeners that all call target.onViewClicked, which tells them apart
 * by view id. The clickable views are kept in fields so unbind can detach their listeners. unbind
 * may run only once, because a second call throws.
 */
package com.dradafen.iot.view.device.gateway;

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

public class GatewayActivity_ViewBinding implements Unbinder {
  private GatewayActivity target;

  /**
   * Clickable views are held here only so unbind can clear their listeners after the activity
   * fields are nulled.
   */
  private View impOnView;

  private View impOffView;

  private View impTimeView;

  private View impTimerView;

  private View settingView;

  public GatewayActivity_ViewBinding(final GatewayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.imp_on, "field 'impOn' and method 'onViewClicked'");
    target.impOn = Utils.castView(view, R.id.imp_on, "field 'impOn'", ImpStateItem.class);
    impOnView = view;
    // DebouncingOnClickListener ignores a repeat tap that comes right after one, so a quick double
    // tap reaches onViewClicked once.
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
    // The imp_clock id fills the impTime field.
    view = Utils.findRequiredView(source, R.id.imp_clock, "field 'impTime' and method 'onViewClicked'");
    target.impTime = Utils.castView(view, R.id.imp_clock, "field 'impTime'", ImpStateItem.class);
    impTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'");
    target.impTimer = Utils.castView(view, R.id.imp_timer, "field 'impTimer'", ImpStateItem.class);
    impTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views get no listener; they are only assigned, and findRequiredViewAsType checks the
    // cast type.
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
    target.mLlMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'mLlMenu'", LinearLayout.class);
    // tb_setting has no activity field; it is bound only to forward clicks, so its view is kept
    // here solely for unbind.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GatewayActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.impOn = null;
    target.impOff = null;
    target.impTime = null;
    target.impTimer = null;
    target.llBg = null;
    target.tbTitle = null;
    target.tvHint = null;
    target.mIvCircle = null;
    target.mIvIcon = null;
    target.mTvCountdown = null;
    target.mLlMenu = null;

    // Each anonymous listener captures the activity, so listeners are removed to keep the views
    // from holding it.
    impOnView.setOnClickListener(null);
    impOnView = null;
    impOffView.setOnClickListener(null);
    impOffView = null;
    impTimeView.setOnClickListener(null);
    impTimeView = null;
    impTimerView.setOnClickListener(null);
    impTimerView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
