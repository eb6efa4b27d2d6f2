/*
 * Connects APConfigActivity's view fields to the layout and sends five buttons to its
 * onViewClicked. The constructor finds each view by id in source and fails, quoting the field
 * description, if an id is absent or has the wrong type. It keeps each clickable view so that
 * unbind can remove its listener. unbind clears every field and listener and may run only once.
 */
package com.dradafen.iot.view.addDevice.ap;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.DeviceConfigStateView;

public class APConfigActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  private APConfigActivity target;

  /**
   * These five fields hold the button views only so that unbind can remove their click listeners.
   */
  private View viewBtFun1;

  private View viewBtFun2;

  private View viewBtFun3;

  private View viewBtRetry;

  private View viewBtCancel;

  /**
   * Every lookup is required, so the layout must contain all of these ids with matching view
   * types, or construction throws before any field is used.
   */
  public APConfigActivity_ViewBinding(final APConfigActivity target, View source) {
    this.target = target;

    View view;
    target.ivCircleProgress = Utils.findRequiredViewAsType(source, R.id.iv_circle_progress, "field 'ivCircleProgress'", ImageView.class);
    target.mRlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'mRlPic'", RelativeLayout.class);
    target.mIvCircleSuccess = Utils.findRequiredViewAsType(source, R.id.iv_circle_success, "field 'mIvCircleSuccess'", ImageView.class);
    target.mTvCircleSuccess = Utils.findRequiredViewAsType(source, R.id.tv_circle_success, "field 'mTvCircleSuccess'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvTimeLeft = Utils.findRequiredViewAsType(source, R.id.tv_time_left, "field 'tvTimeLeft'", TextView.class);
    // The description names both the field and the method, so an error message points to either
    // binding.
    view = Utils.findRequiredView(source, R.id.bt_fun1, "field 'btFun1' and method 'onViewClicked'");
    target.btFun1 = Utils.castView(view, R.id.bt_fun1, "field 'btFun1'", Button.class);
    viewBtFun1 = view;
    // The debouncing listener passes the clicked view to onViewClicked, which switches on its id;
    // all five buttons share that one method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_fun2, "field 'btFun2' and method 'onViewClicked'");
    target.btFun2 = Utils.castView(view, R.id.bt_fun2, "field 'btFun2'", Button.class);
    viewBtFun2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_fun3, "field 'btFun3' and method 'onViewClicked'");
    target.btFun3 = Utils.castView(view, R.id.bt_fun3, "field 'btFun3'", Button.class);
    viewBtFun3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvFailReason is bound here even though it has no click handler.
    target.rlConfigIng = Utils.findRequiredViewAsType(source, R.id.rl_config_ing, "field 'rlConfigIng'", RelativeLayout.class);
    target.tvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'tvFailReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_retry, "field 'btRetry' and method 'onViewClicked'");
    target.btRetry = Utils.castView(view, R.id.bt_retry, "field 'btRetry'", Button.class);
    viewBtRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'btCancel' and method 'onViewClicked'");
    target.btCancel = Utils.castView(view, R.id.bt_cancel, "field 'btCancel'", Button.class);
    viewBtCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlConfigFail = Utils.findRequiredViewAsType(source, R.id.rl_config_fail, "field 'rlConfigFail'", RelativeLayout.class);
    target.mConfigStateView0 = Utils.findRequiredViewAsType(source, R.id.config_state_view0, "field 'mConfigStateView0'", DeviceConfigStateView.class);
    target.mConfigStateView1 = Utils.findRequiredViewAsType(source, R.id.config_state_view1, "field 'mConfigStateView1'", DeviceConfigStateView.class);
    target.mConfigStateView2 = Utils.findRequiredViewAsType(source, R.id.config_state_view2, "field 'mConfigStateView2'", DeviceConfigStateView.class);
  }

  /**
   * Clears the target's fields, then removes and drops the five listeners.
   */
  @Override
  public void unbind() {
    APConfigActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCircleProgress = null;
    target.mRlPic = null;
    target.mIvCircleSuccess = null;
    target.mTvCircleSuccess = null;
    target.tvProgress = null;
    target.tvTimeLeft = null;
    target.btFun1 = null;
    target.btFun2 = null;
    target.btFun3 = null;
    target.rlConfigIng = null;
    target.tvFailReason = null;
    target.btRetry = null;
    target.btCancel = null;
    target.rlConfigFail = null;
    target.mConfigStateView0 = null;
    target.mConfigStateView1 = null;
    target.mConfigStateView2 = null;

    // Removing each listener stops later clicks from reaching the released activity.
    viewBtFun1.setOnClickListener(null);
    viewBtFun1 = null;
    viewBtFun2.setOnClickListener(null);
    viewBtFun2 = null;
    viewBtFun3.setOnClickListener(null);
    viewBtFun3 = null;
    viewBtRetry.setOnClickListener(null);
    viewBtRetry = null;
    viewBtCancel.setOnClickListener(null);
    viewBtCancel = null;
  }
}
