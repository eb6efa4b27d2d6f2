/*
 * Counts down to a device's target time and posts FetchEvent(80001) carrying the device id on
 * every tick. It uses a coarse timer that ticks each minute while whole minutes remain, then a
 * fine timer that ticks each second until the target. When the fine timer finishes, it also shows
 * a success toast. cancel() sets a flag and stops whichever timer is held, so the minute timer's
 * onFinish does not start the second stage after cancellation.
 */
package com.dradafen.iot.update2.timer;

import android.os.CountDownTimer;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.event.EventMsg;
import com.dradafen.iot.event.FetchEvent;
import com.dradafen.smart.manager.model.CountDownModel;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

public class CountDownTask  {

    /**
     * Read by MinuteCountDownTimer.onFinish to decide whether to start the per-second stage, and
     * by TimerManager to decide whether a task is still live.
     */
    private boolean                    cancelled = false;
    private CountDownTimer             secondTimer;
    /**
     * Also holds the per-second timer once the minute stage ends, so cancel() stops that timer
     * through this field.
     */
    private CountDownTimer             minuteTimer;
    private int                        deviceId;
    private CountDownModel             model;

    public CountDownTask(int did, CountDownModel model) {
        this.deviceId = did;
        this.model = model;
    }

    /**
     * Resets the cancelled flag and starts nothing if the model is null or the target time has
     * already passed.
     */
    public synchronized final void start2() {
        cancelled = false;
        if (model != null) {
            Date    now        = new Date();
            long    nowTimeMs  = now.getTime();
            Date    targetTime = new Date(model.getTargetTime());
            long    targetMs   = targetTime.getTime();
            long    diffMs     = targetMs - nowTimeMs;

            if (targetMs > nowTimeMs) {
                // For example, 150,500 ms left gives minutes=2 and seconds=30, so a 120,000 ms
                // minute timer starts. For 45,800 ms left, minutes=0 and seconds=45, so a 45,000
                // ms second timer starts and the extra 800 ms is dropped.
                int minutes = (int) (diffMs / 1000 / 60);
                int seconds = (int) (diffMs / 1000 % 60);
                LogUtils.verboseIf("SYTimerTask","SYTimerTask start() called min=["+minutes+"]  sec=[" + seconds + "]", false);
                // When at least one minute is left, only whole minutes are timed here.
                // MinuteCountDownTimer then times the time left to the target when it finishes.
                if (minutes > 0) {
                    //启动分钟倒计时器
                    LogUtils.verboseIf("SYTimerTask","SYTimerTask start() called 启动分钟倒计时", false);
                    minuteTimer = new MinuteCountDownTimer(minutes*60*1000, 60 * 1000);
                    minuteTimer.start();
                } else {
                    //启动秒数倒计时器
                    LogUtils.verboseIf("SYTimerTask","SYTimerTask start() called 启动秒数倒计时", false);
                    secondTimer = new SecondCountDownTimer(seconds*1000, 1000);
                    secondTimer.start();
                }
            }else{
                LogUtils.verboseIf("SYTimerTask","SYTimerTask start() called 目标时间已经过去了,未启动任何倒计时", false);
            }
        }
    }

    public CountDownModel getModel() {
        return model;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public synchronized final void cancel() {
        cancelled = true;
        if (secondTimer != null) {
            secondTimer.cancel();
        }
        if (minuteTimer != null) {
            minuteTimer.cancel();
        }
    }

    private class SecondCountDownTimer extends CountDownTimer {

        public SecondCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            LogUtils.verboseIf("SYTimerTask","SecondCountDownTimer onFinish() called", false);
            // The same refresh event as onTick, plus a toast, once the target time is reached.
            EventMsg msg = new FetchEvent(80001);
            msg.setObject(deviceId);
            EventBus.getDefault().post(msg);
            CommonUtils.showToast(R.string.scene_execute_success);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtils.verboseIf("SYTimerTask","SecondCountDownTimer onTick() called with: millisUntilFinished = [" + millisUntilFinished + "]", false);
            EventMsg msg = new FetchEvent(80001);
            msg.setObject(deviceId);
            EventBus.getDefault().post(msg);
        }
    }

    private class MinuteCountDownTimer extends CountDownTimer {

        public MinuteCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Checked because cancel() may have come just before this callback. Without the check,
            // a cancelled task would start the per-second stage.
            if (cancelled) {
                return;
            }
            LogUtils.verboseIf("SYTimerTask","MinuteCountDownTimer#onFinish 启动秒数倒计时", false);
            // Measures the time left from the clock at this moment, so the drift of the minute
            // stage is absorbed. With 30,500 ms left, it ticks each second for about 30 s.
            minuteTimer = new SecondCountDownTimer(model.getTargetTime() - new Date().getTime(), 1000);
            minuteTimer.start();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtils.verboseIf("SYTimerTask","MinuteCountDownTimer onTick() called with: millisUntilFinished = [" + millisUntilFinished + "]", false);
            EventMsg msg = new FetchEvent(80001);
            msg.setObject(deviceId);
            EventBus.getDefault().post(msg);
        }
    }
}
