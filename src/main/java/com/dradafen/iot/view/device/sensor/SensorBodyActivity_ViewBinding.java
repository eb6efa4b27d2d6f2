/*
 * Connects SensorBodyActivity to its layout by filling eight view fields and wiring three
 * debounced click targets. ssi_notify and tb_setting go to onViewClicked with the clicked view,
 * and ssi_history goes to onViewClicked2. unbind clears every field and listener, which is why the
 * activity's record callback checks refreshLayout for null.
 */
package com.dradafen.iot.view.device.sensor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class SensorBodyActivity_ViewBinding implements Unbinder {
  private SensorBodyActivity target;

  private View ssiNotifyView;

  private View ssiHistoryView;

  private View tbSettingView;

  public SensorBodyActivity_ViewBinding(SensorBodyActivity target, View source) {
    this.target = target;

    View view;
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mTvNotify'", TextView.class);
    target.mIvSensor = Utils.findRequiredViewAsType(source, R.id.iv_sensor, "field 'mIvSensor'", ImageView.class);
    target.mTvLowPower = Utils.findRequiredViewAsType(source, R.id.tv_low_power, "field 'mTvLowPower'", TextView.class);
    // ssi_notify is looked up once and serves both as the ssiNotify field and as a click target;
    // castView fails if it is not a DeviceSettingItem.
    view = Utils.findRequiredView(source, R.id.ssi_notify, "field 'ssiNotify' and method 'onViewClicked'");
    target.ssiNotify = Utils.castView(view, R.id.ssi_notify, "field 'ssiNotify'", DeviceSettingItem.class);
    ssiNotifyView = view;
    view.setOnClickListener(new 
        DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because onViewClicked picks its action from the view id.
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ssi_history, "method 'onViewClicked2'");
    ssiHistoryView = view;
    view.setOnClickListener(new 
        DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked2 takes no view since it has only one action.
        target.onViewClicked2();
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    tbSettingView = view;
    view.setOnClickListener(new 
        DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SensorBodyActivity target = this.target;
    // Calling unbind twice is an error, and the target is dropped before clearing so this object
    // no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;
    target.mTvState = null;
    target.mTvNotify = null;
    target.mIvSensor = null;
    target.mTvLowPower = null;
    target.ssiNotify = null;
    target.refreshLayout = null;
    target.mRv = null;

    // Listeners are removed so the views no longer call into the released activity.
    ssiNotifyView.setOnClickListener(null);
    ssiNotifyView = null;
    ssiHistoryView.setOnClickListener(null);
    ssiHistoryView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
