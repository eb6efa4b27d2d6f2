/*
 * Connects BaseControlKeyActivity's fields to the views in its layout and routes clicks on the six
 * setting items to the activity's onClick. The constructor looks up each required view, fills the
 * matching field and attaches a debouncing listener. unbind reverses this by clearing the fields
 * and detaching the listeners. It may be called only once, because the target is cleared at its
 * start.
 */
package com.dradafen.iot.view.device.panel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class BaseControlKeyActivity_ViewBinding implements Unbinder {
  private BaseControlKeyActivity target;

  /**
   * The six click-target views are kept so that unbind can detach their listeners after the
   * activity's fields have been cleared.
   */
  private View ssiAView;

  private View ssiBView;

  private View ssiScene1View;

  private View ssiScene2View;

  private View ssiScene3View;

  private View ssiScene4View;

  /**
   * ButterKnife's required lookups throw if an id is missing from source or the view has the wrong
   * type. The descriptive strings name the field that failed in that message.
   */
  public BaseControlKeyActivity_ViewBinding(final BaseControlKeyActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.clPanel = Utils.findRequiredViewAsType(source, R.id.cl_panel, "field 'clPanel'", ConstraintLayout.class);
    // Each item is found as a plain View first, so the same reference can be cast for the field
    // and also given the listener.
    view = Utils.findRequiredView(source, R.id.ssi_a, "field 'ssiA' and method 'onClick'");
    target.ssiA = Utils.castView(view, R.id.ssi_a, "field 'ssiA'", DeviceSettingItem.class);
    ssiAView = view;
    // ButterKnife's debouncing listener ignores repeated clicks that arrive before its reset runs,
    // so a double tap does not start a key binding or open a scene dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_b, "field 'ssiB' and method 'onClick'");
    target.ssiB = Utils.castView(view, R.id.ssi_b, "field 'ssiB'", DeviceSettingItem.class);
    ssiBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_scene1, "field 'ssiScene1' and method 'onClick'");
    target.ssiScene1 = Utils.castView(view, R.id.ssi_scene1, "field 'ssiScene1'", DeviceSettingItem.class);
    ssiScene1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_scene2, "field 'ssiScene2' and method 'onClick'");
    target.ssiScene2 = Utils.castView(view, R.id.ssi_scene2, "field 'ssiScene2'", DeviceSettingItem.class);
    ssiScene2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_scene3, "field 'ssiScene3' and method 'onClick'");
    target.ssiScene3 = Utils.castView(view, R.id.ssi_scene3, "field 'ssiScene3'", DeviceSettingItem.class);
    ssiScene3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_scene4, "field 'ssiScene4' and method 'onClick'");
    target.ssiScene4 = Utils.castView(view, R.id.ssi_scene4, "field 'ssiScene4'", DeviceSettingItem.class);
    ssiScene4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseControlKeyActivity target = this.target;
    // A second unbind throws because target was already set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views. Code that runs after unbind
    // and reads these fields will find null.
    target.tbTitle = null;
    target.ivIcon = null;
    target.clPanel = null;
    target.ssiA = null;
    target.ssiB = null;
    target.ssiScene1 = null;
    target.ssiScene2 = null;
    target.ssiScene3 = null;
    target.ssiScene4 = null;

    // Listeners are removed from the kept views so they no longer hold the anonymous listeners,
    // which capture target.
    ssiAView.setOnClickListener(null);
    ssiAView = null;
    ssiBView.setOnClickListener(null);
    ssiBView = null;
    ssiScene1View.setOnClickListener(null);
    ssiScene1View = null;
    ssiScene2View.setOnClickListener(null);
    ssiScene2View = null;
    ssiScene3View.setOnClickListener(null);
    ssiScene3View = null;
    ssiScene4View.setOnClickListener(null);
    ssiScene4View = null;
  }
}
