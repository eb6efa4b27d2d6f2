/*
 * Binds an AddWifiDeviceConfigActivity's view fields to views found under a given root view, and
 * routes clicks on the retry, AP mode, two function buttons and toolbar back view into the
 * activity's single onViewClicked(View) handler. The constructor does every lookup and all
 * listener wiring at once. unbind reverses it by nulling the activity's fields and detaching each
 * listener. Between the two calls the instance holds the target and the five clickable views, and
 * unbind may run only once per binding.
 */
package com.dradafen.iot.view.addDevice.config;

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

public class AddWifiDeviceConfigActivity_ViewBinding implements Unbinder {
    /**
     * Target activity; unbind sets it to null, which also marks this binding as already cleared.
     */
    private AddWifiDeviceConfigActivity target;
    /**
     * The clickable views are kept only so unbind can remove their listeners; tb_back has no
     * matching field on the activity.
     */
    private View viewTbBack;
    private View viewBtRetry;
    private View viewBtApMode;
    private View viewBtFun1;
    private View viewBtFun2;

    /**
     * Each required lookup throws an exception naming the quoted field or method if the id is
     * missing from the layout or the view has another type. A layout change that drops one of
     * these ids therefore fails at bind time rather than later.
     */
    public AddWifiDeviceConfigActivity_ViewBinding(final AddWifiDeviceConfigActivity target, View view) {
        this.target = target;
        target.ivCircleProgress = Utils.findRequiredViewAsType(view, R.id.iv_circle_progress, "field 'ivCircleProgress'", ImageView.class);
        target.mRlPic = Utils.findRequiredViewAsType(view, R.id.rl_pic, "field 'mRlPic'", RelativeLayout.class);
        target.mIvCircleSuccess = Utils.findRequiredViewAsType(view, R.id.iv_circle_success, "field 'mIvCircleSuccess'", ImageView.class);
        target.mTvCircleSuccess = Utils.findRequiredViewAsType(view, R.id.tv_circle_success, "field 'mTvCircleSuccess'", TextView.class);
        target.tvProgress = Utils.findRequiredViewAsType(view, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.tvTimeLeft = Utils.findRequiredViewAsType(view, R.id.tv_time_left, "field 'tvTimeLeft'", TextView.class);
        target.rlConfigIng = Utils.findRequiredViewAsType(view, R.id.rl_config_ing, "field 'rlConfigIng'", RelativeLayout.class);
        target.tvFailReason = Utils.findRequiredViewAsType(view, R.id.tv_fail_reason, "field 'tvFailReason'", TextView.class);
        // The button is looked up once as a plain View, so the typed field, the stored reference
        // and the listener all share one instance.
        View btRetryView = Utils.findRequiredView(view, R.id.bt_retry, "field 'btRetry' and method 'onViewClicked'");
        target.btRetry = Utils.castView(btRetryView, R.id.bt_retry, "field 'btRetry'", Button.class);
        this.viewBtRetry = btRetryView;
        // The debouncing listener drops a click that arrives while an earlier debounced click is
        // still being handled. All five listeners call the same handler, which must tell the
        // sources apart by view id.
        btRetryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        View btApModeView = Utils.findRequiredView(view, R.id.bt_ap_mode, "field 'btApMode' and method 'onViewClicked'");
        target.btApMode = Utils.castView(btApModeView, R.id.bt_ap_mode, "field 'btApMode'", Button.class);
        this.viewBtApMode = btApModeView;
        btApModeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        target.rlConfigFail = Utils.findRequiredViewAsType(view, R.id.rl_config_fail, "field 'rlConfigFail'", RelativeLayout.class);
        View btFun1View = Utils.findRequiredView(view, R.id.bt_fun1, "field 'btFun1' and method 'onViewClicked'");
        target.btFun1 = Utils.castView(btFun1View, R.id.bt_fun1, "field 'btFun1'", Button.class);
        this.viewBtFun1 = btFun1View;
        btFun1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        View btFun2View = Utils.findRequiredView(view, R.id.bt_fun2, "field 'btFun2' and method 'onViewClicked'");
        target.btFun2 = Utils.castView(btFun2View, R.id.bt_fun2, "field 'btFun2'", Button.class);
        this.viewBtFun2 = btFun2View;
        btFun2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        target.mConfigStateView1 = Utils.findRequiredViewAsType(view, R.id.config_state_view1, "field 'mConfigStateView1'", DeviceConfigStateView.class);
        target.mConfigStateView2 = Utils.findRequiredViewAsType(view, R.id.config_state_view2, "field 'mConfigStateView2'", DeviceConfigStateView.class);
        target.mConfigStateView3 = Utils.findRequiredViewAsType(view, R.id.config_state_view3, "field 'mConfigStateView3'", DeviceConfigStateView.class);
        // Only a listener is bound here; the activity gets no field for the back view.
        View tbBackView = Utils.findRequiredView(view, R.id.tb_back, "method 'onViewClicked'");
        this.viewTbBack = tbBackView;
        tbBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws, so each binding must be unbound exactly
        // once.
        AddWifiDeviceConfigActivity addWifiDeviceConfigActivity = this.target;
        if (addWifiDeviceConfigActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        addWifiDeviceConfigActivity.ivCircleProgress = null;
        addWifiDeviceConfigActivity.mRlPic = null;
        addWifiDeviceConfigActivity.mIvCircleSuccess = null;
        addWifiDeviceConfigActivity.mTvCircleSuccess = null;
        addWifiDeviceConfigActivity.tvProgress = null;
        addWifiDeviceConfigActivity.tvTimeLeft = null;
        addWifiDeviceConfigActivity.rlConfigIng = null;
        addWifiDeviceConfigActivity.tvFailReason = null;
        addWifiDeviceConfigActivity.btRetry = null;
        addWifiDeviceConfigActivity.btApMode = null;
        addWifiDeviceConfigActivity.rlConfigFail = null;
        addWifiDeviceConfigActivity.btFun1 = null;
        addWifiDeviceConfigActivity.btFun2 = null;
        addWifiDeviceConfigActivity.mConfigStateView1 = null;
        addWifiDeviceConfigActivity.mConfigStateView2 = null;
        addWifiDeviceConfigActivity.mConfigStateView3 = null;
        // Listeners are detached after the fields are cleared, and each stored view is nulled so
        // the binding keeps no views afterwards.
        this.viewBtRetry.setOnClickListener(null);
        this.viewBtRetry = null;
        this.viewBtApMode.setOnClickListener(null);
        this.viewBtApMode = null;
        this.viewBtFun1.setOnClickListener(null);
        this.viewBtFun1 = null;
        this.viewBtFun2.setOnClickListener(null);
        this.viewBtFun2 = null;
        this.viewTbBack.setOnClickListener(null);
        this.viewTbBack = null;
    }
}
