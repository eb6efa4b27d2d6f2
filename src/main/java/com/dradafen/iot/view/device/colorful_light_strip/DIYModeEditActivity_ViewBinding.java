/*
 * Wires DIYModeEditActivity to its layout. The constructor looks up each required view in source
 * by id and casts it into the activity's field, and for clickable views it installs a debouncing
 * listener that forwards to the activity's single onClick(View). Each of the eleven clickable
 * views is also kept in a private field so that unbind can detach its listener later. unbind may
 * run once after the constructor, and it clears both the activity's fields and those listeners.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class DIYModeEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and also serves as the already-unbound flag checked there.
   */
  private DIYModeEditActivity target;

  public DIYModeEditActivity_ViewBinding(DIYModeEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method from this text,
    // if the layout has no view with this id, so a renamed id fails at bind time rather than as a
    // null later.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onClick'");
    // castView throws if the found view is not a TextView, and the description string goes into
    // that error.
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    viewTbMenu = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_name, "field 'mSsiName' and method 'onClick'");
    // DeviceSettingItem is a project view type, and the cast fails at bind time if the layout uses
    // another class for this id.
    target.mSsiName = Utils.castView(view, R.id.ssi_name, "field 'mSsiName'", DeviceSettingItem.class);
    viewSsiName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_icon, "field 'mShowIcon' and method 'onClick'");
    // The preview icon is both stored as a field and clickable, unlike the plain views bound
    // further down.
    target.mShowIcon = Utils.castView(view, R.id.show_icon, "field 'mShowIcon'", ImageView.class);
    viewShowIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_icon, "field 'mSsiIcon' and method 'onClick'");
    target.mSsiIcon = Utils.castView(view, R.id.ssi_icon, "field 'mSsiIcon'", DeviceSettingItem.class);
    viewSsiIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_style, "field 'mSsiStyle' and method 'onClick'");
    target.mSsiStyle = Utils.castView(view, R.id.ssi_style, "field 'mSsiStyle'", DeviceSettingItem.class);
    viewSsiStyle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_animation, "field 'mSsiAnimation' and method 'onClick'");
    target.mSsiAnimation = Utils.castView(view, R.id.ssi_animation, "field 'mSsiAnimation'", DeviceSettingItem.class);
    viewSsiAnimation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_part, "field 'mSsiPart' and method 'onClick'");
    target.mSsiPart = Utils.castView(view, R.id.ssi_part, "field 'mSsiPart'", DeviceSettingItem.class);
    viewSsiPart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_dot, "field 'mSsiDot' and method 'onClick'");
    target.mSsiDot = Utils.castView(view, R.id.ssi_dot, "field 'mSsiDot'", DeviceSettingItem.class);
    viewSsiDot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_direction, "field 'mSsiDirection' and method 'onClick'");
    target.mSsiDirection = Utils.castView(view, R.id.ssi_direction, "field 'mSsiDirection'", DeviceSettingItem.class);
    viewSsiDirection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_delete, "field 'mTvDeviceDelete' and method 'onClick'");
    // The delete control is a Button, yet it goes through the same onClick as the settings rows,
    // passing itself as the argument.
    target.mTvDeviceDelete = Utils.castView(view, R.id.tv_device_delete, "field 'mTvDeviceDelete'", Button.class);
    viewTvDeviceDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The lightness SeekBar and the animation description get no listener here, so no view is
    // stored for them and unbind only nulls their fields.
    target.mSbDiyLightness = Utils.findRequiredViewAsType(source, R.id.sb_diy_lightness, "field 'mSbDiyLightness'", SeekBar.class);
    target.mTvDespAnimation = Utils.findRequiredViewAsType(source, R.id.tv_desp_animation, "field 'mTvDespAnimation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ssi_display_way, "field 'mSsiDisplayWay' and method 'onClick'");
    target.mSsiDisplayWay = Utils.castView(view, R.id.ssi_display_way, "field 'mSsiDisplayWay'", DeviceSettingItem.class);
    viewSsiDisplayWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The background container and both color lists are only looked up and typed, and no adapter
    // or layout manager is set on them here.
    target.llBackground = Utils.findRequiredViewAsType(source, R.id.ll_background, "field 'llBackground'", LinearLayout.class);
    target.mRvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'mRvColor'", RecyclerView.class);
    target.mRvBgColor = Utils.findRequiredViewAsType(source, R.id.rv_bg_color, "field 'mRvBgColor'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local so the guard and the clearing below share one reference.
    DIYModeEditActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else marks this binding as spent even if a later step
    // throws.
    this.target = null;

    // Nulling the activity's fields drops its references into the view tree, so no view is
    // reachable through the activity after unbind.
    target.mTbMenu = null;
    target.mSsiName = null;
    target.mShowIcon = null;
    target.mSsiIcon = null;
    target.mSsiStyle = null;
    target.mSsiAnimation = null;
    target.mSsiPart = null;
    target.mSsiDot = null;
    target.mSsiDirection = null;
    target.mTvDeviceDelete = null;
    target.mSbDiyLightness = null;
    target.mTvDespAnimation = null;
    target.mSsiDisplayWay = null;
    target.llBackground = null;
    target.mRvColor = null;
    target.mRvBgColor = null;

    // Each listener captured the activity when it was created. Removing the listeners stops a view
    // that outlives the activity from keeping it reachable.
    viewTbMenu.setOnClickListener(null);
    viewTbMenu = null;
    viewSsiName.setOnClickListener(null);
    viewSsiName = null;
    viewShowIcon.setOnClickListener(null);
    viewShowIcon = null;
    viewSsiIcon.setOnClickListener(null);
    viewSsiIcon = null;
    viewSsiStyle.setOnClickListener(null);
    viewSsiStyle = null;
    viewSsiAnimation.setOnClickListener(null);
    viewSsiAnimation = null;
    viewSsiPart.setOnClickListener(null);
    viewSsiPart = null;
    viewSsiDot.setOnClickListener(null);
    viewSsiDot = null;
    viewSsiDirection.setOnClickListener(null);
    viewSsiDirection = null;
    viewTvDeviceDelete.setOnClickListener(null);
    viewTvDeviceDelete = null;
    viewSsiDisplayWay.setOnClickListener(null);
    viewSsiDisplayWay = null;
  }

  /**
   * Clickable views are kept only so unbind can remove their listeners, and views bound without a
   * listener get no such field.
   */
  private View viewTbMenu;

  private View viewSsiName;

  private View viewShowIcon;

  private View viewSsiIcon;

  private View viewSsiStyle;

  private View viewSsiAnimation;

  private View viewSsiPart;

  private View viewSsiDot;

  private View viewSsiDirection;

  private View viewTvDeviceDelete;

  private View viewSsiDisplayWay;
}
