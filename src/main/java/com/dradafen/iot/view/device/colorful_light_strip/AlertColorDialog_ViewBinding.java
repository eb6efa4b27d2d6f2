/*
 * ButterKnife binding for AlertColorDialog. The constructor looks up each of the nine view fields
 * by id in the given root view and assigns it, and unbind clears them again.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.widget.ArcColorSeekBar;
import com.meshsmart.iot.R;

public class AlertColorDialog_ViewBinding implements Unbinder {
  private AlertColorDialog target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or its view has another
   * type, so the layout must hold every id listed here with a matching class.
   */
  public AlertColorDialog_ViewBinding(AlertColorDialog target, View source) {
    this.target = target;

    target.mDialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mDialogTitle'", TextView.class);
    target.mItemLightness = Utils.findRequiredViewAsType(source, R.id.item_lightness, "field 'mItemLightness'", TextView.class);
    target.mSbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'mSbLight'", SeekBar.class);
    target.mDialogCancel = Utils.findRequiredViewAsType(source, R.id.dialog_cancel, "field 'mDialogCancel'", TextView.class);
    target.mDialogOk = Utils.findRequiredViewAsType(source, R.id.dialog_ok, "field 'mDialogOk'", TextView.class);
    target.mArcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'mArcSeekBar'", ArcColorSeekBar.class);
    target.mItemCurrentColor = Utils.findRequiredViewAsType(source, R.id.item_current_color, "field 'mItemCurrentColor'", ImageView.class);
    target.mRvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'mRvColor'", RecyclerView.class);
    target.mItemRing = Utils.findRequiredViewAsType(source, R.id.item_ring, "field 'mItemRing'", ImageView.class);
  }

  @Override
  public void unbind() {
    AlertColorDialog target = this.target;
    // Clearing target first makes a second unbind throw rather than run twice, and the fields are
    // then nulled so that the dialog no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogTitle = null;
    target.mItemLightness = null;
    target.mSbLight = null;
    target.mDialogCancel = null;
    target.mDialogOk = null;
    target.mArcSeekBar = null;
    target.mItemCurrentColor = null;
    target.mRvColor = null;
    target.mItemRing = null;
  }
}
