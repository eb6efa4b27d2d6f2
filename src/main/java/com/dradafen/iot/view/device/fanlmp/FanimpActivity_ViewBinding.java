/*
 * Connects a FanimpActivity to its layout through ButterKnife's Unbinder. The constructor fills
 * fourteen view fields and registers click listeners on ten views, all sending clicks to the
 * activity's onViewClicked, which tells them apart by view id. Each clicked view is also kept in a
 * view* field so unbind can remove its listener. unbind clears the activity's fields and those
 * listeners once, and throws if called again.
 */
package com.dradafen.iot.view.device.fanlmp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.MusicButton;
import com.dradafen.iot.ui.item.ImpItem;

public class FanimpActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a second unbind finds null and throws.
   */
  private FanimpActivity target;

  /**
   * Each view* field keeps a clicked view only so unbind can detach its listener.
   */
  private View viewImpOnoff;

  private View viewImpNature;

  private View viewImpTemp;

  private View viewImpClock;

  private View viewRbTurnPros;

  private View viewRbTurnCons;

  private View viewIvFanOnoff;

  private View viewIvFanUp;

  private View viewIvFanDown;

  private View viewTbSetting;

  public FanimpActivity_ViewBinding(final FanimpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source and names the quoted member in the
    // error, so every id here must exist in the bound layout.
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
    target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpItem.class);
    viewImpOnoff = view;
    // The listener captures target and is debounced, and onViewClicked adds its own per-id
    // fast-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_nature, "field 'impNature' and method 'onViewClicked'");
    target.impNature = Utils.castView(view, R.id.imp_nature, "field 'impNature'", ImpItem.class);
    viewImpNature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_temp, "field 'impTemp' and method 'onViewClicked'");
    target.impTemp = Utils.castView(view, R.id.imp_temp, "field 'impTemp'", ImpItem.class);
    viewImpTemp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The impTime field is bound to the imp_clock id, and onViewClicked handles it under case
    // imp_clock to open the clock page.
    view = Utils.findRequiredView(source, R.id.imp_clock, "field 'impTime' and method 'onViewClicked'");
    target.impTime = Utils.castView(view, R.id.imp_clock, "field 'impTime'", ImpItem.class);
    viewImpClock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both direction buttons click through to onViewClicked, which sends reversal 0 or 1.
    view = Utils.findRequiredView(source, R.id.rb_turn_pros, "field 'rbTurnPros' and method 'onViewClicked'");
    target.rbTurnPros = Utils.castView(view, R.id.rb_turn_pros, "field 'rbTurnPros'", RadioButton.class);
    viewRbTurnPros = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_turn_cons, "field 'rbTurnCons' and method 'onViewClicked'");
    target.rbTurnCons = Utils.castView(view, R.id.rb_turn_cons, "field 'rbTurnCons'", RadioButton.class);
    viewRbTurnCons = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rgTurn, llBg and ivFanBg take no clicks; FanUpdateTask and dismissDeviceLoadingDialog only
    // paint them, and rgTurn's check follows the device's reversal value.
    target.rgTurn = Utils.findRequiredViewAsType(source, R.id.rg_turn, "field 'rgTurn'", RadioGroup.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
    target.ivFanBg = Utils.findRequiredViewAsType(source, R.id.iv_fan_bg, "field 'ivFanBg'", MusicButton.class);
    // iv_fan_onoff, iv_fan_up and iv_fan_down drive speed; their limits of 1 to 6 are enforced in
    // onViewClicked, not here.
    view = Utils.findRequiredView(source, R.id.iv_fan_onoff, "field 'ivFanOnoff' and method 'onViewClicked'");
    target.ivFanOnoff = Utils.castView(view, R.id.iv_fan_onoff, "field 'ivFanOnoff'", ImageView.class);
    viewIvFanOnoff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fan_up, "field 'ivFanUp' and method 'onViewClicked'");
    target.ivFanUp = Utils.castView(view, R.id.iv_fan_up, "field 'ivFanUp'", ImageView.class);
    viewIvFanUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fan_down, "field 'ivFanDown' and method 'onViewClicked'");
    target.ivFanDown = Utils.castView(view, R.id.iv_fan_down, "field 'ivFanDown'", ImageView.class);
    viewIvFanDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only fields, written by FanUpdateTask, dismissDeviceLoadingDialog and
    // onDeviceStatusChanged.
    target.tvFanSpeed = Utils.findRequiredViewAsType(source, R.id.tv_fan_speed, "field 'tvFanSpeed'", TextView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    // tb_setting has no field in the activity; viewTbSetting is its only reference and is needed
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    viewTbSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FanimpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity holding its views; anything that paints after this
    // meets null fields.
    target.impOnoff = null;
    target.impNature = null;
    target.impTemp = null;
    target.impTime = null;
    target.rbTurnPros = null;
    target.rbTurnCons = null;
    target.rgTurn = null;
    target.llBg = null;
    target.ivFanBg = null;
    target.ivFanOnoff = null;
    target.ivFanUp = null;
    target.ivFanDown = null;
    target.tvFanSpeed = null;
    target.tbTitle = null;

    // Removing each listener drops the views' references to the captured activity.
    viewImpOnoff.setOnClickListener(null);
    viewImpOnoff = null;
    viewImpNature.setOnClickListener(null);
    viewImpNature = null;
    viewImpTemp.setOnClickListener(null);
    viewImpTemp = null;
    viewImpClock.setOnClickListener(null);
    viewImpClock = null;
    viewRbTurnPros.setOnClickListener(null);
    viewRbTurnPros = null;
    viewRbTurnCons.setOnClickListener(null);
    viewRbTurnCons = null;
    viewIvFanOnoff.setOnClickListener(null);
    viewIvFanOnoff = null;
    viewIvFanUp.setOnClickListener(null);
    viewIvFanUp = null;
    viewIvFanDown.setOnClickListener(null);
    viewIvFanDown = null;
    viewTbSetting.setOnClickListener(null);
    viewTbSetting = null;
  }
}
