/*
 * Extends the base setting binding. super binds the base views first; then this class binds the
 * four setting items and sends clicks on three of them to onViewClicked2. mSsiAntiTheft gets no
 * click listener here, since FanSettingActivity sets its toggle listener in initListeners. unbind
 * clears this class's fields and listeners, then hands off to the base unbind.
 */
package com.dradafen.iot.view.device.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class FanSettingActivity_ViewBinding extends BaseSettingActivity_ViewBinding {
  /**
   * This class's own reference to the activity, nulled by unbind to detect a second call.
   */
  private FanSettingActivity target;

  public FanSettingActivity_ViewBinding(FanSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookups throw IllegalStateException when the layout lacks the id, so the fan layout
    // must contain all four items.
    target.mSsiAntiTheft = Utils.findRequiredViewAsType(source, R.id.ssi_anti_theft, "field 'mSsiAntiTheft'", DeviceSettingItem.class);
    view = Utils.findRequiredView(source, R.id.ssi_anti_theft_time, "field 'mSsiAntiTheftTime' and method 'onViewClicked2'");
    target.mSsiAntiTheftTime = Utils.castView(view, R.id.ssi_anti_theft_time, "field 'mSsiAntiTheftTime'", DeviceSettingItem.class);
    antiTheftTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_anti_theft_open_time, "field 'mSsiAntiTheftOpenTime' and method 'onViewClicked2'");
    target.mSsiAntiTheftOpenTime = Utils.castView(view, R.id.ssi_anti_theft_open_time, "field 'mSsiAntiTheftOpenTime'", DeviceSettingItem.class);
    antiTheftOpenTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_clear_error_code, "field 'mSsiClearErrorCode' and method 'onViewClicked2'");
    target.mSsiClearErrorCode = Utils.castView(view, R.id.ssi_clear_error_code, "field 'mSsiClearErrorCode'", DeviceSettingItem.class);
    clearErrorCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FanSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws here, before super.unbind is reached.
    this.target = null;

    target.mSsiAntiTheft = null;
    target.mSsiAntiTheftTime = null;
    target.mSsiAntiTheftOpenTime = null;
    target.mSsiClearErrorCode = null;

    antiTheftTimeView.setOnClickListener(null);
    antiTheftTimeView = null;
    antiTheftOpenTimeView.setOnClickListener(null);
    antiTheftOpenTimeView = null;
    clearErrorCodeView.setOnClickListener(null);
    clearErrorCodeView = null;

    // Runs last, after this class's views and listeners are cleared.
    super.unbind();
  }
  private View antiTheftTimeView;
  private View antiTheftOpenTimeView;
  private View clearErrorCodeView;
}
