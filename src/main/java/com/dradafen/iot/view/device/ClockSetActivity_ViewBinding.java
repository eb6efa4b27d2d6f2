/*
 * Binds ClockSetActivity's settings list, its open and close radio buttons and their group by id.
 * It also sends clicks on the title bar's menu button to onViewClicked through a debouncing
 * listener, which drops clicks that come too close together. unbind clears those four fields and
 * removes the button listener. Calling it a second time throws IllegalStateException because
 * target is already null.
 */
package com.dradafen.iot.view.device;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ClockSetActivity_ViewBinding implements Unbinder {
  private ClockSetActivity target;

  /**
   * Kept so unbind can remove the click listener from the same menu-button view.
   */
  private View view2131296947;

  @UiThread
  public ClockSetActivity_ViewBinding(ClockSetActivity target) {
    // Without an explicit root view, the lookups run under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockSetActivity_ViewBinding(final ClockSetActivity target, View source) {
    this.target = target;

    View view;
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
    target.mRbOpen = Utils.findRequiredViewAsType(source, R.id.rb_open, "field 'mRbOpen'", RadioButton.class);
    target.mRbClose = Utils.findRequiredViewAsType(source, R.id.rb_close, "field 'mRbClose'", RadioButton.class);
    target.mLlOpenClose = Utils.findRequiredViewAsType(source, R.id.ll_open_close, "field 'mLlOpenClose'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    view2131296947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockSetActivity target = this.target;
    // Guards against a second unbind after the fields have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSetting = null;
    target.mRbOpen = null;
    target.mRbClose = null;
    target.mLlOpenClose = null;

    view2131296947.setOnClickListener(null);
    view2131296947 = null;
  }
}
