/*
 * Runs the overall countdown for an SYApConfigTask. On each tick it fails the task if it is still
 * at step 0 after connectWifiTimeout, refreshes the SSID every ten seconds, and reports the
 * remaining seconds as progress. When the countdown runs out it reports a timeout failure instead.
 * Each branch checks the task's cancelled flag first, so nothing is reported once the task has
 * ended, and failure callbacks are queued on an executor thread rather than run on the timer's
 * thread.
 */
package com.dradafen.smart.activate.ap;

import android.os.CountDownTimer;

import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.TaskExecutor;

class ConfigTimeoutTimer extends CountDownTimer {
    final SYApConfigTask task;

    ConfigTimeoutTimer(SYApConfigTask task, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.task = task;
    }

    @Override
    public void onFinish() {
        // The whole timeout is skipped if the task already ended; the ERROR_203 callback is queued
        // for a worker thread, while cancel() runs right away on the calling thread.
        if (!this.task.cancelled.get()) {
            TaskExecutor.getInstance().createExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("SYApConfigTask", "SYApConfigTask onFailed config timeout");
                    task.activateListener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), "config time out");
                }
            });
            this.task.cancel();
        }
    }


    @Override
    public void onTick(long millisUntilFinished) {
        if (!this.task.cancelled.get()) {
            LogUtil.e("SYApConfigTask", "-----------------------onTick---------------------millisUntilFinished=" + millisUntilFinished);
            // Elapsed time is configTimeout minus the time left. For example, with configTimeout
            // 120000 and connectWifiTimeout 60000, the tick with 60000 ms left gives 60000 elapsed
            // and fails the task if it is still at step 0. The return also skips the SSID refresh
            // and progress for that tick.
            if ((SYApConfigTask.configTimeout - millisUntilFinished) >= task.connectWifiTimeout && task.currentStep == 0
                    && task.activateListener != null) {
                TaskExecutor.getInstance().createExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("SYApConfigTask", "SYApConfigTask onFailed connect ap timeout");
                        task.activateListener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), "No device recovery received");
                        task.cancel();
                    }
                });
                return;
            }

            // every ten seconds
            if ((millisUntilFinished / 1000L) % 10 == 0L) {
                task.refreshSsid();
            }
        }
        // Progress is the number of whole seconds left, e.g. 42750 ms reports 42.
        if (task.activateListener != null & !task.cancelled.get()) {
            task.activateListener.onProgress((int) (millisUntilFinished / 1000L));
        }
    }
}
