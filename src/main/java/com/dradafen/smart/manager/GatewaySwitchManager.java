/*
 * Runs a gateway switch as a four-step chain of asynchronous callbacks that share one step counter
 * and one SwitchTask. start resets the counter, starts a 60 s timer and sends step 1.
 * SendBleInfoCallback moves to 2 and sends the mesh command, and MeshControlCallback moves to 3.
 * The timer then queries the gateway every 3 s until a reply with code -1 moves to 4 and calls the
 * HTTP switch, and ServiceAddCallback ends in onSuccess. Any error, or the timer expiring, ends in
 * onFail, which resets the counter and stops the timer.
 */
package com.dradafen.smart.manager;

import android.os.CountDownTimer;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.device.OnSwitchListener;
import com.dradafen.smart.bean.request.SwitchTask;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.parse.ParseManager.CommandCallback;
import com.dradafen.smart.manager.retrofit.api.HttpManager;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 网关切换流程
 *  1.向网关发送 addGattDevInfo
 *  2.通过 mesh 向设备下发新地址和 onlyKey
 *  3.定时查询网关 queryGattDevice
 *  4.通知后台切换，成功后更新本地设备数据
 */
public class GatewaySwitchManager {
    private static volatile GatewaySwitchManager instance;
    /**
     * Current step: 0 when idle, after success or after failure. Each onStep must raise it by
     * exactly one.
     */
    private AtomicInteger step;
    private SwitchTask switchTask;
    private CountDownTimer timer;
    private OnSwitchListener listener;

    private GatewaySwitchManager() {
    }

    public static GatewaySwitchManager getInstance() {
        if (instance == null) {
            synchronized (GatewaySwitchManager.class) {
                if (instance == null) {
                    instance = new GatewaySwitchManager();
                }
            }
        }
        return instance;
    }

    /**
     * @param task     切换信息
     * @param listener 状态监听
     */
    public void start(SwitchTask task, OnSwitchListener listener) {
        this.switchTask = task;
        this.listener = listener;
        step = new AtomicInteger(0);
        // CountDownTimer delivers its callbacks through a Handler on the creating thread, so start
        // must run on a Looper thread. Ticks before step 3 do nothing, and expiry fails the switch
        // with ERROR_102.
        timer = new CountDownTimer(60 * 1000, 3 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (step.get() == 3) {
                    LogUtil.d("SwitchGatewayManager", "onTick() called with: millisUntilFinished = [" + millisUntilFinished + "]");
                    // 查询网关
                    queryGattDevice(switchTask);
                }
            }

            @Override
            public void onFinish() {
                onFail(Error.ERROR_102.getCodeStr(), "timer timeout");
            }
        };
        timer.start();
        onStep(1);
        CmdSender.getInstance().sendAddGattDevInfo(task.getGatewayId(), task, new SendBleInfoCallback(this, task));
    }

    /**
     * 定时任务	queryGattDevice
     */
    public void queryGattDevice(SwitchTask switchTask) {
        CmdSender.getInstance().sendQueryGattDev(switchTask.getGatewayId(), switchTask, new CommandCallback() {
            @Override
            public void callback(String result, int code) {
                if (code == -1) {
                    onStep(4);
                    HttpManager.getInstance().switchTask(switchTask, new ServiceAddCallback(GatewaySwitchManager.this, switchTask));
                }
            }
        });

    }

    public void onStep(int addStep) {
        LogUtil.d("SwitchGatewayManager", "onStep() called with: step = [" + addStep + "]");
        // A skipped or repeated step fails the switch, and the listener is still told addStep
        // afterwards.
        if (!step.compareAndSet(addStep - 1, addStep)) {
            onFail(Error.ERROR_109.getCodeStr(), "current step error");
        }
        if (listener != null) {
            listener.onStep(addStep);
        }
    }

    public void onSuccess() {
        LogUtil.d("SwitchGatewayManager", "onSuccess() called with");
        step.set(0);
        if (timer != null) {
            timer.cancel();
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void onFail(String code, String msg) {
        LogUtil.d("SwitchGatewayManager", "onFail() called with: resultCode = [" + code + "], source = [" + msg + "]");
        step.set(0);
        if (timer != null) {
            timer.cancel();
        }
        if (listener != null) {
            // msg is only logged; the listener gets the code and a null message.
            listener.onFail(code, null);
        }
    }


}
