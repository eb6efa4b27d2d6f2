/*
 * Binds the wall panel screen's views from a root view onto the activity's fields, and sends
 * clicks on the open-all, close-all, clock, timer and settings views to the activity's single
 * onViewClicked method. The constructor does all the lookups at once, so the activity can use the
 * fields only after it has run. unbind reverses the binding: it clears every field, detaches each
 * listener and drops the kept views. It works once only; a second call throws
 * IllegalStateException because the activity reference is already null.
 */
package com.dradafen.iot.view.device.panel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.ImpStateMiddleItem;

public class BaseWallPanelMoreKeyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the binding is live; unbind sets it to null, which its guard uses to tell
   * whether the bindings were already cleared.
   */
  private BaseWallPanelMoreKeyActivity activity;

  /**
   * These five views are kept only so unbind can detach their listeners. settingView has no field
   * on the activity, so this is the only reference to it.
   */
  private View openAllView;

  private View closeAllView;

  private View clockView;

  private View timerView;

  private View settingView;

  public BaseWallPanelMoreKeyActivity_ViewBinding(final BaseWallPanelMoreKeyActivity activity,
      View view) {
    this.activity = activity;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the target in that error.
    activity.tbTitle = Utils.findRequiredViewAsType(view, R.id.tb_title, "field 'tbTitle'", TextView.class);
    activity.mTvCountdown = Utils.findRequiredViewAsType(view, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
    // Looked up untyped first because this one view is both a field and a click source; castView
    // then checks the type for the field.
    View view1 = Utils.findRequiredView(view, R.id.imp_open_all, "field 'mImpOpenAll' and method 'onViewClicked'");
    activity.mImpOpenAll = Utils.castView(view1, R.id.imp_open_all, "field 'mImpOpenAll'", ImpStateMiddleItem.class);
    openAllView = view1;
    // All five listeners call the same onViewClicked and pass the clicked view, which is the only
    // thing that tells the buttons apart. DebouncingOnClickListener filters rapid repeat clicks
    // before calling it.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    View view2 = Utils.findRequiredView(view, R.id.imp_close_all, "field 'mImpCloseAll' and method 'onViewClicked'");
    activity.mImpCloseAll = Utils.castView(view2, R.id.imp_close_all, "field 'mImpCloseAll'", ImpStateMiddleItem.class);
    closeAllView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.imp_clock, "field 'impTime' and method 'onViewClicked'");
    activity.impTime = Utils.castView(view3, R.id.imp_clock, "field 'impTime'", ImpStateMiddleItem.class);
    clockView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    View view4 = Utils.findRequiredView(view, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'");
    activity.impTimer = Utils.castView(view4, R.id.imp_timer, "field 'impTimer'", ImpStateMiddleItem.class);
    timerView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.tv1 = Utils.findRequiredViewAsType(view, R.id.tv_1, "field 'tv1'", TextView.class);
    activity.tv2 = Utils.findRequiredViewAsType(view, R.id.tv_2, "field 'tv2'", TextView.class);
    activity.tv3 = Utils.findRequiredViewAsType(view, R.id.tv_3, "field 'tv3'", TextView.class);
    activity.tv4 = Utils.findRequiredViewAsType(view, R.id.tv_4, "field 'tv4'", TextView.class);
    activity.ivPanelBottom = Utils.findRequiredViewAsType(view, R.id.iv_panel_bottom, "field 'ivPanelBottom'", ImageView.class);
    activity.tvTip = Utils.findRequiredViewAsType(view, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // The settings button is bound only for its click; no activity field receives it.
    View view10 = Utils.findRequiredView(view, R.id.tb_setting, "method 'onViewClicked'");
    settingView = view10;
    view10.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BaseWallPanelMoreKeyActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call fails at the guard above.
    this.activity = null;

    activity.tbTitle = null;
    activity.mTvCountdown = null;
    activity.mImpOpenAll = null;
    activity.mImpCloseAll = null;
    activity.impTime = null;
    activity.impTimer = null;
    activity.tv1 = null;
    activity.tv2 = null;
    activity.tv3 = null;
    activity.tv4 = null;
    activity.ivPanelBottom = null;
    activity.tvTip = null;

    // Listeners are removed so the views stop holding the anonymous listeners, and through them
    // the activity, after unbinding.
    openAllView.setOnClickListener(null);
    openAllView = null;
    closeAllView.setOnClickListener(null);
    closeAllView = null;
    clockView.setOnClickListener(null);
    clockView = null;
    timerView.setOnClickListener(null);
    timerView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
