/*
 * Connects ConditionTimeActivity to its layout. It finds the content text view and the time
 * picker, and wires the menu button and the repeat row to onViewClicked through debouncing
 * listeners. unbind clears all of these again.
 */
package com.dradafen.iot.view.auto.condition;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ConditionTimeActivity_ViewBinding implements Unbinder {
  private ConditionTimeActivity target;

  /**
   * The menu and repeat-row views are kept so unbind can detach their listeners.
   */
  private View view2131296947;

  private View view2131296746;

  @UiThread
  public ConditionTimeActivity_ViewBinding(ConditionTimeActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConditionTimeActivity_ViewBinding(final ConditionTimeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'itemContent'", TextView.class);
    target.tpTime = Utils.findRequiredViewAsType(source, R.id.tp_time, "field 'tpTime'", TimePicker.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    view2131296947 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, on top of the activity's own fast-click
    // check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item, "method 'onViewClicked'");
    view2131296746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionTimeActivity target = this.target;
    // A second unbind throws because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContent = null;
    target.tpTime = null;

    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131296746.setOnClickListener(null);
    view2131296746 = null;
  }
}
