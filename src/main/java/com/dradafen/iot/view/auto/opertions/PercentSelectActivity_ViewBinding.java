/*
 * Finds PercentSelectActivity's seek bar and label views by id, and routes debounced clicks on the
 * tb_menu view to onViewClicked. unbind clears the fields and the listener, and it may run once.
 */
package com.dradafen.iot.view.auto.opertions;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class PercentSelectActivity_ViewBinding implements Unbinder {
  private PercentSelectActivity target;

  private View viewTbMenu;

  public PercentSelectActivity_ViewBinding(final PercentSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, so the
    // layout must contain both views.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mPtvTemp = Utils.findRequiredViewAsType(source, R.id.ptv_temp, "field 'mPtvTemp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    viewTbMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PercentSelectActivity target = this.target;
    // A second unbind call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeekBar = null;
    target.mPtvTemp = null;

    // Detaching the listener drops the anonymous class's hold on the activity.
    viewTbMenu.setOnClickListener(null);
    viewTbMenu = null;
  }
}
