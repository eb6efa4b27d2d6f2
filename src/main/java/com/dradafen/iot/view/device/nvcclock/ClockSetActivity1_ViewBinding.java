/*
 * Connects a ClockSetActivity1 to its inflated layout. The two-argument constructor looks up seven
 * required views by id, casts them to the expected widget types and stores them in the activity's
 * fields. It also gives the toolbar menu view a debounced click listener that calls the activity's
 * onViewClicked(). unbind() undoes all of this exactly once. The one-argument constructor searches
 * from the window's decor view.
 */
package com.dradafen.iot.view.device.nvcclock;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ClockSetActivity1_ViewBinding implements Unbinder {
  private ClockSetActivity1 target;

  /**
   * Keeps the menu view so that unbind() can remove its click listener after the activity's fields
   * are cleared.
   */
  private View view7f0801e8;

  @UiThread
  public ClockSetActivity1_ViewBinding(ClockSetActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockSetActivity1_ViewBinding(final ClockSetActivity1 target, View source) {
    this.target = target;

    // The quoted text names the field in the error ButterKnife raises when the id is missing from
    // the layout or has the wrong type.
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
    target.mRbOpen = Utils.findRequiredViewAsType(source, R.id.rb_open, "field 'mRbOpen'", RadioButton.class);
    target.mRbClose = Utils.findRequiredViewAsType(source, R.id.rb_close, "field 'mRbClose'", RadioButton.class);
    target.mLlOpenClose = Utils.findRequiredViewAsType(source, R.id.ll_open_close, "field 'mLlOpenClose'", RadioGroup.class);
    target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);
    target.mRvActionOpen = Utils.findRequiredViewAsType(source, R.id.rv_action_open, "field 'mRvActionOpen'", RecyclerView.class);
    target.mRvActionClose = Utils.findRequiredViewAsType(source, R.id.rv_action_close, "field 'mRvActionClose'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    view7f0801e8 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked() once.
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
    ClockSetActivity1 target = this.target;
    // target is nulled on the first call, so a second unbind() fails here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSetting = null;
    target.mRbOpen = null;
    target.mRbClose = null;
    target.mLlOpenClose = null;
    target.mTvAction = null;
    target.mRvActionOpen = null;
    target.mRvActionClose = null;

    // Detaching the listener drops its reference to the activity.
    view7f0801e8.setOnClickListener(null);
    view7f0801e8 = null;
  }
}
