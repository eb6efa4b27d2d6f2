/*
 * Runs a countdown timer screen that flips one channel of a two-gang switch after a chosen number
 * of minutes. The user picks a preset or custom duration and a left or right channel. The button
 * then sends a set or stop request through SendManager. On success the timer is saved to or
 * removed from DB, and event 30004 is posted. That event, and 22009 for this device id, make
 * initTimer reread the stored timer and redraw the screen, so the display follows the stored
 * record rather than the request. While a timer is running, the duration grid and the channel
 * choice are locked.
 */
package com.dradafen.iot.view.device.switch2;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.dradafen.iot.data.device.SwitchBle2;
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

public class Switch2TimerActivity extends BaseActionActivity {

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
    @BindView(R.id.rl_timer)
    RelativeLayout rlTimer;
    @BindView(R.id.rb_left)
    RadioButton rbLeft;
    @BindView(R.id.rb_right)
    RadioButton rbRight;
    @BindView(R.id.rg_device)
    RadioGroup rgDevice;
    /**
     * Device id taken from the launching intent; it keys every request, the DB timer lookup and
     * the 22009 event filter.
     */
    private int curDeviceId;
    private DeviceModel curDevice;
    TimerAdapter timerAdapter;
    /**
     * True while a stored timer has a target time in the future; decides whether the button opens
     * or closes a timer.
     */
    private boolean isOpen;
    /**
     * Last known on/off of each channel, read from device state; while a timer runs, initTimer
     * overwrites the chosen one with the timer's target action.
     */
    private boolean curSwitch1OnOff;
    private boolean curSwitch2OnOff;
    /**
     * Selected channel: false means left/onoff1, true means right/onoff2; set by the radio group
     * and by a running timer's target.
     */
    boolean isCheckRight = false;
    /**
     * Gates grid clicks; openView clears it and closeView sets it.
     */
    private boolean isEnable = true;
    /**
     * Chosen duration in minutes; starts at the first preset.
     */
    private int curMin = 1;
    /**
     * Preset durations in minutes; their count also fixes the index of the custom item appended
     * after them.
     */
    private int[] times = {1, 3, 5, 15, 30};

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_timer_switch2);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.common_timer_title));
    }

    @NonNull
    private List<ItemBean> getItemBeans() {
        List<ItemBean> itemBeans = new ArrayList<>();
        for (int i = 0; i < times.length; i++) {
            itemBeans.add(new ItemBean(times[i] + getString(R.string.common_timer_page_minute)));
        }
        itemBeans.add(new ItemBean(getString(R.string.common_timer_page_custom)));
        return itemBeans;
    }

    @Override
    protected void initViews() {
        registerEventBus();
        curDeviceId = getIntentCode();
        // Reads the device state before initTimer, so a running timer's target can then overwrite
        // the channel flags.
        initDeviceOnOff();
        timerAdapter = new TimerAdapter(getItemBeans());
        rvTimer.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvTimer.setAdapter(timerAdapter);
        rvTimer.addItemDecoration(new SpacesItemDecoration(3, 96, false));
        initTimer();
        //获取开关状态
        getDeviceStatus();
        //获取定时状态
        getTimer();
    }

    private void getTimer() {
        // The reply is ignored here, so any screen update must arrive through the events handled
        // in onEventMainThread.
        SendManager.getInstance().getTimer(curDeviceId, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String obj, int type) {
            }
        });
    }

    private void initDeviceOnOff() {
        curDevice = DeviceDataManager.getInstance().getDeviceForId(this.curDeviceId);
        // Channel flags are read only for a two-channel wall switch that has state; otherwise they
        // keep their previous values.
        if (null != curDevice && null != curDevice.getDeviceState()
                && curDevice.getProductChildIndex() == ProductChildType.SWITCH_WALL_BLE_2.getIndex()) {
            SwitchBle2 switchBle = (SwitchBle2) curDevice.getDeviceState();
            if (null != switchBle) {
                this.curSwitch1OnOff = switchBle.getStatus1() == 1;
                this.curSwitch2OnOff = switchBle.getStatus2() == 1;
            }
        }
    }

    private void getDeviceStatus() {
        // Null callback: the reply is not handled by this screen.
        SendManager.getInstance().getStatus(curDeviceId, null);
    }

    @Override
    protected void initListeners() {
        timerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int positon) {
                // Ignores picks while a timer is running.
                if (!isEnable) {
                    return;
                }
                // Splits the current duration to preset the dialog, e.g. curMin 75 gives hour 1
                // and minute 15.
                int hour = curMin / 60;
                int minute = curMin % 60;
                // Index 5 is the custom item; its label becomes the picked time and curMin becomes
                // hour*60+minute, e.g. "1" and "30" give 90.
                if (positon == 5) {
                    new TimeDialog(mContext, new int[]{hour, minute}, getString(R.string.common_timer_page_custom_time), new TimeDialog.TimeDialogListener() {
                        @Override
                        public void getTime(String hour, String minute) {
                            timerAdapter.getData().get(5).itemTitle = hour + ":" + minute;
                            timerAdapter.notifyDataSetChanged();
                            curMin = Integer.valueOf(hour) * 60 + Integer.valueOf(minute);
                        }
                    }).show();
                } else if (positon < times.length) {
                    // Presets map straight to minutes; any other index leaves curMin unchanged.
                    curMin = times[positon];
                }
                // Highlights the tapped item at once, even for the custom item before its dialog
                // returns.
                timerAdapter.setClickPosition(positon);
            }
        });
        rgDevice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only records the channel; nothing is sent until the timer button is pressed.
                switch (checkedId) {
                    case R.id.rb_left:
                        isCheckRight = false;
                        break;
                    case R.id.rb_right:
                        isCheckRight = true;
                        break;
                }

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject msg) {
        // 30004 is posted after this screen opens or closes a timer; 22009 carries a device id and
        // reloads only when it matches this one.
        switch (msg.what) {
            case 30004:
                initTimer();
                break;
            case 22009:
                // The payload must be an Integer; any other type throws ClassCastException.
                int did = (int) msg.object;
                if (did == curDeviceId) {
                    initTimer();
                }
                break;
        }
    }

    private void initTimer() {
        // A missing record and one whose target time has passed both count as no timer.
        TimerModel timer = DB.getInstance().getTimer(curDeviceId);
        if (null != timer) {
            long nowTime = new Date().getTime();
            long endTime = timer.getTargetTime();
            if (nowTime < endTime) {
                isOpen = true;
                // Remaining time in whole minutes, rounded down, plus one, so 90 s left shows 2
                // and 10 s left shows 1.
                int minute = (int) ((endTime - nowTime) / 1000 / 60) + 1;
                String target = timer.getTarget();
                try {
                    JSONObject led = new JSONObject(target);
                    // The stored target holds one key: onoff1 selects the left channel and counts
                    // any value but "0" as on, while onoff2 selects the right and counts only "1"
                    // as on.
                    if (led.has("onoff1")) {
                        curSwitch1OnOff = !led.getString("onoff1").equals("0");
                        isCheckRight = false;
                    } else if (led.has("onoff2")) {
                        curSwitch2OnOff = led.getString("onoff2").equals("1");
                        isCheckRight = true;
                    }
                } catch (JSONException e) {
                    // A malformed target leaves the channel and flags as they were, but the
                    // countdown is still shown.
                    e.printStackTrace();
                }
                updateView(minute + getString(R.string.common_timer_page_minute));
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
        // Drops a tap that ButtonFastUtil judges too soon after the previous one.
        if (ButtonFastUtil.isFastDoubleClick(R.id.bt_timer)) {
            return;
        }
        // This progress indicator is dismissed inside the send callbacks.
        showProgress(R.string.global_tip_sending);
        if (!isOpen) {
            openTimer();
        } else {
            closeTimer();
        }
    }

    private void closeTimer() {

        SendManager.getInstance().stopTimer(curDeviceId, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String obj, int type) {
                dismissProgress();
                // -1: success, 10000: failure
                if (type == -1) {
                    // On success both the in-app countdown and the stored record are removed, then
                    // event 30004 makes initTimer redraw the stopped state.
                    TimerManager.getInstance().stopTimer(curDeviceId);
                    DB.getInstance().removeTimer(curDeviceId);
                    dismissProgress();
                    isOpen = false;
                    postEvent(EventMsgObjFactory.createEventMsgObj(30004).append(did));
                } else if (type == 10000) {
                    showToast(getString(R.string.global_tip_execute_failure));
                }
            }
        });
    }

    private void openTimer() {
        // Duration as unpadded hours:minutes, e.g. 75 gives "1:15" and 5 gives "0:5".
        final String minuteStr = curMin / 60 + ":" + curMin % 60;
        // Refreshes the channel flags from device state, so the action sent is the opposite of
        // what the channel is now.
        initDeviceOnOff();
        final Map<String, String> sendData = new HashMap<String, String>();
        if (isCheckRight) {
            // Targets the inverse of the current state: a channel that is on gets "0", and one
            // that is off gets "1".
            sendData.put("onoff2", !curSwitch2OnOff ? "1" : "0");
        } else {
            sendData.put("onoff1", !curSwitch1OnOff ? "1" : "0");
        }
        SendManager.getInstance().setTimer(curDeviceId, minuteStr, sendData, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String obj, int type) {
                dismissProgress();
                // Other reply types apart from 10000 only dismiss the progress, with no message.
                if (type == -1) {
                    TimerManager.getInstance().addTimer(curDeviceId, curMin);
                    TimerModel timerModel = new TimerModel();
                    timerModel.setOnoff(true);
                    timerModel.setDeviceId(curDeviceId);
                    {
                        // Stores the same key and value that were sent to the device as JSON,
                        // which initTimer parses back to show the pending action.
                        JSONObject jsonObject = new JSONObject();
                        for (String key : sendData.keySet()) {
                            try {
                                jsonObject.put(key, sendData.get(key));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        timerModel.setTarget(jsonObject.toString());
                    }
                    // Target time is now plus curMin minutes in milliseconds, e.g. 5 minutes adds
                    // 300000.
                    timerModel.setTargetTime(System.currentTimeMillis() + curMin * 60 * 1000);
                    timerModel.save();
                    isOpen = true;
                    postEvent(EventMsgObjFactory.createEventMsgObj(30004).append(did));
                } else if (type == 10000) {
                    showToast(getString(R.string.global_tip_execute_failure));
                }
            }
        });

    }

    /**
     * Running locks the grid and both channel buttons, and stopped unlocks them. The radio for
     * isCheckRight is then checked, and the group listener sets isCheckRight to that same value.
     */
    private void updateView(String time) {
        if (isOpen) {
            openView(time);
            timerAdapter.setEnable(false);
            rbRight.setEnabled(false);
            rbLeft.setEnabled(false);
        } else {
            closeView();
            timerAdapter.setEnable(true);
            rbRight.setEnabled(true);
            rbLeft.setEnabled(true);
        }
        rgDevice.check(isCheckRight ? R.id.rb_right : R.id.rb_left);
    }

    private void closeView() {
        ivTimerIcon.setImageResource(R.mipmap.ic_timer_close);
        ivTimerBg.setImageResource(R.mipmap.bg_timer_cicle_close);
        rlTimer.setBackgroundResource(R.drawable.bg_timer_close_half);
        tvState.setTextColor(Color.parseColor("#a0a8ad"));
        tvState.setText(getString(R.string.common_timer_page_timer_disable));
        btTimer.setTextColor(Color.WHITE);
        btTimer.setBackgroundResource(R.mipmap.bg_timer_start);
        btTimer.setText(getString(R.string.common_timer_page_start_timer));
        isEnable = true;
    }

    private void openView(String time) {
        ivTimerIcon.setImageResource(R.mipmap.ic_timer_open);
        ivTimerBg.setImageResource(R.mipmap.bg_timer_cicle_open);
        rlTimer.setBackgroundResource(R.drawable.bg_timer_open_half);
        btTimer.setTextColor(Color.parseColor("#555555"));
        btTimer.setBackgroundResource(R.mipmap.bg_timer_cancel);
        btTimer.setText(getString(R.string.common_timer_page_cancel_timer));
        tvState.setTextColor(Color.parseColor("#55b7fd"));
        // Text reads the minutes with the "after" label, then the action and the channel name,
        // each on its own line.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(time);
        stringBuilder.append(getString(R.string.common_timer_page_after));
        stringBuilder.append("\n");
        if (isCheckRight) {
            stringBuilder.append(curSwitch2OnOff ? getString(R.string.common_timer_page_open) : getString(R.string.common_timer_page_close));
            stringBuilder.append(getString(R.string.switch_page_right_switch));
            stringBuilder.append("\n");

        } else {
            stringBuilder.append(curSwitch1OnOff ? getString(R.string.common_timer_page_open) : getString(R.string.common_timer_page_close));
            stringBuilder.append(getString(R.string.switch_page_left_switch));
            stringBuilder.append("\n");
        }
        tvState.setText(stringBuilder.toString());
        isEnable = false;
    }
}
