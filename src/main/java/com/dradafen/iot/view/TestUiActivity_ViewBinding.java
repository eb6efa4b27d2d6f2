/*
 * Binds two SeekBar views from a layout into fields of TestUiActivity, and clears those fields
 * again on unbind.
 */
package com.dradafen.iot.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class TestUiActivity_ViewBinding implements Unbinder {
  private TestUiActivity target;

  @UiThread
  public TestUiActivity_ViewBinding(TestUiActivity target, View source) {
    this.target = target;

    // Throws an exception if the layout has no view with this id or the view is not a SeekBar.
    target.mLeftSeekbar = Utils.findRequiredViewAsType(source, R.id.left_seekbar, "field 'mLeftSeekbar'", SeekBar.class);
    target.mRightSeekbar = Utils.findRequiredViewAsType(source, R.id.right_seekbar, "field 'mRightSeekbar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestUiActivity target = this.target;
    // A second unbind throws. Clearing target first makes any later call fail here instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftSeekbar = null;
    target.mRightSeekbar = null;
  }
}
