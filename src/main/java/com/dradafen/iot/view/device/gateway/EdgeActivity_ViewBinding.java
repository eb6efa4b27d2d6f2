/*
 * Binds EdgeActivity's seven view fields from its layout. Clicks on the manager item and on the
 * settings button both go to onViewClicked, which tells them apart by view id. unbind clears the
 * fields and both listeners, and it can run only once.
 */
package com.dradafen.iot.view.device.gateway;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class EdgeActivity_ViewBinding implements Unbinder {
  private EdgeActivity target;

  private View ssiManagerView;

  private View tbSettingView;

  public EdgeActivity_ViewBinding(final EdgeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is absent or the view is not of
    // the requested type.
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mSSIApp = Utils.findRequiredViewAsType(source, R.id.ssi_app, "field 'mSSIApp'", DeviceSettingItem.class);
    // The manager item is looked up once and used two ways: as the mSSIManager field after a
    // checked cast, and as the click source.
    view = Utils.findRequiredView(source, R.id.ssi_manager, "field 'mSSIManager' and method 'onViewClicked'");
    target.mSSIManager = Utils.castView(view, R.id.ssi_manager, "field 'mSSIManager'", DeviceSettingItem.class);
    ssiManagerView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding, ahead of the
    // activity's own 300 ms check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    tbSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EdgeActivity target = this.target;
    // Throws on a second call because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBg = null;
    target.tbTitle = null;
    target.tvHint = null;
    target.mIvCircle = null;
    target.mIvIcon = null;
    target.mSSIApp = null;
    target.mSSIManager = null;

    // Both listeners capture the activity, so they are detached before the saved views are
    // released.
    ssiManagerView.setOnClickListener(null);
    ssiManagerView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
