/*
 * Ties the activity's annotated fields to views in its layout and sends clicks on six of them to
 * onViewClicked. The constructor looks up all nine fields; tbBack, tbTitle and tbShare are only
 * assigned. Each clickable view is also kept in its own field so that unbind can remove its
 * listener. unbind then clears all of it, and it may run only once.
 */
package com.dradafen.iot.view.device.switch2;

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

public class Switch2ClockSetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value means the bindings are already cleared.
   */
  private Switch2ClockSetActivity target;

  /**
   * Each of these six fields keeps one clickable view, so that unbind can detach its listener
   * later.
   */
  private View view2131296947;

  private View view2131296862;

  private View view2131296874;

  private View view2131296873;

  private View view2131296878;

  private View view2131296851;

  @UiThread
  public Switch2ClockSetActivity_ViewBinding(Switch2ClockSetActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Switch2ClockSetActivity_ViewBinding(final Switch2ClockSetActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type raises an error here instead of leaving the field
    // null.
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    // Found and cast in two steps because the plain view is also stored and given a listener.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onViewClicked'");
    target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    view2131296947 = view;
    // The debouncing listener drops rapid repeat clicks, on top of the per-id check inside
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method, which picks its action by view id.
        target.onViewClicked(p0);
      }
    });
    target.tbShare = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.si_left, "field 'siLeft' and method 'onViewClicked'");
    target.siLeft = Utils.castView(view, R.id.si_left, "field 'siLeft'", DeviceSettingItem.class);
    view2131296862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_right, "field 'siRight' and method 'onViewClicked'");
    target.siRight = Utils.castView(view, R.id.si_right, "field 'siRight'", DeviceSettingItem.class);
    view2131296874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_repeat, "field 'siRepeat' and method 'onViewClicked'");
    target.siRepeat = Utils.castView(view, R.id.si_repeat, "field 'siRepeat'", DeviceSettingItem.class);
    view2131296873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_start_time, "field 'siStartTime' and method 'onViewClicked'");
    target.siStartTime = Utils.castView(view, R.id.si_start_time, "field 'siStartTime'", DeviceSettingItem.class);
    view2131296878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_close_time, "field 'siCloseTime' and method 'onViewClicked'");
    target.siCloseTime = Utils.castView(view, R.id.si_close_time, "field 'siCloseTime'", DeviceSettingItem.class);
    view2131296851 = view;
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
    Switch2ClockSetActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tbBack = null;
    target.tbTitle = null;
    target.tbMenu = null;
    target.tbShare = null;
    target.siLeft = null;
    target.siRight = null;
    target.siRepeat = null;
    target.siStartTime = null;
    target.siCloseTime = null;

    // Each listener captures target, so removing it stops the views from keeping the activity
    // reachable.
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131296862.setOnClickListener(null);
    view2131296862 = null;
    view2131296874.setOnClickListener(null);
    view2131296874 = null;
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131296878.setOnClickListener(null);
    view2131296878 = null;
    view2131296851.setOnClickListener(null);
    view2131296851 = null;
  }
}
