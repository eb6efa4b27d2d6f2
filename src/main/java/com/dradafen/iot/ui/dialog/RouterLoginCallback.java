/*
 * Handles the result of a router login started from AlertRouterLoginDialog. Both outcomes
 * re-enable the name and password fields in a task run through ExecutorUtils. On error the code
 * and message also go to AppHelper.processNetworkError2. On success it posts a ViewEvent,
 * dismisses the dialog in that task and marks DeviceStateMonitor as logged in.
 */
package com.dradafen.iot.ui.dialog;

import com.lorretra.applib.utils.ExecutorUtils;
import com.dradafen.iot.event.ViewEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.device.router.DeviceStateMonitor;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.EventBus;

class RouterLoginCallback implements ResultCallBack {
    final AlertRouterLoginDialog dialog;

    RouterLoginCallback(AlertRouterLoginDialog alertRouterLoginDialog) {
        this.dialog = alertRouterLoginDialog;
    }

    @Override
    public void onError(final String code, final String msg) {
        // The fields are re-enabled inside the executor's task, not directly in this callback.
        ExecutorUtils.getInstance().createExecutor().execute(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                AppHelper.processNetworkError2(code, msg);
                RouterLoginCallback.this.dialog.mEtName.setEnabled(true);
                RouterLoginCallback.this.dialog.mEtPassword.setEnabled(true);
            }
        });
    }

    @Override
    public void onSuccess(Object obj) {
        EventBus.getDefault().post(new ViewEvent(80001));
        ExecutorUtils.getInstance().createExecutor().execute(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                RouterLoginCallback.this.dialog.dismiss();
                RouterLoginCallback.this.dialog.mEtName.setEnabled(true);
                RouterLoginCallback.this.dialog.mEtPassword.setEnabled(true);
            }
        });
        // Set right after the task is queued, so this can happen before the dialog is dismissed.
        DeviceStateMonitor.getInstance().setLoggedIn(true);
    }
}
