/*
 * Connects AlertColorDialog's view fields to the views in its layout, routes taps on the cancel
 * and OK views to onViewClicked, and undoes both in unbind. Each lookup is required, so a layout
 * missing any of these ids fails during binding rather than leaving a null field. unbind may run
 * once per instance; a second call throws IllegalStateException.
 */
package com.dradafen.iot.view.device.show.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.ArcColorSeekBar1;
import com.meshsmart.iot.R;

public class AlertColorDialog_ViewBinding implements Unbinder {
  private AlertColorDialog target;

  private View cancelView;
  private View okView;

  public AlertColorDialog_ViewBinding(AlertColorDialog target, View source) {
    this.target = target;

    target.mArcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'mArcSeekBar'", ArcColorSeekBar1.class);
    target.mItemLightness = Utils.findRequiredViewAsType(source, R.id.item_lightness, "field 'mItemLightness'", TextView.class);
    target.mSbSaturation = Utils.findRequiredViewAsType(source, R.id.sb_saturation, "field 'mSbSaturation'", SeekBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialog_cancel, "field 'mDialogCancel' and method 'onViewClicked'");
    target.mDialogCancel = Utils.castView(view, R.id.dialog_cancel, "field 'mDialogCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener delivers a quick double tap only once; both buttons go to the same
    // handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_ok, "field 'mDialogOk' and method 'onViewClicked'");
    target.mDialogOk = Utils.castView(view, R.id.dialog_ok, "field 'mDialogOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mItemCurrentColor = Utils.findRequiredViewAsType(source, R.id.item_current_color, "field 'mItemCurrentColor'", ImageView.class);
  }

  @Override
  public void unbind() {
    AlertColorDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArcSeekBar = null;
    target.mItemLightness = null;
    target.mSbSaturation = null;
    target.mDialogCancel = null;
    target.mDialogOk = null;
    target.mItemCurrentColor = null;

    // The click listeners hold the dialog, so they are removed to stop the views from keeping it
    // reachable.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
