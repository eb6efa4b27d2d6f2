/*
 * Connects MusicBackgroundActivity's fields to the views of its layout and sends clicks on five of
 * them to onViewClicked. The constructor looks up each view under source by id, and unbind undoes
 * this by nulling the activity's fields and detaching the five listeners. Views that carry a
 * listener are kept in fields so unbind can reach them.
 */
package com.dradafen.iot.view.device.music;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class MusicBackgroundActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  private MusicBackgroundActivity target;

  private View updateNameView;

  private View roomView;

  private View deleteView;

  private View securityView;

  private View wisdomView;

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws, so the layout must
   * contain all eight ids.
   */
  public MusicBackgroundActivity_ViewBinding(final MusicBackgroundActivity target, View source) {
    this.target = target;

    View view;
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ssi_update_name, "field 'mSsiUpdateName' and method 'onViewClicked'");
    target.mSsiUpdateName = Utils.castView(view, R.id.ssi_update_name, "field 'mSsiUpdateName'", DeviceSettingItem.class);
    updateNameView = view;
    // The debouncing listener drops further clicks until the main thread has processed the current
    // one, which guards the handlers against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_room, "field 'mSsiRoom' and method 'onViewClicked'");
    target.mSsiRoom = Utils.castView(view, R.id.ssi_room, "field 'mSsiRoom'", DeviceSettingItem.class);
    roomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_delete, "field 'mTvDeviceDelete' and method 'onViewClicked'");
    target.mTvDeviceDelete = Utils.castView(view, R.id.tv_device_delete, "field 'mTvDeviceDelete'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ssi_mac and ssi_version are display-only and get no listener.
    target.mSsiMac = Utils.findRequiredViewAsType(source, R.id.ssi_mac, "field 'mSsiMac'", DeviceSettingItem.class);
    view = Utils.findRequiredView(source, R.id.ssi_security, "field 'ssiSecurity' and method 'onViewClicked'");
    target.ssiSecurity = Utils.castView(view, R.id.ssi_security, "field 'ssiSecurity'", DeviceSettingItem.class);
    securityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ssiVersion = Utils.findRequiredViewAsType(source, R.id.ssi_version, "field 'ssiVersion'", DeviceSettingItem.class);
    view = Utils.findRequiredView(source, R.id.ssi_wisdom, "field 'ssiWisdom' and method 'onViewClicked'");
    target.ssiWisdom = Utils.castView(view, R.id.ssi_wisdom, "field 'ssiWisdom'", DeviceSettingItem.class);
    wisdomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because the first call sets target to null.
   */
  @Override
  public void unbind() {
    MusicBackgroundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;
    target.mSsiUpdateName = null;
    target.mSsiRoom = null;
    target.mTvDeviceDelete = null;
    target.mSsiMac = null;
    target.ssiSecurity = null;
    target.ssiVersion = null;
    target.ssiWisdom = null;

    // Each listener captures target, so removing it before dropping the view reference stops the
    // view from keeping the activity alive.
    updateNameView.setOnClickListener(null);
    updateNameView = null;
    roomView.setOnClickListener(null);
    roomView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    securityView.setOnClickListener(null);
    securityView = null;
    wisdomView.setOnClickListener(null);
    wisdomView = null;
  }
}
