/*
 * Connects the camera prompt activity to its layout. The constructor finds two text views and the
 * OK button by resource id, stores them in the activity's fields, and adds debounced click
 * listeners to the OK button and the toolbar menu view. unbind undoes all of this once: it clears
 * the target, nulls the fields and removes both listeners.
 */
package com.dradafen.iot.view.addDevice.config;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class AddCameraDevicePromptActivity_ViewBinding implements Unbinder {
  private AddCameraDevicePromptActivity target;

  /**
   * Holds the menu view, which is never stored on the activity, so unbind can remove its listener.
   */
  private View tbMenuView;

  private View btOkView;

  public AddCameraDevicePromptActivity_ViewBinding(AddCameraDevicePromptActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'mTvGuide'", TextView.class);
    target.mTvShowHelp = Utils.findRequiredViewAsType(source, R.id.tv_show_help, "field 'mTvShowHelp'", TextView.class);
    // The OK button calls the no-argument onViewClicked, while the menu view below calls the
    // overload that takes a View.
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'mBtOk' and method 'onViewClicked'");
    target.mBtOk = Utils.castView(view, R.id.bt_ok, "field 'mBtOk'", Button.class);
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    AddCameraDevicePromptActivity target = this.target;
    // A second call to unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGuide = null;
    target.mTvShowHelp = null;
    target.mBtOk = null;

    btOkView.setOnClickListener(null);
    btOkView = null;
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
