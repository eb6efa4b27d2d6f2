/*
 * Wires a MenuListDialog to its layout: the constructor looks up each view under source by
 * resource id and stores it in the matching field of the dialog, and unbind drops that link and
 * nulls every one of those fields. The two are meant to run in that order and once each, because a
 * second unbind throws.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

/**
 * Implements ButterKnife's Unbinder so the dialog's owner can release the view references it holds
 * when the dialog is torn down.
 */
public class MenuListDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; that null is how a repeated unbind is
   * detected.
   */
  private MenuListDialog target;

  /**
   * source must be the inflated view tree that holds every id looked up below; the lookups run in
   * order, and the first one that fails ends the constructor.
   */
  public MenuListDialog_ViewBinding(MenuListDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the view is
    // of another class. A layout change that drops or retypes one of these views therefore fails
    // here, not later as a null field.
    target.mItemEdit = Utils.findRequiredViewAsType(source, R.id.item_edit, "field 'mItemEdit'", ImageView.class);
    target.mItemColor = Utils.findRequiredViewAsType(source, R.id.item_color, "field 'mItemColor'", ImageView.class);
    target.mAlertList = Utils.findRequiredViewAsType(source, R.id.alert_list, "field 'mAlertList'", RecyclerView.class);
    target.mItemClose = Utils.findRequiredViewAsType(source, R.id.item_close, "field 'mItemClose'", ImageView.class);
    target.mRlScene = Utils.findRequiredViewAsType(source, R.id.rl_scene, "field 'mRlScene'", RelativeLayout.class);
    target.mSbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'mSbLight'", SeekBar.class);
    target.mSbSaturation = Utils.findRequiredViewAsType(source, R.id.sb_saturation, "field 'mSbSaturation'", SeekBar.class);
    target.mSbSpeed = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'mSbSpeed'", SeekBar.class);
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mRlParams = Utils.findRequiredViewAsType(source, R.id.rl_params, "field 'mRlParams'", RelativeLayout.class);
    target.mTvSpeedOld = Utils.findRequiredViewAsType(source, R.id.tv_speed_old, "field 'mTvSpeedOld'", TextView.class);
    target.mSbSpeedOld = Utils.findRequiredViewAsType(source, R.id.sb_speed_old, "field 'mSbSpeedOld'", SeekBar.class);
    target.mRlSpeedOld = Utils.findRequiredViewAsType(source, R.id.rl_speed_old, "field 'mRlSpeedOld'", RelativeLayout.class);
    // These container ids are cast to LinearLayout, so the layout must declare them that way even
    // though similar names above are bound as RelativeLayout.
    target.mRlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'mRlLight'", LinearLayout.class);
    target.mRlSaturation = Utils.findRequiredViewAsType(source, R.id.rl_saturation, "field 'mRlSaturation'", LinearLayout.class);
    target.mRlSpeed = Utils.findRequiredViewAsType(source, R.id.rl_speed, "field 'mRlSpeed'", LinearLayout.class);
    target.mRlTemp = Utils.findRequiredViewAsType(source, R.id.rl_temp, "field 'mRlTemp'", LinearLayout.class);
    target.mRlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'mRlTime'", LinearLayout.class);
    target.mIvSpeedOld = Utils.findRequiredViewAsType(source, R.id.iv_speed_old, "field 'mIvSpeedOld'", ImageView.class);
    target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'mIvLight'", ImageView.class);
    target.mIvSaturation = Utils.findRequiredViewAsType(source, R.id.iv_saturation, "field 'mIvSaturation'", ImageView.class);
    target.mIvSpeed = Utils.findRequiredViewAsType(source, R.id.iv_speed, "field 'mIvSpeed'", ImageView.class);
    // Fields without the m prefix are bound the same way; the quoted text only has to match the
    // field name so error messages point at the right field.
    target.sbTemp = Utils.findRequiredViewAsType(source, R.id.sb_temp, "field 'sbTemp'", SeekBar.class);
    target.sbTime = Utils.findRequiredViewAsType(source, R.id.sb_time, "field 'sbTime'", SeekBar.class);
    target.ptvTime = Utils.findRequiredViewAsType(source, R.id.ptv_time, "field 'ptvTime'", TextView.class);
    target.ptvTime2 = Utils.findRequiredViewAsType(source, R.id.ptv_time2, "field 'ptvTime2'", TextView.class);
    target.mRlTime2 = Utils.findRequiredViewAsType(source, R.id.rl_time2, "field 'mRlTime2'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MenuListDialog target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call stops at the check above.
    this.target = null;

    // Each field set in the constructor is nulled here so the dialog holds no views after unbind;
    // a field added to the constructor needs a matching line in this list.
    target.mItemEdit = null;
    target.mItemColor = null;
    target.mAlertList = null;
    target.mItemClose = null;
    target.mRlScene = null;
    target.mSbLight = null;
    target.mSbSaturation = null;
    target.mSbSpeed = null;
    target.mTvBack = null;
    target.mRlParams = null;
    target.mTvSpeedOld = null;
    target.mSbSpeedOld = null;
    target.mRlSpeedOld = null;
    target.mRlLight = null;
    target.mRlSaturation = null;
    target.mRlSpeed = null;
    target.mRlTemp = null;
    target.mRlTime = null;
    target.mIvSpeedOld = null;
    target.mIvLight = null;
    target.mIvSaturation = null;
    target.mIvSpeed = null;
    target.sbTemp = null;
    target.sbTime = null;
    target.ptvTime = null;
    target.ptvTime2 = null;
    target.mRlTime2 = null;
  }
}
