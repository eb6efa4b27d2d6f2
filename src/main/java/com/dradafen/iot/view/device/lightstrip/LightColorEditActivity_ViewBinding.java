/*
 * Connects LightColorEditActivity to its layout. The constructor looks up seven views by id into
 * the activity's fields and attaches a click listener to the menu button, and unbind clears them
 * again. Every lookup throws if its id is missing from source or has another type.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.ArcColorSeekBar1;
import com.meshsmart.iot.R;

public class LightColorEditActivity_ViewBinding implements Unbinder {
  private LightColorEditActivity target;

  private View viewTbMenu;

  public LightColorEditActivity_ViewBinding(final LightColorEditActivity target, View source) {
    this.target = target;

    View view;
    target.mRvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'mRvColor'", RecyclerView.class);
    target.mRvCustomColor = Utils.findRequiredViewAsType(source, R.id.rv_custom_color, "field 'mRvCustomColor'", RecyclerView.class);
    target.mArcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'mArcSeekBar'", ArcColorSeekBar1.class);
    target.mItemCurrentColor = Utils.findRequiredViewAsType(source, R.id.item_current_color, "field 'mItemCurrentColor'", ImageView.class);
    target.mSbColorSaturation = Utils.findRequiredViewAsType(source, R.id.sb_color_saturation, "field 'mSbColorSaturation'", SeekBar.class);
    target.mPtvTempSaturation = Utils.findRequiredViewAsType(source, R.id.ptv_temp_saturation, "field 'mPtvTempSaturation'", TextView.class);
    // The settings view is bound only so that the activity can hide it.
    target.mTbSetting = Utils.findRequiredViewAsType(source, R.id.tb_setting, "field 'mTbSetting'", ImageView.class);
    // The menu button has no field; its view is kept only so unbind can remove its listener. A
    // click calls the no-argument onViewClicked, which saves the custom colours.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    viewTbMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LightColorEditActivity target = this.target;
    // A second unbind throws, because the target field is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvColor = null;
    target.mRvCustomColor = null;
    target.mArcSeekBar = null;
    target.mItemCurrentColor = null;
    target.mSbColorSaturation = null;
    target.mPtvTempSaturation = null;
    target.mTbSetting = null;

    // Clearing the listener drops the button's reference to the activity.
    viewTbMenu.setOnClickListener(null);
    viewTbMenu = null;
  }
}
