/*
 * Wires a BatchAddGatewayBleConfigActivity to its layout by looking up each required view by id
 * into the matching activity field. Debounced clicks on bt_fun1 and bt_retry both go to
 * onViewClicked, which tells them apart by view id. unbind nulls every field and detaches both
 * listeners.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class BatchAddGatewayBleConfigActivity_ViewBinding implements Unbinder {
  private BatchAddGatewayBleConfigActivity target;

  /**
   * Each button view is kept so unbind can remove its listener after the activity fields are
   * nulled.
   */
  private View viewBtFun1;

  private View viewBtRetry;

  public BatchAddGatewayBleConfigActivity_ViewBinding(final BatchAddGatewayBleConfigActivity target,
                                                 View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing from the layout or the view has another type,
    // so the layout must define all eleven bound views.
    target.mRvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRvDevice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_fun1, "field 'mBtFun1' and method 'onViewClicked'");
    target.mBtFun1 = Utils.castView(view, R.id.bt_fun1, "field 'mBtFun1'", Button.class);
    viewBtFun1 = view;
    // ButterKnife debounces the click before the activity's own ButtonFastUtil check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlConfigIng = Utils.findRequiredViewAsType(source, R.id.rl_config_ing, "field 'mRlConfigIng'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_retry, "field 'mBtRetry' and method 'onViewClicked'");
    target.mBtRetry = Utils.castView(view, R.id.bt_retry, "field 'mBtRetry'", Button.class);
    viewBtRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlConfigFail = Utils.findRequiredViewAsType(source, R.id.rl_config_fail, "field 'mRlConfigFail'", RelativeLayout.class);
    target.mTvNoDevice = Utils.findRequiredViewAsType(source, R.id.tv_no_device, "field 'mTvNoDevice'", TextView.class);
    target.mTvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'mTvGuide'", TextView.class);
    target.mItemTip = Utils.findRequiredViewAsType(source, R.id.item_tip, "field 'mItemTip'", TextView.class);
    target.mIvConfigSuccess = Utils.findRequiredViewAsType(source, R.id.iv_config_success, "field 'mIvConfigSuccess'", ImageView.class);
    target.mIvCircleProgress = Utils.findRequiredViewAsType(source, R.id.iv_circle_progress, "field 'mIvCircleProgress'", ImageView.class);
    target.mTvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'mTvFailReason'", TextView.class);
  }

  @Override
  public void unbind() {
    BatchAddGatewayBleConfigActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the check above trips on any later call.
    this.target = null;

    target.mRvDevice = null;
    target.mBtFun1 = null;
    target.mRlConfigIng = null;
    target.mBtRetry = null;
    target.mRlConfigFail = null;
    target.mTvNoDevice = null;
    target.mTvGuide = null;
    target.mItemTip = null;
    target.mIvConfigSuccess = null;
    target.mIvCircleProgress = null;
    target.mTvFailReason = null;

    // Listeners are removed so the buttons no longer call back into the released activity.
    viewBtFun1.setOnClickListener(null);
    viewBtFun1 = null;
    viewBtRetry.setOnClickListener(null);
    viewBtRetry = null;
  }
}
