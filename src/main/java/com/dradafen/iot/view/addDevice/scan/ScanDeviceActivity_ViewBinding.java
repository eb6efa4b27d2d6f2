/*
 * Binds ScanDeviceActivity's pager, tab strip and scan icon from the given root view by id, and
 * sets those fields back to null on unbind.
 */
package com.dradafen.iot.view.addDevice.scan;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.tabLayout.TabLayout;

public class ScanDeviceActivity_ViewBinding implements Unbinder {
  private ScanDeviceActivity target;

  public ScanDeviceActivity_ViewBinding(ScanDeviceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has another type.
    target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", ViewPager.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", TabLayout.class);
    target.mTbScan = Utils.findRequiredViewAsType(source, R.id.tb_scan, "field 'mTbScan'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScanDeviceActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpView = null;
    target.tabTitle = null;
    target.mTbScan = null;
  }
}
