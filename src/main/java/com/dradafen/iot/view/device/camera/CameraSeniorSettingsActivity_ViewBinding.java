/*
 * Looks up the title, the two setting toggles and the mirror button of
 * CameraSeniorSettingsActivity, and gives the mirror button a debounced click listener that calls
 * onViewClicked. An Android view keeps one click listener, so whichever of this listener and any
 * later setOnClickListener on that button was set last is the one that fires.
 */
package com.dradafen.iot.view.device.camera;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class CameraSeniorSettingsActivity_ViewBinding implements Unbinder {
  private CameraSeniorSettingsActivity target;

  /**
   * Kept so that unbind can detach the click listener after the target's field has been cleared.
   */
  private View mirrorView;

  public CameraSeniorSettingsActivity_ViewBinding(CameraSeniorSettingsActivity target,
      View source) {
    this.target = target;

    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
    target.mSsiLightStatus = Utils.findRequiredViewAsType(source, R.id.ssi_light_status, "field 'mSsiLightStatus'", DeviceSettingItem.class);
    target.mSsiMobile = Utils.findRequiredViewAsType(source, R.id.ssi_mobile, "field 'mSsiMobile'", DeviceSettingItem.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_mirror, "field 'mBtnMirror' and method 'onViewClicked'");
    target.mBtnMirror = Utils.castView(view, R.id.btn_mirror, "field 'mBtnMirror'", Button.class);
    mirrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CameraSeniorSettingsActivity target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;
    target.mSsiLightStatus = null;
    target.mSsiMobile = null;
    target.mBtnMirror = null;

    mirrorView.setOnClickListener(null);
    mirrorView = null;
  }
}
