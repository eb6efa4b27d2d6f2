/*
 * Waiting screen while the main device learns an IR code. initViews starts a 30-second countdown
 * on a main-looper Handler. A StateEvent with what 80001 before the countdown ends reports
 * success, using the event's number as the code type and its text as the pulse; otherwise the
 * countdown reports failure. finishWithResult returns RESULT_OK with those extras or
 * RESULT_CANCELED, then finishes. onDestroy then stops the countdown and, unless learning
 * succeeded, sends "ir_add_stop" to end learning mode.
 */
package com.dradafen.iot.view.device.ir.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.event.StateEvent;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IRCustomHelpActivity extends BaseActionActivity {
    int mainDeviceId;
    Handler timerHandler;
    /**
     * Starting value; after that, each Handler message's what field holds the seconds left.
     */
    int countdownSeconds = 30;
    /**
     * Set in finishWithResult before finish, so onDestroy knows whether learning mode still has to
     * be stopped.
     */
    boolean learnSucceeded;

    TextView tvTime;


    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown messages so that no tick calls finishWithResult after the screen
        // is destroyed.
        timerHandler.removeCallbacksAndMessages(null);
        if (!learnSucceeded) {
            DeviceSwitchHelper.getInstance().controlWithCallback(mainDeviceId, "ir_add_stop", "0", new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onError(String errorCode, String error) {

                }
            });
        }
    }

    /**
     * 接收从其他地方传来的事件
     *
     * @param event 来自其他地方事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StateEvent event) {
        switch (event.getWhat()) {
            case 80001:
                //判断学习
                int type = event.getNumber();
                String key = event.getText();
                finishWithResult(true, type, key);

                break;
        }

    }

    @Override
    protected void initViews() {
        registerEventBus();
        mainDeviceId = getIntentCode();
        timerHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The first message carries 30, which passes the test and drops to 29; 29 is shown
                // and sent again a second later. The message carrying 1 shows 0, and the next one,
                // carrying 0, fails the test, so failure is reported about 30 seconds after the
                // start.
                if (msg.what-- > 0) {
                    tvTime.setText(String.format(Locale.ENGLISH, "剩余配对时间：%dS", msg.what));
                    timerHandler.sendEmptyMessageDelayed(msg.what, 1000);
                } else {
                    finishWithResult(false, 0, null);
                }
            }
        };
        // The first tick runs at once, so the label shows 29 immediately.
        timerHandler.sendEmptyMessageDelayed(countdownSeconds, 0);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ir_custom_help);
        ButterKnife.bind(this);
        enableTitleBar();
        setTitle2("添加按键");
    }

    @Override
    protected void initListeners() {

    }

    private void finishWithResult(boolean result, int keyType, String keyPulse) {
        learnSucceeded = result;
        if (result) {
            CommonUtils.showToast("添加成功");
            Intent intent = new Intent();
            intent.putExtra("IRCodeType", keyType);
            intent.putExtra("IRCodeString", keyPulse);
            setResult(Activity.RESULT_OK, intent);
        } else {
            CommonUtils.showToast("添加失败");
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }
}
