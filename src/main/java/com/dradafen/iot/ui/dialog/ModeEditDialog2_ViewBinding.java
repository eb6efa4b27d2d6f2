/*
 * Connects ModeEditDialog2's twelve view fields to views found by id in a root view, and nulls
 * them again on unbind. Each lookup uses findRequiredViewAsType, which throws with the field named
 * in its message when a view is missing or of another type. The fields are package-private in the
 * dialog, which lets this binder in the same package assign them.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class ModeEditDialog2_ViewBinding implements Unbinder {
  private ModeEditDialog2 target;

  /**
   * Called once per bind. Afterwards the dialog's close, back, color, edit, panel, seek bar and
   * label fields are all non-null.
   */
  public ModeEditDialog2_ViewBinding(ModeEditDialog2 target, View source) {
    this.target = target;

    target.mItemEdit = Utils.findRequiredViewAsType(source, R.id.item_edit, "field 'mItemEdit'", ImageView.class);
    target.mItemColor = Utils.findRequiredViewAsType(source, R.id.item_color, "field 'mItemColor'", ImageView.class);
    target.mItemClose = Utils.findRequiredViewAsType(source, R.id.item_close, "field 'mItemClose'", ImageView.class);
    target.mRlScene = Utils.findRequiredViewAsType(source, R.id.rl_scene, "field 'mRlScene'", RelativeLayout.class);
    target.mSbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'mSbLight'", SeekBar.class);
    target.mSbSaturation = Utils.findRequiredViewAsType(source, R.id.sb_saturation, "field 'mSbSaturation'", SeekBar.class);
    target.mSbSpeed = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'mSbSpeed'", SeekBar.class);
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mRlParams = Utils.findRequiredViewAsType(source, R.id.rl_params, "field 'mRlParams'", RelativeLayout.class);
    target.mPtvColorLightness = Utils.findRequiredViewAsType(source, R.id.ptv_color_lightness, "field 'mPtvColorLightness'", TextView.class);
    target.mPtvTempSaturation = Utils.findRequiredViewAsType(source, R.id.ptv_temp_saturation, "field 'mPtvTempSaturation'", TextView.class);
    target.mPtvSpeed = Utils.findRequiredViewAsType(source, R.id.ptv_speed, "field 'mPtvSpeed'", TextView.class);
  }

  /**
   * Clears target before the fields, so a second unbind finds null and throws
   * IllegalStateException instead of running again.
   */
  @Override
  public void unbind() {
    ModeEditDialog2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemEdit = null;
    target.mItemColor = null;
    target.mItemClose = null;
    target.mRlScene = null;
    target.mSbLight = null;
    target.mSbSaturation = null;
    target.mSbSpeed = null;
    target.mTvBack = null;
    target.mRlParams = null;
    target.mPtvColorLightness = null;
    target.mPtvTempSaturation = null;
    target.mPtvSpeed = null;
  }
}
