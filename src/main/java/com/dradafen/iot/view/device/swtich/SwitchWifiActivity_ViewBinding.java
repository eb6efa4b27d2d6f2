/*
 * Binds SwitchWifiActivity's fields to views in a source hierarchy, in ButterKnife's style. The
 * constructor looks up each required view, casts it, and assigns it to the activity. It also
 * attaches debounced click listeners to the three menu items and the settings button, and all four
 * forward to onViewClicked. unbind reverses all of this and may run only once.
 */
package com.dradafen.iot.view.device.swtich;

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

public class SwitchWifiActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the bindings as cleared.
   */
  private SwitchWifiActivity target;

  /**
   * The views that carry click listeners are kept so unbind can detach those listeners.
   */
  private View impOnoffView;

  private View impTimeView;

  private View impTimerView;

  private View settingView;

  /**
   * findRequiredView throws when an id is missing from source. The description strings name the
   * field or method for that error message.
   */
  public SwitchWifiActivity_ViewBinding(final SwitchWifiActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
    target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpStateItem.class);
    impOnoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The impTime field is bound to the imp_clock id, which is why onViewClicked matches
    // R.id.imp_clock for it.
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
    // These views are display-only and get no listeners.
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
    target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
    target.mLlMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'mLlMenu'", LinearLayout.class);
    // tb_setting has no field on the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A second call throws because the first call nulls target.
   */
  @Override
  public void unbind() {
    SwitchWifiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.impOnoff = null;
    target.impTime = null;
    target.impTimer = null;
    target.llBg = null;
    target.tbTitle = null;
    target.tvState = null;
    target.tvHint = null;
    target.mIvIcon = null;
    target.mIvCircle = null;
    target.mTvCountdown = null;
    target.mLlMenu = null;

    // The anonymous listeners capture the activity, so they are removed to drop those references
    // once unbind has run.
    impOnoffView.setOnClickListener(null);
    impOnoffView = null;
    impTimeView.setOnClickListener(null);
    impTimeView = null;
    impTimerView.setOnClickListener(null);
    impTimerView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
