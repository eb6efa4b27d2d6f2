/*
 * Connects Switch2WifiActivity's fields and clicks to the views of its inflated layout when
 * ButterKnife.bind is called. The constructor finds each required view by id, casts it into the
 * activity's field where there is one, and routes clicks on seven views to onViewClicked through
 * ButterKnife's debouncing listener. unbind undoes this once by nulling the nine activity fields
 * and removing the seven listeners, and throws on a second call.
 */
package com.dradafen.iot.view.device.switch2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.ui.item.ImpStateItem;

public class Switch2WifiActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings were already removed.
   */
  private Switch2WifiActivity activity;

  /**
   * Views given a click listener are kept here so unbind can remove the listener later.
   */
  private View btnOnoff1View;
  private View btnOnoff2View;
  private View impTimeView;
  private View impTimerView;
  private View mImpOpenAllView;
  private View mImpCloseAllView;
  private View settingView;

  public Switch2WifiActivity_ViewBinding(final Switch2WifiActivity target, View source) {
    this.activity = target;

    View view;
    // findRequiredView throws with the quoted description when the id is missing from the layout,
    // and castView throws when the view is of another class.
    view = Utils.findRequiredView(source, R.id.btn_onoff_1, "field 'btnOnoff1' and method 'onViewClicked'");
    target.btnOnoff1 = Utils.castView(view, R.id.btn_onoff_1, "field 'btnOnoff1'", ImageButton.class);
    this.btnOnoff1View = view;
    // The debouncing listener drops clicks on any bound view until the main thread has handled the
    // current one, on top of the 300 ms check in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_onoff_2, "field 'btnOnoff2' and method 'onViewClicked'");
    target.btnOnoff2 = Utils.castView(view, R.id.btn_onoff_2, "field 'btnOnoff2'", ImageButton.class);
    this.btnOnoff2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The imp_clock view is stored in the impTime field, and its clicks reach onViewClicked under
    // R.id.imp_clock.
    view = Utils.findRequiredView(source, R.id.imp_clock, "field 'impTime' and method 'onViewClicked'");
    target.impTime = Utils.castView(view, R.id.imp_clock, "field 'impTime'", ImpItem.class);
    this.impTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'");
    target.impTimer = Utils.castView(view, R.id.imp_timer, "field 'impTimer'", ImpItem.class);
    this.impTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The background, title and countdown views get fields but no click listener, so nothing for
    // them is kept for unbind.
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imp_open_all, "field 'mImpOpenAll' and method 'onViewClicked'");
    target.mImpOpenAll = Utils.castView(view, R.id.imp_open_all, "field 'mImpOpenAll'", ImpStateItem.class);
    this.mImpOpenAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_close_all, "field 'mImpCloseAll' and method 'onViewClicked'");
    target.mImpCloseAll = Utils.castView(view, R.id.imp_close_all, "field 'mImpCloseAll'", ImpStateItem.class);
    this.mImpCloseAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The settings button gets only a click listener, with no activity field.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    this.settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

  }

  @Override
  public void unbind() {
    Switch2WifiActivity target = this.activity;
    // The activity reference is cleared before its fields, so any later call fails here.
    if(target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.activity = null;
    target.btnOnoff1 = null;
    target.btnOnoff2 = null;
    target.impTime = null;
    target.impTimer = null;
    target.llBg = null;
    target.tbTitle = null;
    target.mTvCountdown = null;
    target.mImpOpenAll = null;
    target.mImpCloseAll = null;

    // Removing each listener drops the view's reference back to the activity.
    this.btnOnoff1View.setOnClickListener(null);
    this.btnOnoff1View = null;
    this.btnOnoff2View.setOnClickListener(null);
    this.btnOnoff2View = null;
    this.impTimeView.setOnClickListener(null);
    this.impTimeView = null;
    this.impTimerView.setOnClickListener(null);
    this.impTimerView = null;
    this.mImpOpenAllView.setOnClickListener(null);
    this.mImpOpenAllView = null;
    this.mImpCloseAllView.setOnClickListener(null);
    this.mImpCloseAllView = null;
    this.settingView.setOnClickListener(null);
    this.settingView = null;
  }
}
