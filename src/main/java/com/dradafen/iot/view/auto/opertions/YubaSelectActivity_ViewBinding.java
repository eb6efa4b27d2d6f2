/*
 * Binds YubaSelectActivity's view fields to views found in a source layout and wires their click
 * handlers, following ButterKnife's Unbinder contract. The constructor looks up each required view
 * by id, casts it to the field's type and stores it on the target. Views with click handlers are
 * also kept in private fields so unbind can detach their listeners. unbind works once: it clears
 * every bound field and listener, and a second call throws.
 */
package com.dradafen.iot.view.auto.opertions;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class YubaSelectActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private YubaSelectActivity target;

  /**
   * Kept only so unbind can remove the listener set on the menu view; the seven item views below
   * are kept for the same reason.
   */
  private View viewTbMenu;

  private View viewSsiItem1;

  private View viewSsiItem2;

  private View viewSsiItem3;

  private View viewSsiItem4;

  private View viewSsiItem5;

  private View viewSsiItem6;

  private View viewSsiItem7;

  public YubaSelectActivity_ViewBinding(final YubaSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The description string names the
    // field and method the view feeds, so that error says which binding failed.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    // castView checks that the found view is a TextView and throws with the field name if it is
    // not.
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    viewTbMenu = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_item1, "field 'ssiItem1' and method 'onClick'");
    target.ssiItem1 = Utils.castView(view, R.id.ssi_item1, "field 'ssiItem1'", DeviceSettingItem.class);
    viewSsiItem1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All seven ssi items share target.onClick and pass the clicked view. onClick therefore
        // has to tell them apart by that view, for example by its id.
        target.onClick(clicked);
      }
    });
    // The light and temperature views below have no click handlers. They are found and cast in one
    // step and need no saved view for unbind.
    target.ptvLight = Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'ptvLight'", TextView.class);
    target.sbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbLight'", SeekBar.class);
    target.rlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'rlLight'", RelativeLayout.class);
    target.rlLightParent = Utils.findRequiredViewAsType(source, R.id.rl_light_parent, "field 'rlLightParent'", RelativeLayout.class);
    target.ptvTemp = Utils.findRequiredViewAsType(source, R.id.ptv_temp, "field 'ptvTemp'", TextView.class);
    target.sbTemp = Utils.findRequiredViewAsType(source, R.id.sb_temp, "field 'sbTemp'", SeekBar.class);
    target.rlTemp = Utils.findRequiredViewAsType(source, R.id.rl_temp, "field 'rlTemp'", RelativeLayout.class);
    target.rlTempParent = Utils.findRequiredViewAsType(source, R.id.rl_temp_parent, "field 'rlTempParent'", RelativeLayout.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ssi_item2, "field 'ssiItem2' and method 'onClick'");
    target.ssiItem2 = Utils.castView(view, R.id.ssi_item2, "field 'ssiItem2'", DeviceSettingItem.class);
    viewSsiItem2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_item3, "field 'ssiItem3' and method 'onClick'");
    target.ssiItem3 = Utils.castView(view, R.id.ssi_item3, "field 'ssiItem3'", DeviceSettingItem.class);
    viewSsiItem3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_item4, "field 'ssiItem4' and method 'onClick'");
    target.ssiItem4 = Utils.castView(view, R.id.ssi_item4, "field 'ssiItem4'", DeviceSettingItem.class);
    viewSsiItem4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_item5, "field 'ssiItem5' and method 'onClick'");
    target.ssiItem5 = Utils.castView(view, R.id.ssi_item5, "field 'ssiItem5'", DeviceSettingItem.class);
    viewSsiItem5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_item6, "field 'ssiItem6' and method 'onClick'");
    target.ssiItem6 = Utils.castView(view, R.id.ssi_item6, "field 'ssiItem6'", DeviceSettingItem.class);
    viewSsiItem6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_item7, "field 'ssiItem7' and method 'onClick'");
    target.ssiItem7 = Utils.castView(view, R.id.ssi_item7, "field 'ssiItem7'", DeviceSettingItem.class);
    viewSsiItem7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    YubaSelectActivity target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding as used, even if a later step throws.
    this.target = null;

    // After this, any code that reads these fields on the activity gets null.
    target.mTbMenu = null;
    target.ssiItem1 = null;
    target.ptvLight = null;
    target.sbLight = null;
    target.rlLight = null;
    target.rlLightParent = null;
    target.ptvTemp = null;
    target.sbTemp = null;
    target.rlTemp = null;
    target.rlTempParent = null;
    target.rlParent = null;
    target.ssiItem2 = null;
    target.ssiItem3 = null;
    target.ssiItem4 = null;
    target.ssiItem5 = null;
    target.ssiItem6 = null;
    target.ssiItem7 = null;

    // Removing the listeners from the saved views means a click arriving after unbind no longer
    // calls into the activity.
    viewTbMenu.setOnClickListener(null);
    viewTbMenu = null;
    viewSsiItem1.setOnClickListener(null);
    viewSsiItem1 = null;
    viewSsiItem2.setOnClickListener(null);
    viewSsiItem2 = null;
    viewSsiItem3.setOnClickListener(null);
    viewSsiItem3 = null;
    viewSsiItem4.setOnClickListener(null);
    viewSsiItem4 = null;
    viewSsiItem5.setOnClickListener(null);
    viewSsiItem5 = null;
    viewSsiItem6.setOnClickListener(null);
    viewSsiItem6 = null;
    viewSsiItem7.setOnClickListener(null);
    viewSsiItem7 = null;
  }
}
