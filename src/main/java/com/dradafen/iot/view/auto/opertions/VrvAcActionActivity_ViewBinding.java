/*
 * Connects VrvAcActionActivity's fields and click handlers to the views of a bound layout, in the
 * shape ButterKnife looks up for the activity's ButterKnife.bind call. The constructor finds each
 * required view by id and casts it into the matching activity field. For clickable views it also
 * keeps its own reference and installs a DebouncingOnClickListener that forwards to onClick,
 * onClick2 or onViewClicked2. unbind reverses this once: it clears the activity fields, removes
 * each listener through the kept references and drops them.
 */
package com.dradafen.iot.view.auto.opertions;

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

public class VrvAcActionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already cleared.
   */
  private VrvAcActionActivity target;

  /**
   * Kept apart from the activity field so unbind can still remove the listener after the
   * activity's fields are cleared.
   */
  private View viewOnoff;

  private View viewMode;

  private View viewSpeed;

  private View viewCold;

  private View viewHeat;

  private View viewMenu;

  private View viewMinus;

  private View viewPlus;

  /**
   * source is the root to search; every lookup is required, so a layout missing any of these ids
   * fails here rather than leaving a field null.
   */
  public VrvAcActionActivity_ViewBinding(final VrvAcActionActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.mItemCurrentTemp = Utils.findRequiredViewAsType(source, R.id.item_current_temp, "field 'mItemCurrentTemp'", TextView.class);
    target.mItemUnit = Utils.findRequiredViewAsType(source, R.id.item_unit, "field 'mItemUnit'", TextView.class);
    target.mTvOffline = Utils.findRequiredViewAsType(source, R.id.tv_offline, "field 'mTvOffline'", TextView.class);
    // The description string names both the field and the handler, so a lookup failure says what
    // depended on the view.
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onClick'");
    target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
    viewOnoff = view;
    // Forwards clicks through ButterKnife's debouncing listener, which drops rapid repeat clicks;
    // the menu additionally has its own 300 ms check in onViewClicked2.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onoff, mode, speed, cold and heat all share the activity's onClick, which switches on
        // the view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'mImpMode' and method 'onClick'");
    target.mImpMode = Utils.castView(view, R.id.imp_mode, "field 'mImpMode'", ImpStateItem.class);
    viewMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_speed, "field 'mImpSpeed' and method 'onClick'");
    target.mImpSpeed = Utils.castView(view, R.id.imp_speed, "field 'mImpSpeed'", ImpStateItem.class);
    viewSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_cold, "field 'mImpCold' and method 'onClick'");
    target.mImpCold = Utils.castView(view, R.id.imp_cold, "field 'mImpCold'", ImpStateItem.class);
    viewCold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_heat, "field 'mImpHeat' and method 'onClick'");
    target.mImpHeat = Utils.castView(view, R.id.imp_heat, "field 'mImpHeat'", ImpStateItem.class);
    viewHeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTemperatureRoom = Utils.findRequiredViewAsType(source, R.id.tv_temperature_room, "field 'mTvTemperatureRoom'", TextView.class);
    target.mViewMode = Utils.findRequiredViewAsType(source, R.id.view_mode, "field 'mViewMode'", ImpMultiStateItem.class);
    target.mViewSpeed = Utils.findRequiredViewAsType(source, R.id.view_speed, "field 'mViewSpeed'", ImpMultiStateItem.class);
    target.mSbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'mSbLight'", SeekBar.class);
    target.mTbSetting = Utils.findRequiredViewAsType(source, R.id.tb_setting, "field 'mTbSetting'", ImageView.class);
    // The save menu is the only view routed to onViewClicked2.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked2'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    viewMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    // Minus and plus go to onClick2, which steps the temperature within the unpacked range.
    view = Utils.findRequiredView(source, R.id.iv_minus, "field 'mIvMinus' and method 'onClick2'");
    target.mIvMinus = Utils.castView(view, R.id.iv_minus, "field 'mIvMinus'", ImageView.class);
    viewMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_plus, "field 'mIvPlus' and method 'onClick2'");
    target.mIvPlus = Utils.castView(view, R.id.iv_plus, "field 'mIvPlus'", ImageView.class);
    viewPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    // Views with no handler are only looked up and assigned.
    target.mIvAirControl = Utils.findRequiredViewAsType(source, R.id.iv_air_control, "field 'mIvAirControl'", ImageView.class);
    target.mRlTemperature = Utils.findRequiredViewAsType(source, R.id.rl_temperature, "field 'mRlTemperature'", RelativeLayout.class);
    target.mLlViewState = Utils.findRequiredViewAsType(source, R.id.ll_view_state, "field 'mLlViewState'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VrvAcActionActivity target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the views be released even if the activity object
    // lives on.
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
    target.mIvMinus = null;
    target.mIvPlus = null;
    target.mIvAirControl = null;
    target.mRlTemperature = null;
    target.mLlViewState = null;

    // Listeners are removed through the kept references, since the target fields were already set
    // to null above.
    viewOnoff.setOnClickListener(null);
    viewOnoff = null;
    viewMode.setOnClickListener(null);
    viewMode = null;
    viewSpeed.setOnClickListener(null);
    viewSpeed = null;
    viewCold.setOnClickListener(null);
    viewCold = null;
    viewHeat.setOnClickListener(null);
    viewHeat = null;
    viewMenu.setOnClickListener(null);
    viewMenu = null;
    viewMinus.setOnClickListener(null);
    viewMinus = null;
    viewPlus.setOnClickListener(null);
    viewPlus = null;
  }
}
