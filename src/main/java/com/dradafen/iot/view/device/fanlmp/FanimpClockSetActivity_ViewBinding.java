/*
 * Connects the clock activity to its layout with ButterKnife helpers. It looks up eight views in a
 * source view, fails at once if one is missing or has the wrong type, and assigns them to the
 * activity's fields. Five of them also get debouncing click listeners that forward to
 * onViewClicked. unbind reverses this by clearing the fields and listeners, and it can run only
 * once.
 */
package com.dradafen.iot.view.device.fanlmp;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class FanimpClockSetActivity_ViewBinding implements Unbinder {
  private FanimpClockSetActivity target;

  private View tbMenuView;
  private View siLightView;
  private View siFanView;
  private View siRepeatView;
  private View siTimeView;

  @UiThread
  public FanimpClockSetActivity_ViewBinding(FanimpClockSetActivity target) {
    // With only the activity given, views are searched in its window's decor view, so its layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FanimpClockSetActivity_ViewBinding(final FanimpClockSetActivity target, View source) {
    this.target = target;

    View view;
    // The message string names the field in the exception thrown when the view is absent.
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    // Clickable views are kept in their own fields so unbind can detach their listeners later.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onViewClicked'");
    target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    tbMenuView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, on top of the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tbShare = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.si_light, "field 'siLight' and method 'onViewClicked'");
    target.siLight = Utils.castView(view, R.id.si_light, "field 'siLight'", DeviceSettingItem.class);
    siLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_fan, "field 'siFan' and method 'onViewClicked'");
    target.siFan = Utils.castView(view, R.id.si_fan, "field 'siFan'", DeviceSettingItem.class);
    siFanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_repeat, "field 'siRepeat' and method 'onViewClicked'");
    target.siRepeat = Utils.castView(view, R.id.si_repeat, "field 'siRepeat'", DeviceSettingItem.class);
    siRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_time, "field 'siTime' and method 'onViewClicked'");
    target.siTime = Utils.castView(view, R.id.si_time, "field 'siTime'", DeviceSettingItem.class);
    siTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FanimpClockSetActivity target = this.target;
    // A second call finds target already null and throws, so bindings cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbTitle = null;
    target.tbMenu = null;
    target.tbShare = null;
    target.siLight = null;
    target.siFan = null;
    target.siRepeat = null;
    target.siTime = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
    siLightView.setOnClickListener(null);
    siLightView = null;
    siFanView.setOnClickListener(null);
    siFanView = null;
    siRepeatView.setOnClickListener(null);
    siRepeatView = null;
    siTimeView.setOnClickListener(null);
    siTimeView = null;
  }
}
