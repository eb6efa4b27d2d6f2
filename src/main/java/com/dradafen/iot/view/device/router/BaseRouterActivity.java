/*
 * Base screen for router controls. Before the base onCreate runs, it turns off the countdown and
 * device-state refresh flags. It listens on the main thread for ViewEvent codes, which track
 * router login state, show a login dialog, close the screen, or pass codes 80004–80006 to the
 * reloadModelDelayed hook. For EventMessage code 10006 it looks up the device or group in the SDK
 * cache and closes the screen when the entry is gone.
 */
package com.dradafen.iot.view.device.router;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.meshsmart.iot.R;
import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.event.ViewEvent;
import com.dradafen.iot.ui.dialog.AlertRouterLoginDialog;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;

import androidx.constraintlayout.motion.widget.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseRouterActivity extends BaseControlActivity {


    /**
     * Set true on code 80001 and false on code 80002; nothing in this file reads it.
     */
    protected boolean routerLoggedIn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both flags are set before super.onCreate, so the base setup that follows already sees
        // them as false.
        needToRefreshCountDown = false;
        needToRefreshDeviceState = false;
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on code 80001, before routerLoggedIn is set to true.
     */
    abstract void cancelLoadingDialog();

    /**
     * Receives codes 80004, 80005 and 80006; the default does nothing, so subclasses choose which
     * codes to act on.
     */
    protected void reloadModelDelayed(int code) {
    }

    protected void checkOnlineState() {
        // The shared DeviceStateMonitor flag is set after show and cleared on dismiss, so a second
        // 80002 while a login dialog is up is ignored.
        if (DeviceStateMonitor.getInstance().isDialogShowing()) return;
        AlertRouterLoginDialog dialog = new AlertRouterLoginDialog(this,
                controlModel.getControlModelId(),
                false,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling closes this screen and posts 80003, so every other subscribed
                        // router screen finishes too.
                        finish();
                        EventBus.getDefault().post(new ViewEvent(80003));
                    }
                });
        dialog.setOnDismissListener(dialog1 -> DeviceStateMonitor.getInstance().setDialogShowing(false));
        final EditText pswView = new EditText(BaseRouterActivity.this);
        dialog.setInputView(pswView);
        dialog.show();
        DeviceStateMonitor.getInstance().setDialogShowing(true);
    }

    /**
     * Runs on the main thread despite the method name, so it may touch views and dialogs directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackThread(ViewEvent event) {
        switch (event.getWhat()) {
            case 80001:
                cancelLoadingDialog();
                routerLoggedIn = true;
                break;
            case 80002:
                routerLoggedIn = false;
                checkOnlineState();
                break;
            case 80003:
                finish();
                break;
            case 80004:
            case 80005:
            case 80006:
                reloadModelDelayed(event.getWhat());
                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        LogUtils.verbose(TAG, "onEventMainThread() called with: event = [" + event + "]");
        // The null check comes after the log line, which only concatenates the event into a
        // string.
        if (event == null) return;
        switch (event.what) {
            case 10006:
                //设备可能已被删除
                if (controlType == 2) {
                    if (SYSdk.getCacheInstance().getDeviceForId(modelId) == null) {
                        CommonUtils.showToast(R.string.global_tip_device_not_exist);
                        finish();
                    }
                } else {
                    if (SYSdk.getCacheInstance().getGroupForId(modelId) == null) {
                        CommonUtils.showToast(R.string.global_tip_group_not_exist);
                        finish();
                    }
                }
                break;
            default:
                // Codes other than 10006 fall through to the base handling.
                super.onEventMainThread(event);
                break;
        }
    }

}
