/*
 * Binds ClockActivity's empty view and timer list by id, and sends clicks on the title bar's share
 * button to onViewClicked through a debouncing listener. unbind undoes this: it clears the
 * activity's view fields and removes the button listener. A second call throws
 * IllegalStateException because target is already null.
 */
package com.dradafen.iot.view.device;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ClockActivity_ViewBinding implements Unbinder {
  private ClockActivity target;

  /**
   * Kept so unbind can remove the click listener from the same share-button view.
   */
  private View view2131296950;

  @UiThread
  public ClockActivity_ViewBinding(ClockActivity target) {
    // The one-argument form looks up views under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockActivity_ViewBinding(final ClockActivity target, View source) {
    this.target = target;

    View view;
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.rvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rvTime'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onViewClicked'");
    view2131296950 = view;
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
    ClockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEmpty = null;
    target.rvTime = null;

    view2131296950.setOnClickListener(null);
    view2131296950 = null;
  }
}
