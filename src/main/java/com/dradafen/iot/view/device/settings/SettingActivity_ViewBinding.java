/*
 * Extends the base settings binding with the SettingActivity items. It assigns each item to its
 * field on the activity and wires the clickable ones to the activity's handlers through debouncing
 * listeners. The superclass constructor runs first and binds its views, then this class binds its
 * own. Several items share one handler, so those handlers must tell the clicked view apart.
 * Unbinding reverses the work: fields are nulled, listeners removed, and only then is the
 * superclass unbind called.
 */
package com.dradafen.iot.view.device.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class SettingActivity_ViewBinding extends BaseSettingActivity_ViewBinding {
  /**
   * Held under its own name, separate from the base binding's reference, so this class can clear
   * its own bindings; it is null after unbind.
   */
  private SettingActivity target5;

  /**
   * This and the following View fields keep each clickable view so unbind can remove its listener.
   * Items bound without a click handler, such as ssi_motor_reversal, ssi_memory, tv_debug_page and
   * panel_8key_margin, get no such field.
   */
  private View periodTimeView;

  private View protectEyeView;

  private View selectLenView;

  private View lightnessSetView;

  private View key8LightnessView;

  private View key8IndicatorLightView;

  private View key8MotorView;

  private View slowOnView;

  private View slowOffView;

  private View powerMemoryView;

  private View owningGatewayView;

  private View addShowGroupView;

  private View addRoadGroupView;

  private View addLinkageGroupView;

  private View addGatewayView;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    // Java requires the base binding to run first; it handles its own views before this class
    // fills the fields below.
    super(target, source);
    target5 = target;

    // Reused for each clickable item: the view is found, cast into its field, stored for unbind,
    // then given a listener.
    View view;
    // Display-only item: found and cast in one step, because no listener is attached.
    target.mSsiMotorReversal = Utils.findRequiredViewAsType(source, R.id.ssi_motor_reversal, "field 'mSsiMotorReversal'", DeviceSettingItem.class);
    // Clickable items use findRequiredView plus castView, because the plain View is also needed
    // for the listener and the unbind field. Either call throws if the id is missing or the view
    // is not a DeviceSettingItem.
    view = Utils.findRequiredView(source, R.id.ssi_period_time, "field 'mSsiPeriodTime' and method 'onViewClicked'");
    target.mSsiPeriodTime = Utils.castView(view, R.id.ssi_period_time, "field 'mSsiPeriodTime'", DeviceSettingItem.class);
    periodTimeView = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still
    // pending, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSsiMemory = Utils.findRequiredViewAsType(source, R.id.ssi_memory, "field 'mSsiMemory'", DeviceSettingItem.class);
    view = Utils.findRequiredView(source, R.id.ssi_protect_eye, "field 'mSsiProtectEye' and method 'onViewClicked'");
    target.mSsiProtectEye = Utils.castView(view, R.id.ssi_protect_eye, "field 'mSsiProtectEye'", DeviceSettingItem.class);
    protectEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Routed to onStripViewClicked rather than the onViewClicked shared by period time and protect
    // eye.
    view = Utils.findRequiredView(source, R.id.ssi_select_len, "field 'mSsiSelectLen' and method 'onStripViewClicked'");
    target.mSsiSelectLen = Utils.castView(view, R.id.ssi_select_len, "field 'mSsiSelectLen'", DeviceSettingItem.class);
    selectLenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStripViewClicked(p0);
      }
    });
    // Lightness set uses its own handler, onLightnessViewClicked.
    view = Utils.findRequiredView(source, R.id.ssi_lightness_set, "field 'ssiLightnessSet' and method 'onLightnessViewClicked'");
    target.ssiLightnessSet = Utils.castView(view, R.id.ssi_lightness_set, "field 'ssiLightnessSet'", DeviceSettingItem.class);
    lightnessSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLightnessViewClicked(p0);
      }
    });
    // The text views bound here, debug page and panel 8key margin, get no click listener.
    target.mTvDebugPage = Utils.findRequiredViewAsType(source, R.id.tv_debug_page, "field 'mTvDebugPage'", TextView.class);
    // The three 8-key items that follow, lightness, indicator light and motor, all call
    // onPanel8keyViewClicked, so that handler must branch on the clicked view.
    view = Utils.findRequiredView(source, R.id.ssi_8key_lightness, "field 'mSsi8keyLightness' and method 'onPanel8keyViewClicked'");
    target.mSsi8keyLightness = Utils.castView(view, R.id.ssi_8key_lightness, "field 'mSsi8keyLightness'", DeviceSettingItem.class);
    key8LightnessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPanel8keyViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_8key_indicator_light, "field 'mSsi8keyIndicatorLight' and method 'onPanel8keyViewClicked'");
    target.mSsi8keyIndicatorLight = Utils.castView(view, R.id.ssi_8key_indicator_light, "field 'mSsi8keyIndicatorLight'", DeviceSettingItem.class);
    key8IndicatorLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPanel8keyViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_8key_motor, "field 'mSsi8keyMotor' and method 'onPanel8keyViewClicked'");
    target.mSsi8keyMotor = Utils.castView(view, R.id.ssi_8key_motor, "field 'mSsi8keyMotor'", DeviceSettingItem.class);
    key8MotorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPanel8keyViewClicked(p0);
      }
    });
    target.mPanel8keyMargin = Utils.findRequiredViewAsType(source, R.id.panel_8key_margin, "field 'mPanel8keyMargin'", TextView.class);
    // Slow on, slow off, power memory and owning gateway all share onNewViewClicked.
    view = Utils.findRequiredView(source, R.id.ssi_slow_on, "field 'ssiSlowOn' and method 'onNewViewClicked'");
    target.ssiSlowOn = Utils.castView(view, R.id.ssi_slow_on, "field 'ssiSlowOn'", DeviceSettingItem.class);
    slowOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_slow_off, "field 'ssiSlowOff' and method 'onNewViewClicked'");
    target.ssiSlowOff = Utils.castView(view, R.id.ssi_slow_off, "field 'ssiSlowOff'", DeviceSettingItem.class);
    slowOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewViewClicked(p0);
      }
    });
    // PowerSettingsActivity_ViewBinding also binds the ssi_power_memory id, but there it calls
    // PowerSettingsActivity.onViewClicked.
    view = Utils.findRequiredView(source, R.id.ssi_power_memory, "field 'ssiPowerMemory' and method 'onNewViewClicked'");
    target.ssiPowerMemory = Utils.castView(view, R.id.ssi_power_memory, "field 'ssiPowerMemory'", DeviceSettingItem.class);
    powerMemoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_owning_gateway, "field 'ssiOwningGateway' and method 'onNewViewClicked'");
    target.ssiOwningGateway = Utils.castView(view, R.id.ssi_owning_gateway, "field 'ssiOwningGateway'", DeviceSettingItem.class);
    owningGatewayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewViewClicked(p0);
      }
    });
    // Group and gateway items: show group has its own handler, road and linkage share
    // onAddMoreGroupClicked, and add gateway calls onAddGateway.
    view = Utils.findRequiredView(source, R.id.ssi_add_show_group, "field 'mSsiAddShowGroup' and method 'onAddShowGroupClicked'");
    target.mSsiAddShowGroup = Utils.castView(view, R.id.ssi_add_show_group, "field 'mSsiAddShowGroup'", DeviceSettingItem.class);
    addShowGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddShowGroupClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_add_road_group, "field 'mSsiAddRoadGroup' and method 'onAddMoreGroupClicked'");
    target.mSsiAddRoadGroup = Utils.castView(view, R.id.ssi_add_road_group, "field 'mSsiAddRoadGroup'", DeviceSettingItem.class);
    addRoadGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMoreGroupClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_add_linkage_group, "field 'mSsiAddLinkageGroup' and method 'onAddMoreGroupClicked'");
    target.mSsiAddLinkageGroup = Utils.castView(view, R.id.ssi_add_linkage_group, "field 'mSsiAddLinkageGroup'", DeviceSettingItem.class);
    addLinkageGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMoreGroupClicked(p0);
      }
    });
    // Last binding; if any earlier id is missing, the constructor throws before reaching here and
    // leaves the activity partly bound.
    view = Utils.findRequiredView(source, R.id.ssi_add_gateway, "field 'mSsiAddGateway' and method 'onAddGateway'");
    target.mSsiAddGateway = Utils.castView(view, R.id.ssi_add_gateway, "field 'mSsiAddGateway'", DeviceSettingItem.class);
    addGatewayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddGateway(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field nulled first, so a repeated unbind throws here
    // rather than touching fields that were already cleared.
    SettingActivity target = this.target5;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target5 = null;

    // Nulling every bound field drops the activity's references to the views.
    target.mSsiMotorReversal = null;
    target.mSsiPeriodTime = null;
    target.mSsiMemory = null;
    target.mSsiProtectEye = null;
    target.mSsiSelectLen = null;
    target.ssiLightnessSet = null;
    target.mTvDebugPage = null;
    target.mSsi8keyLightness = null;
    target.mSsi8keyIndicatorLight = null;
    target.mSsi8keyMotor = null;
    target.mPanel8keyMargin = null;
    target.ssiSlowOn = null;
    target.ssiSlowOff = null;
    target.ssiPowerMemory = null;
    target.ssiOwningGateway = null;
    target.mSsiAddShowGroup = null;
    target.mSsiAddRoadGroup = null;
    target.mSsiAddLinkageGroup = null;
    target.mSsiAddGateway = null;

    // Each stored view loses its listener, which captures the activity as target, before its field
    // is cleared.
    periodTimeView.setOnClickListener(null);
    periodTimeView = null;
    protectEyeView.setOnClickListener(null);
    protectEyeView = null;
    selectLenView.setOnClickListener(null);
    selectLenView = null;
    lightnessSetView.setOnClickListener(null);
    lightnessSetView = null;
    key8LightnessView.setOnClickListener(null);
    key8LightnessView = null;
    key8IndicatorLightView.setOnClickListener(null);
    key8IndicatorLightView = null;
    key8MotorView.setOnClickListener(null);
    key8MotorView = null;
    slowOnView.setOnClickListener(null);
    slowOnView = null;
    slowOffView.setOnClickListener(null);
    slowOffView = null;
    powerMemoryView.setOnClickListener(null);
    powerMemoryView = null;
    owningGatewayView.setOnClickListener(null);
    owningGatewayView = null;
    addShowGroupView.setOnClickListener(null);
    addShowGroupView = null;
    addRoadGroupView.setOnClickListener(null);
    addRoadGroupView = null;
    addLinkageGroupView.setOnClickListener(null);
    addLinkageGroupView = null;
    addGatewayView.setOnClickListener(null);
    addGatewayView = null;

    // The base bindings are released last, after this class has cleared its own.
    super.unbind();
  }
}
