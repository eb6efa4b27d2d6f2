/*
 * The toolbar menu goes to onMenu; bt_no, bt_yes and bt_ok go to onAnswer; and the nine mode,
 * cold, hot, off, temperature, swing, direction and speed views go to onClick. Display items,
 * arrows, the data area, the icon and the temperature text are bound as fields with no listener.
 * Each lookup is a required one, so a view that is missing, or of the wrong type, stops the
 * binding with an exception. Every clickable view is also kept in its own field, so unbind can
 * detach exactly the listeners the constructor set.
 */
package com.dradafen.iot.view.device.ir.aircoditioner;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DisplayStateItem;

/**
 * Binds the add screen's views to IRAirConditionerAddActivity and routes thirteen clickable views
 * to its handlers. unbind() clears them once.
 */
public class IRAirConditionerAddActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  private IRAirConditionerAddActivity target;

  /**
   * Each of these is paired with one setOnClickListener call in the constructor and is kept only
   * so unbind can remove that listener.
   */
  private View viewTbMenu;

  private View viewImpControlMode;

  private View viewImpControlCold;

  private View viewImpControlHot;

  private View viewImpControlOff;

  private View viewIvTempPlus;

  private View viewIvTempMinus;

  private View viewImpControlSwing;

  private View viewImpControlDirection;

  private View viewImpControlSpeed;

  private View viewBtNo;

  private View viewBtYes;

  private View viewBtOk;

  public IRAirConditionerAddActivity_ViewBinding(final IRAirConditionerAddActivity target,
      View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.tbBlink = Utils.findRequiredViewAsType(source, R.id.tb_blink, "field 'tbBlink'", ImageView.class);
    // tb_menu is both a field and a click source, so it is found once, then cast to TextView and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onMenu'");
    target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    viewTbMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu(p0);
      }
    });
    // These items only show state: onClick sets their icons after each press, and they receive no
    // listener.
    target.impDisplayMode = Utils.findRequiredViewAsType(source, R.id.imp_display_mode, "field 'impDisplayMode'", DisplayStateItem.class);
    target.impDisplaySpeed = Utils.findRequiredViewAsType(source, R.id.imp_display_speed, "field 'impDisplaySpeed'", DisplayStateItem.class);
    target.impDisplayDirection = Utils.findRequiredViewAsType(source, R.id.imp_display_direction, "field 'impDisplayDirection'", DisplayStateItem.class);
    target.impDisplaySwing = Utils.findRequiredViewAsType(source, R.id.imp_display_swing, "field 'impDisplaySwing'", DisplayStateItem.class);
    // The answer buttons share onAnswer; the arrows are bound as fields only.
    view = Utils.findRequiredView(source, R.id.bt_no, "field 'btNo' and method 'onAnswer'");
    // onAnswer tells the three buttons apart by view id: bt_no tries the next remote, and the
    // other two save the current one.
    target.btNo = Utils.castView(view, R.id.bt_no, "field 'btNo'", Button.class);
    viewBtNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnswer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_yes, "field 'btYes' and method 'onAnswer'");
    target.btYes = Utils.castView(view, R.id.bt_yes, "field 'btYes'", Button.class);
    viewBtYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnswer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onAnswer'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
    viewBtOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnswer(p0);
      }
    });
    // rlData, ivIcon and tvTemp are shown, hidden or rewritten by onClick after each press.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.rlData = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'rlData'", RelativeLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
    // Each of the nine control views goes to onClick, which uses the view id to change the state
    // and its entry name to pick the key to send.
    view = Utils.findRequiredView(source, R.id.imp_control_mode, "method 'onClick'");
    viewImpControlMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_control_cold, "method 'onClick'");
    viewImpControlCold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_control_hot, "method 'onClick'");
    viewImpControlHot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_control_off, "method 'onClick'");
    viewImpControlOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The temperature arrows are routed like the other controls; onClick keeps the value within 16
    // to 30.
    view = Utils.findRequiredView(source, R.id.iv_temp_plus, "method 'onClick'");
    viewIvTempPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_temp_minus, "method 'onClick'");
    viewIvTempMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_control_swing, "method 'onClick'");
    viewImpControlSwing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_control_direction, "method 'onClick'");
    viewImpControlDirection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_control_speed, "method 'onClick'");
    viewImpControlSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IRAirConditionerAddActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity holds no views after unbind.
    target.tbTitle = null;
    target.tbBlink = null;
    target.tbMenu = null;
    target.impDisplayMode = null;
    target.impDisplaySpeed = null;
    target.impDisplayDirection = null;
    target.impDisplaySwing = null;
    target.btNo = null;
    target.btYes = null;
    target.btOk = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.rlData = null;
    target.ivIcon = null;
    target.tvTemp = null;

    // Each stored view is non-null here, since the constructor's required lookups would have
    // thrown before any field stayed empty.
    viewTbMenu.setOnClickListener(null);
    viewTbMenu = null;
    viewImpControlMode.setOnClickListener(null);
    viewImpControlMode = null;
    viewImpControlCold.setOnClickListener(null);
    viewImpControlCold = null;
    viewImpControlHot.setOnClickListener(null);
    viewImpControlHot = null;
    viewImpControlOff.setOnClickListener(null);
    viewImpControlOff = null;
    viewIvTempPlus.setOnClickListener(null);
    viewIvTempPlus = null;
    viewIvTempMinus.setOnClickListener(null);
    viewIvTempMinus = null;
    viewImpControlSwing.setOnClickListener(null);
    viewImpControlSwing = null;
    viewImpControlDirection.setOnClickListener(null);
    viewImpControlDirection = null;
    viewImpControlSpeed.setOnClickListener(null);
    viewImpControlSpeed = null;
    viewBtNo.setOnClickListener(null);
    viewBtNo = null;
    viewBtYes.setOnClickListener(null);
    viewBtYes = null;
    viewBtOk.setOnClickListener(null);
    viewBtOk = null;
  }
}
