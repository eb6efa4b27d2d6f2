/*
 * Connects MemberEditActivity's six view fields to views in the inflated layout by id. A lookup
 * throws an exception naming the field when an id is missing or has the wrong type. No click
 * listeners are set here; the activity wires them itself according to the member's permissions.
 * unbind nulls the fields once, and a second call throws IllegalStateException.
 */
package com.dradafen.iot.view.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class MemberEditActivity_ViewBinding implements Unbinder {
  private MemberEditActivity target;

  public MemberEditActivity_ViewBinding(MemberEditActivity target, View source) {
    this.target = target;

    target.mTbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    target.mIvAdmin = Utils.findRequiredViewAsType(source, R.id.iv_admin, "field 'mIvAdmin'", ImageView.class);
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    target.mRlAdmin = Utils.findRequiredViewAsType(source, R.id.rl_admin, "field 'mRlAdmin'", RelativeLayout.class);
    target.mSsiName = Utils.findRequiredViewAsType(source, R.id.ssi_name, "field 'mSsiName'", DeviceSettingItem.class);
    target.mSsiAccount = Utils.findRequiredViewAsType(source, R.id.ssi_account, "field 'mSsiAccount'", DeviceSettingItem.class);
  }

  @Override
  public void unbind() {
    MemberEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what makes a repeat call hit the check above.
    this.target = null;

    target.mTbMenu = null;
    target.mIvAdmin = null;
    target.mBtnDelete = null;
    target.mRlAdmin = null;
    target.mSsiName = null;
    target.mSsiAccount = null;
  }
}
