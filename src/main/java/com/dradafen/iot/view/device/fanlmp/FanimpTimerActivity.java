/*
 * Shows and controls one countdown timer for a fan-and-ceiling-light device. The user picks a
 * delay from preset or custom minutes and chooses the fan or the light, and the button sends
 * either a set-timer or a stop-timer request through SendManager. On a success reply the timer is
 * recorded in TimerManager and the DB, or removed from both, and a 30004 event is posted.
 * initTimer rebuilds the screen from the stored TimerModel at start-up and whenever a matching
 * 22009 event or any 30004 event arrives.
 */
package com.dradafen.iot.view.device.fanlmp;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.DB;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.SpacesItemDecoration;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.device.Fanlamp;
import com.dradafen.iot.data.model.DeviceModel;
import com.dradafen.iot.data.model.TimerModel;
import com.dradafen.iot.manager.ParseManager;
import com.dradafen.iot.manager.SendManager;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.pid.ProductChildType;
import com.dradafen.iot.manager.timer.TimerManager;
import com.dradafen.iot.ui.dialog.TimeDialog;
import com.dradafen.iot.view.adpter.TimerAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 风扇吸顶灯的定时页面
 */

public class FanimpTimerActivity extends BaseActionActivity {
    @BindView(R.id.iv_timer_bg)
    ImageView ivTimerBg;
    @BindView(R.id.iv_timer_icon)
    ImageView ivTimerIcon;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.rv_timer)
    RecyclerView rvTimer;
    @BindView(R.id.bt_timer)
    Button btTimer;
    @BindView(R.id.ll_timer)
    LinearLayout llTimer;
    @BindView(R.id.rb_light)
    RadioButton rbLight;
    @BindView(R.id.rb_fan)
    RadioButton rbFan;
    @BindView(R.id.rg_device)
    RadioGroup rgDevice;

    /**
     * Built in initViews before initTimer runs, because updateView calls its setEnable.
     */
    TimerAdapter timerAdapter;
    /**
     * True only while a stored timer's target time is still in the future; it decides whether the
     * button opens or closes a timer and whether the pickers are locked.
     */
    private boolean isOpen;
    /**
     * Chooses the part a new timer acts on: true sends wind_speed and false sends light_ctrl. The
     * radio group sets it, and initTimer overwrites it from a running timer's stored target.
     */
    boolean isCheckFan = false;


    /**
     * Cleared by openView and set by closeView; while it is false, taps on the time grid are
     * ignored.
     */
    private boolean isEnable = true;
    /**
     * The selected delay in minutes, default 1. A preset sets it from times, and the custom dialog
     * sets it to hours*60+minutes.
     */
    private int curMin = 1;

    private DeviceModel curDevice;

    /**
     * Preset delays shown at grid positions 0 to 4; position 5 is the custom cell that
     * getItemBeans appends.
     */
    private int[] times = {1, 3, 5, 15, 30};

    private int curDeviceId;
    /**
     * These hold the device's current power state as read by initDeviceOnOff, and openTimer sends
     * the opposite state. While a timer runs, initTimer replaces them with the state that timer
     * will set.
     */
    private boolean curLightOnOff;
    private boolean curFanOnOff;

    /**
     * A 22009 event carries a device id in event.object and refreshes only when it matches this
     * screen's device. A 30004 event refreshes every time, and it is also the code this screen
     * posts after setting or stopping a timer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        switch (event.what) {
            case 22009://设备状态更新
                int did = (int) event.object;
                if (did == curDeviceId) {
                    initTimer();
                }
                break;
            case 30004:  //定时器状态有改变
                initTimer();
                break;
        }
    }


    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks up the views inside it.
        setContentView(R.layout.activity_timer_fanimp);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.common_timer_title));
    }

    @Override
    protected void initViews() {
        registerEventBus();
        // The intent code is used as the device id; the on/off state and the stored timer below
        // are both looked up by it.
        curDeviceId = getIntentCode();
        initDeviceOnOff();
        timerAdapter = new TimerAdapter(getItemBeans());
        rvTimer.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvTimer.setAdapter(timerAdapter);
        rvTimer.addItemDecoration(new SpacesItemDecoration(3, 96, false));
        initTimer();
    }

    /**
     * 初始化吸顶灯风扇的开关状态
     */
    private void initDeviceOnOff() {
        // Leaves both flags unchanged when the device is missing, has no state, or is not the
        // FAN_IMP child type, so the Fanlamp cast runs only for that type. Status 1 means the
        // light is on, and any nonzero speed counts as the fan being on.
        curDevice = DeviceDataManager.getInstance().getDeviceForId(curDeviceId);
        if (curDevice != null &&
                curDevice.getDeviceState() != null &&
                curDevice.getProductChildIndex() == ProductChildType.FAN_IMP.getIndex()) {
            Fanlamp state = (Fanlamp) curDevice.getDeviceState();
            if (state != null) {
                curLightOnOff = state.getStatus() == 1;
                curFanOnOff = state.getSpeed() != 0;
            }
        }
    }

    @Override
    protected void initListeners() {
        timerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {   //时间控件，点击事件
                // The grid is locked while a timer is running.
                if (!isEnable) {
                    return;
                }
                // Splits curMin into hours and minutes to seed the dialog; for example, 75 becomes
                // {1, 15}.
                int[] cTime = new int[]{curMin / 60, curMin % 60};
                //点击的是自定义
                if (position == 5) {
                    TimeDialog timeDialog = new TimeDialog(mContext, cTime, getString(R.string.common_timer_page_custom_time), new TimeDialog.TimeDialogListener() {
                        @Override
                        public void getTime(String hour, String minute) {
                            // The custom cell shows the picked time, and curMin becomes the total
                            // in minutes; for example, "1" and "15" give 60+15 = 75.
                            timerAdapter.getData().get(5).itemTitle = hour + ":" + minute;
                            timerAdapter.notifyDataSetChanged();
                            curMin = Integer.valueOf(hour) * 60 + Integer.valueOf(minute);
                        }
                    });
                    timeDialog.show();
                } else {
                    // Positions other than 5 and beyond the presets leave curMin unchanged.
                    if (position < times.length) {
                        curMin = times[position];
                    }
                }
                // Highlights the tapped cell even before the custom dialog returns a value.
                timerAdapter.setClickPosition(position);
            }
        });

        rgDevice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only records which part the next timer targets; nothing is sent until the button
                // is pressed.
                switch (checkedId) {
                    case R.id.rb_light://顶灯
                        isCheckFan = false;
                        break;
                    case R.id.rb_fan://风扇
                        isCheckFan = true;
                        break;
                }
            }
        });
    }


    /**
     * 初始化定时器状态
     */
    private void initTimer() {
        // With no stored timer, or once its target time has passed, the view shows the idle state.
        TimerModel timer = DB.getInstance().getTimer(curDeviceId);
        if (timer != null) {
            long curTime = new Date().getTime();
            long targetTime = timer.getTargetTime();
            if (curTime < targetTime) {
                isOpen = true;
                // Minutes left, found by flooring and adding one. For example, 90 s left gives 1+1
                // = 2, and exactly 120 s gives 2+1 = 3.
                int remainSec = (int) ((targetTime - curTime) / 1000 / 60) + 1;

                String target = timer.getTarget();
                try {
                    JSONObject jsonObject = new JSONObject(target);
                    // The stored target has the key that openTimer wrote. Which key is present
                    // tells the part the timer acts on, and its value tells the state it will set.
                    if (jsonObject.has("wind_speed")) {
                        //有此属性，说明操作的是风扇
                        curFanOnOff = !jsonObject.getString("wind_speed").equals("0");
                        isCheckFan = true;
                    } else if (jsonObject.has("light_ctrl")) {
                        //有此属性，说明操作的是顶灯
                        curLightOnOff = jsonObject.getString("light_ctrl").equals("1");
                        isCheckFan = false;
                    }
                } catch (JSONException e) {
                    // A malformed target is only logged; the remaining time is still shown with
                    // the earlier fan and light flags.
                    e.printStackTrace();
                }
                updateView(remainSec + getString(R.string.common_timer_page_minute));
            } else {
                isOpen = false;
                updateView(null);
            }
        } else {
            isOpen = false;
            updateView(null);
        }
    }


    @OnClick(R.id.bt_timer)
    public void onViewClicked() {
        // Taps in quick succession are dropped before any request goes out.
        if (ButtonFastUtil.isFastDoubleClick(R.id.bt_timer)) {
            return;
        }
        // The send callbacks dismiss this progress indicator.
        showProgress(R.string.global_tip_sending);
        if (!isOpen) {   //打开定时器
            openTimer();
        } else {
            closeTimer();
        }
    }

    private void closeTimer() {
        // A code of -1 means success: the TimerManager entry and the DB record are removed, and
        // the 30004 event makes initTimer redraw the idle view. A code of 10000 shows a failure
        // toast, and any other code only hides the progress.
        SendManager.getInstance().stopTimer(curDeviceId, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String respMsg, int code) {
                dismissProgress();
                if (code == -1) { //成功
                    //停止定时器，删除数据
                    TimerManager.getInstance().stopTimer(curDeviceId);
                    DB.getInstance().removeTimer(curDeviceId);
                    dismissProgress();
                    isOpen = false;
                    postEvent(EventMsgObjFactory.createEventMsgObj(30004).append(did));
                } else if (code == 10000) {  //其他错误 失败
                    showToast(getString(R.string.common_timer_page_exec_fail));
                }
            }
        });
    }

    private void openTimer() {
        //时间处理
        String time = (curMin / 60) + ":" + (curMin % 60);
        // Re-reads the device state so the command flips the current on/off state rather than the
        // one read at start-up.
        initDeviceOnOff();
        final Map map = new HashMap();
        //开关或者风速处理
        if (isCheckFan) { //操作风扇
            // Sends speed 0 to stop a running fan, or 1 to start a stopped one.
            map.put("wind_speed", curFanOnOff ? "0" : "1");
        } else { //操作顶灯
            //开关只有是0关和1开两种
            map.put("light_ctrl", curLightOnOff ? "0" : "1");
        }

        SendManager.getInstance().setTimer(curDeviceId, time, map, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String respMsg, int code) {
                dismissProgress();
                if (code == -1) { //成功
                    // Local records are written only after the device reports success (code -1).
                    TimerManager.getInstance().addTimer(curDeviceId, curMin);
                    TimerModel timerModel = new TimerModel();
                    timerModel.setOnoff(true);
                    timerModel.setDeviceId(curDeviceId);
                    JSONObject jsonObject = new JSONObject();
                    // Turns the sent map into the JSON target that initTimer later parses to find
                    // the part and the state.
                    for (Object key : map.keySet()) {
                        try {
                            jsonObject.put((String) key, map.get(key));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    timerModel.setTarget(jsonObject.toString());
                    // The target time is now plus curMin minutes; for example, 15 minutes adds
                    // 900000 ms. initTimer compares it with the clock to decide whether the timer
                    // is still running.
                    timerModel.setTargetTime(System.currentTimeMillis() + curMin * 60 * 1000);
                    timerModel.save();
                    isOpen = true;
                    postEvent(EventMsgObjFactory.createEventMsgObj(30004).append(did));
                } else if (code == 10000) {  //其他错误 失败
                    showToast(getString(R.string.common_timer_page_exec_fail));
                }
            }
        });
    }


    /**
     * A running timer locks the time grid and both radio buttons, and an idle one unlocks them.
     * The radio group is re-checked from isCheckFan either way, so it shows the part the running
     * timer targets.
     */
    private void updateView(String minText) {
        if (isOpen) {
            openView(minText);
            timerAdapter.setEnable(false);
            rbFan.setEnabled(false);
            rbLight.setEnabled(false);
        } else {
            closeView();
            timerAdapter.setEnable(true);
            rbFan.setEnabled(true);
            rbLight.setEnabled(true);
        }
        rgDevice.check(isCheckFan ? R.id.rb_fan : R.id.rb_light);
    }

    private void closeView() {
        ivTimerIcon.setImageResource(R.mipmap.ic_timer_close);
        ivTimerBg.setImageResource(R.mipmap.bg_timer_cicle_close);
        llTimer.setBackgroundResource(R.mipmap.bg_timer_close);
        tvState.setTextColor(Color.parseColor("#a0a8ad"));
        tvState.setText(R.string.common_timer_page_timer_disable);
        btTimer.setTextColor(Color.WHITE);
        btTimer.setBackgroundResource(R.mipmap.bg_timer_start);
        btTimer.setText(R.string.common_timer_page_start_timer);
        isEnable = true;
    }


    /**
     * The state text gives the remaining minutes, then "after", then whether the fan or top light
     * will be opened or closed. minText comes from initTimer's running branch.
     */
    private void openView(String minText) {
        ivTimerIcon.setImageResource(R.mipmap.ic_timer_open);
        ivTimerBg.setImageResource(R.mipmap.bg_timer_cicle_open);
        llTimer.setBackgroundResource(R.mipmap.bg_timer_open);
        btTimer.setTextColor(Color.parseColor("#555555"));
        btTimer.setBackgroundResource(R.mipmap.bg_timer_cancel);
        btTimer.setText(R.string.common_timer_page_cancel_timer);
        tvState.setTextColor(Color.parseColor("#55b7fd"));
        StringBuilder sb = new StringBuilder();
        sb.append(minText).append(getString(R.string.common_timer_page_after)).append("\n");
        if (isCheckFan) {
            sb.append(curFanOnOff ? getString(R.string.common_timer_page_open) : getString(R.string.common_timer_page_close)).append(getString(R.string.fanimp_clock_set_page_fan)).append("\n");
        } else {
            sb.append(curLightOnOff ? getString(R.string.common_timer_page_open) : getString(R.string.common_timer_page_close)).append(getString(R.string.fanimp_clock_set_page_toplight));
        }
        tvState.setText(sb.toString());
        isEnable = false;
    }


    @NonNull
    private List<ItemBean> getItemBeans() {
        List<ItemBean> beans = new ArrayList<>();
        for (int i = 0; i < times.length; i++) {
            beans.add(new ItemBean(times[i] + getString(R.string.common_timer_page_minute)));
        }
        beans.add(new ItemBean(getString(R.string.common_timer_page_custom)));
        return beans;
    }
}
