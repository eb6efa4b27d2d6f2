/*
 * Connects VrvAcControlActivity's view fields and click handlers to its layout when the activity
 * calls ButterKnife.bind(this). The constructor looks up each view by id, casts it and stores it
 * in the activity. For clickable views it attaches a debouncing listener that forwards to onClick,
 * onViewClicked2 or onClick2, and keeps the view here so unbind can detach that listener. unbind
 * clears the activity's fields and can succeed only once.
 */
package com.dradafen.iot.view.device.vrv;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.ImpMultiStateItem;
import com.dradafen.iot.ui.item.ImpStateItem;

public class VrvAcControlActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null marks the bindings as already released.
   */
  private VrvAcControlActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener; the other view fields here
   * serve the same purpose.
   */
  private View viewImpOnoff;

  private View viewImpMode;

  private View viewImpSpeed;

  private View viewImpCold;

  private View viewImpHeat;

  private View viewTbMenu;

  private View viewIvMinus;

  private View viewIvPlus;

  public VrvAcControlActivity_ViewBinding(final VrvAcControlActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn.
    View view;
    // Throws if the id is missing from the layout or the view has the wrong type; the quoted text
    // names the field in that error message.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.mItemCurrentTemp = Utils.findRequiredViewAsType(source, R.id.item_current_temp, "field 'mItemCurrentTemp'", TextView.class);
    target.mItemUnit = Utils.findRequiredViewAsType(source, R.id.item_unit, "field 'mItemUnit'", TextView.class);
    target.mTvOffline = Utils.findRequiredViewAsType(source, R.id.tv_offline, "field 'mTvOffline'", TextView.class);
    // Clickable views are first found as plain Views, so one reference receives the cast field,
    // the stored copy and the listener.
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onClick'");
    target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
    viewImpOnoff = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling onClick, which
    // adds its own online check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Mode, speed, cold and heat share onClick with on/off, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'mImpMode' and method 'onClick'");
    target.mImpMode = Utils.castView(view, R.id.imp_mode, "field 'mImpMode'", ImpStateItem.class);
    viewImpMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_speed, "field 'mImpSpeed' and method 'onClick'");
    target.mImpSpeed = Utils.castView(view, R.id.imp_speed, "field 'mImpSpeed'", ImpStateItem.class);
    viewImpSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_cold, "field 'mImpCold' and method 'onClick'");
    target.mImpCold = Utils.castView(view, R.id.imp_cold, "field 'mImpCold'", ImpStateItem.class);
    viewImpCold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_heat, "field 'mImpHeat' and method 'onClick'");
    target.mImpHeat = Utils.castView(view, R.id.imp_heat, "field 'mImpHeat'", ImpStateItem.class);
    viewImpHeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTemperatureRoom = Utils.findRequiredViewAsType(source, R.id.tv_temperature_room, "field 'mTvTemperatureRoom'", TextView.class);
    target.mViewMode = Utils.findRequiredViewAsType(source, R.id.view_mode, "field 'mViewMode'", ImpMultiStateItem.class);
    target.mViewSpeed = Utils.findRequiredViewAsType(source, R.id.view_speed, "field 'mViewSpeed'", ImpMultiStateItem.class);
    target.mSbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'mSbLight'", SeekBar.class);
    target.mTbSetting = Utils.findRequiredViewAsType(source, R.id.tb_setting, "field 'mTbSetting'", ImageView.class);
    // The menu text goes to onViewClicked2, which opens the rename dialog.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked2'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    viewTbMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    target.mLlViewState = Utils.findRequiredViewAsType(source, R.id.ll_view_state, "field 'mLlViewState'", LinearLayout.class);
    target.mRlTemperature = Utils.findRequiredViewAsType(source, R.id.rl_temperature, "field 'mRlTemperature'", RelativeLayout.class);
    // Minus and plus go to onClick2, which adds its own 300 ms filter per view id.
    view = Utils.findRequiredView(source, R.id.iv_minus, "field 'mIvMinus' and method 'onClick2'");
    target.mIvMinus = Utils.castView(view, R.id.iv_minus, "field 'mIvMinus'", ImageView.class);
    viewIvMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_plus, "field 'mIvPlus' and method 'onClick2'");
    target.mIvPlus = Utils.castView(view, R.id.iv_plus, "field 'mIvPlus'", ImageView.class);
    viewIvPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick2(v);
      }
    });
    target.mIvAirControl = Utils.findRequiredViewAsType(source, R.id.iv_air_control, "field 'mIvAirControl'", ImageView.class);
  }

  /**
   * Must be called at most once; a second call throws IllegalStateException because target is
   * already null.
   */
  @Override
  public void unbind() {
    VrvAcControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call fails at the check above.
    this.target = null;

    // Drops the activity's references to the bound views.
    target.tbTitle = null;
    target.mItemCurrentTemp = null;
    target.mItemUnit = null;
    target.mTvOffline = null;
    target.mImpOnoff = null;
    target.mImpMode = null;
    target.mImpSpeed = null;
    target.mImpCold = null;
    target.mImpHeat = null;
    target.mTvTemperatureRoom = null;
    target.mViewMode = null;
    target.mViewSpeed = null;
    target.mSbLight = null;
    target.mTbSetting = null;
    target.mTbMenu = null;
    target.mLlViewState = null;
    target.mRlTemperature = null;
    target.mIvMinus = null;
    target.mIvPlus = null;
    target.mIvAirControl = null;

    // Listeners are removed through the stored views, because the activity fields that pointed to
    // them were just set to null.
    viewImpOnoff.setOnClickListener(null);
    viewImpOnoff = null;
    viewImpMode.setOnClickListener(null);
    viewImpMode = null;
    viewImpSpeed.setOnClickListener(null);
    viewImpSpeed = null;
    viewImpCold.setOnClickListener(null);
    viewImpCold = null;
    viewImpHeat.setOnClickListener(null);
    viewImpHeat = null;
    viewTbMenu.setOnClickListener(null);
    viewTbMenu = null;
    viewIvMinus.setOnClickListener(null);
    viewIvMinus = null;
    viewIvPlus.setOnClickListener(null);
    viewIvPlus = null;
  }
}
