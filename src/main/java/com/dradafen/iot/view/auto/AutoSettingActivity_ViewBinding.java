/*
 * Attaches debouncing click listeners to the update and delete views of AutoSettingActivity. Both
 * listeners forward the clicked view to onViewClicked, which switches on its id. unbind detaches
 * them and clears the stored target, and it throws if called twice.
 */
package com.dradafen.iot.view.auto;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AutoSettingActivity_ViewBinding implements Unbinder {
  private AutoSettingActivity target;

  private View view2131296905;

  private View view2131296904;

  @UiThread
  public AutoSettingActivity_ViewBinding(AutoSettingActivity target) {
    // The activity's decor view serves as the root in which both views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoSettingActivity_ViewBinding(final AutoSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ssi_auto_update, "method 'onViewClicked'");
    view2131296905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_auto_delete, "method 'onViewClicked'");
    view2131296904 = view;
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
    // The activity has no bound view fields, so only the target reference and the two listeners
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131296905.setOnClickListener(null);
    view2131296905 = null;
    view2131296904.setOnClickListener(null);
    view2131296904 = null;
  }
}
