/*
 * A ButterKnife view binding: it fills FanimpClockActivity's two view fields and routes clicks on
 * tb_share to onViewClicked through a debouncing listener. unbind clears the fields, detaches the
 * click listener and may run only once.
 */
package com.dradafen.iot.view.device.fanlmp;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class FanimpClockActivity_ViewBinding implements Unbinder {
  private FanimpClockActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View tbShareView;

  @UiThread
  public FanimpClockActivity_ViewBinding(FanimpClockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FanimpClockActivity_ViewBinding(final FanimpClockActivity target, View source) {
    this.target = target;

    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.rvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rvTime'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onViewClicked'");
    tbShareView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is being
    // dispatched, before calling the activity method.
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
    FanimpClockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEmpty = null;
    target.rvTime = null;

    // Detaching the listener drops its reference to the activity along with the field references.
    tbShareView.setOnClickListener(null);
    tbShareView = null;
  }
}
