/*
 * Looks up the five views of IRBrandActivity by id, stores them in its fields, and clears them
 * again on unbind. A missing view or a wrong view type fails at bind time.
 */
package com.dradafen.iot.view.device.ir;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.SideBar;

public class IRBrandActivity_ViewBinding implements Unbinder {
  private IRBrandActivity target;

  public IRBrandActivity_ViewBinding(IRBrandActivity target, View source) {
    this.target = target;

    target.mTbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
    target.mEdSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'mEdSearch'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSBaz = Utils.findRequiredViewAsType(source, R.id.sb_az, "field 'mSBaz'", SideBar.class);
  }

  @Override
  public void unbind() {
    IRBrandActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's view references; no listeners were set here, so
    // none need detaching.
    target.mTbMenu = null;
    target.mTbTitle = null;
    target.mEdSearch = null;
    target.mRv = null;
    target.mSBaz = null;
  }
}
