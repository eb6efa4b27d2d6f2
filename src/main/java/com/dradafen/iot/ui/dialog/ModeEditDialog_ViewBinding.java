/*
 * Connects ModeEditDialog's nineteen view fields to views found by id in a root view, and nulls
 * them on unbind. Besides the edit, color, close, back and panel views, it binds a speed_old row
 * (text, seek bar, icon and container) and an icon plus container for each of the lightness,
 * saturation and speed bars. A missing or mistyped view makes findRequiredViewAsType throw, with
 * the field named in its message.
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

public class ModeEditDialog_ViewBinding implements Unbinder {
  private ModeEditDialog target;

  /**
   * The root must already contain all nineteen ids, so this is called after the layout is
   * inflated. Each target field must be visible from this package.
   */
  public ModeEditDialog_ViewBinding(ModeEditDialog target, View source) {
    this.target = target;

    target.mItemEdit = Utils.findRequiredViewAsType(source, R.id.item_edit, "field 'mItemEdit'", ImageView.class);
    target.mItemColor = Utils.findRequiredViewAsType(source, R.id.item_color, "field 'mItemColor'", ImageView.class);
    // The speed_old ids form a separate speed row from the sb_speed row bound further down.
    target.mTvSpeedOld = Utils.findRequiredViewAsType(source, R.id.tv_speed_old, "field 'mTvSpeedOld'", TextView.class);
    target.mSbSpeedOld = Utils.findRequiredViewAsType(source, R.id.sb_speed_old, "field 'mSbSpeedOld'", SeekBar.class);
    target.mIvSpeedOld = Utils.findRequiredViewAsType(source, R.id.iv_speed_old, "field 'mIvSpeedOld'", ImageView.class);
    target.mRlSpeedOld = Utils.findRequiredViewAsType(source, R.id.rl_speed_old, "field 'mRlSpeedOld'", RelativeLayout.class);
    target.mItemClose = Utils.findRequiredViewAsType(source, R.id.item_close, "field 'mItemClose'", ImageView.class);
    target.mRlScene = Utils.findRequiredViewAsType(source, R.id.rl_scene, "field 'mRlScene'", RelativeLayout.class);
    target.mSbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'mSbLight'", SeekBar.class);
    target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'mIvLight'", ImageView.class);
    target.mRlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'mRlLight'", RelativeLayout.class);
    target.mSbSaturation = Utils.findRequiredViewAsType(source, R.id.sb_saturation, "field 'mSbSaturation'", SeekBar.class);
    target.mIvSaturation = Utils.findRequiredViewAsType(source, R.id.iv_saturation, "field 'mIvSaturation'", ImageView.class);
    target.mRlSaturation = Utils.findRequiredViewAsType(source, R.id.rl_saturation, "field 'mRlSaturation'", RelativeLayout.class);
    target.mSbSpeed = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'mSbSpeed'", SeekBar.class);
    target.mIvSpeed = Utils.findRequiredViewAsType(source, R.id.iv_speed, "field 'mIvSpeed'", ImageView.class);
    target.mRlSpeed = Utils.findRequiredViewAsType(source, R.id.rl_speed, "field 'mRlSpeed'", RelativeLayout.class);
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mRlParams = Utils.findRequiredViewAsType(source, R.id.rl_params, "field 'mRlParams'", RelativeLayout.class);
  }

  /**
   * Works only once: target is cleared first, so a second call throws IllegalStateException
   * instead of nulling the fields again.
   */
  @Override
  public void unbind() {
    ModeEditDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the dialog's references to the bound views.
    target.mItemEdit = null;
    target.mItemColor = null;
    target.mTvSpeedOld = null;
    target.mSbSpeedOld = null;
    target.mIvSpeedOld = null;
    target.mRlSpeedOld = null;
    target.mItemClose = null;
    target.mRlScene = null;
    target.mSbLight = null;
    target.mIvLight = null;
    target.mRlLight = null;
    target.mSbSaturation = null;
    target.mIvSaturation = null;
    target.mRlSaturation = null;
    target.mSbSpeed = null;
    target.mIvSpeed = null;
    target.mRlSpeed = null;
    target.mTvBack = null;
    target.mRlParams = null;
  }
}
