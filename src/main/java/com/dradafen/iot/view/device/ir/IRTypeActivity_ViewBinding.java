/*
 * Binds IRTypeActivity's title views and four type tiles by id, storing each tile both in the
 * activity's field and in a field here. Every tile forwards taps through a debouncing listener to
 * the activity's onClick. Unbind clears the fields and detaches those listeners, and it may run
 * only once.
 */
package com.dradafen.iot.view.device.ir;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DisplayTypeItem;

public class IRTypeActivity_ViewBinding implements Unbinder {
  private IRTypeActivity target;

  private View airConditionerView;

  private View tvView;

  private View dvbView;

  private View diyView;

  public IRTypeActivity_ViewBinding(IRTypeActivity target, View source) {
    this.target = target;

    target.mTbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
    View view;
    // Each tile is first found as a plain View, then cast to DisplayTypeItem. The description
    // string names both the field and the method in error messages.
    view = Utils.findRequiredView(source, R.id.dti_air_conditioner, "field 'mItemAlrConditioner' and method 'onClick'");
    target.mItemAlrConditioner = Utils.castView(view, R.id.dti_air_conditioner, "field 'mItemAlrConditioner'", DisplayTypeItem.class);
    // Kept here so unbind can detach the listener even after the activity field is cleared.
    airConditionerView = view;
    // The debouncing listener lets one tap through per main-thread pass and sends it to onClick,
    // which picks the page by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dti_tv, "field 'mItemTv' and method 'onClick'");
    target.mItemTv = Utils.castView(view, R.id.dti_tv, "field 'mItemTv'", DisplayTypeItem.class);
    tvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dti_dvb, "field 'mItemDvb' and method 'onClick'");
    target.mItemDvb = Utils.castView(view, R.id.dti_dvb, "field 'mItemDvb'", DisplayTypeItem.class);
    dvbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dti_diy, "field 'mItemDiy' and method 'onClick'");
    target.mItemDiy = Utils.castView(view, R.id.dti_diy, "field 'mItemDiy'", DisplayTypeItem.class);
    diyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IRTypeActivity target = this.target;
    // Throws on a second call, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbMenu = null;
    target.mTbTitle = null;
    target.mItemAlrConditioner = null;
    target.mItemTv = null;
    target.mItemDvb = null;
    target.mItemDiy = null;

    // Detaching the listeners breaks the link from each tile back to the activity.
    airConditionerView.setOnClickListener(null);
    airConditionerView = null;
    tvView.setOnClickListener(null);
    tvView = null;
    dvbView.setOnClickListener(null);
    dvbView = null;
    diyView.setOnClickListener(null);
    diyView = null;
  }
}
