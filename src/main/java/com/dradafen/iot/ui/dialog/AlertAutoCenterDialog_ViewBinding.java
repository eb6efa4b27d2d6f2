/*
 * Wires the dialog's fields to views in its layout and routes taps on the OK view to
 * onViewClicked. Each lookup is required, so a missing ID or a wrong view type fails the bind with
 * an exception naming the field. unbind nulls every field and removes the click listener, and it
 * can run only once; a second call throws.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class AlertAutoCenterDialog_ViewBinding implements Unbinder {
  private AlertAutoCenterDialog target;

  private View clickView;

  public AlertAutoCenterDialog_ViewBinding(final AlertAutoCenterDialog target, View source) {
    this.target = target;

    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", TextView.class);
    target.mRvAuto = Utils.findRequiredViewAsType(source, R.id.rv_auto, "field 'mRvAuto'", RecyclerView.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    View view = Utils.findRequiredView(source, R.id.alert_ok, "field 'mAlertOk' and method 'onViewClicked'");
    target.mAlertOk = Utils.castView(view, R.id.alert_ok, "field 'mAlertOk'", TextView.class);
    clickView = view;
    // The debouncing listener ignores taps that follow too closely on the previous one, so a rapid
    // double tap confirms only once.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onViewClicked();
      }
    });
    target.mRlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'mRlParent'", RelativeLayout.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AlertAutoCenterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemTitle = null;
    target.mRvAuto = null;
    target.mLine = null;
    target.mAlertOk = null;
    target.mRlParent = null;
    target.mRlContent = null;

    // Clearing the listener drops its reference to the dialog.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
