/*
 * Shows and controls a one-shot countdown timer that will flip one of the three switches of a wall
 * switch device. The user picks a duration from five presets or a custom hour:minute dialog and
 * picks a switch in the radio group. The start button then sends a timer command, and on success
 * saves a TimerModel holding the target switch state and end time and posts event 30004. initTimer
 * reads that saved timer back from DB and, through updateView, redraws the screen and locks the
 * duration grid and radio buttons while the timer runs. curMin, checkIndex, isOpen and the cached
 * switch states are shared by all these steps.
 */
package com.dradafen.iot.view.device.switch3;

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
import com.dradafen.iot.data.device.SwitchBle3;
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

public class Switch3TimerActivity extends BaseActionActivity {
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
    @BindView(R.id.rb_middle)
    RadioButton rbMiddle;
    @BindView(R.id.rb_right)
    RadioButton rbRight;
    @BindView(R.id.rg_device)
    RadioGroup rgDevice;
    TimerAdapter timerAdapter;
    /**
     * Target switch: 1 left, 2 middle, 3 right; set by the radio group and also by initTimer from
     * a running saved timer.
     */
    int checkIndex = 1;
    private boolean isEnable = true;   //计时默认可控制
    /**
     * Minutes; a preset tap copies times[position], and the custom dialog sets hours*60+minutes,
     * e.g. 1 h 30 min gives 90.
     */
    private int curMin = 1;  //当前编辑时间
    /**
     * Preset durations in minutes; because there are five, the custom item lands at adapter
     * position 5.
     */
    private int[] times = {1, 3, 5, 15, 30};
    private int curDeviceId;
    /**
     * True while a saved timer's end time is still ahead; decides whether the button starts or
     * cancels.
     */
    private boolean isOpen;
    private DeviceModel curDevice;
    /**
     * Cached on/off per switch, filled from live device state by initDeviceOnOff but overwritten
     * by initTimer with a running timer's target state.
     */
    private boolean curSwitch1OnOff;
    private boolean curSwitch2OnOff;
    private boolean curSwitch3OnOff;


    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_timer_switch3);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.common_timer_title));
    }

    @Override
    protected void initViews() {
        // Registered before the status and timer requests below so that events they lead to can
        // reach onEventMainThread.
        registerEventBus();

        curDeviceId = getIntentCode();
        initDeviceOnOff();
        // The adapter must exist before initTimer, because updateView calls
        // timerAdapter.setEnable.
        timerAdapter = new TimerAdapter(getItemBeans());

        rvTimer.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvTimer.setAdapter(timerAdapter);
        // Three columns for six items give two rows.
        rvTimer.addItemDecoration(new SpacesItemDecoration(3, 96, false));
        // Runs after initDeviceOnOff so that a running timer's saved target replaces the live
        // switch states on screen.
        initTimer();
        getDeviceStatus();
        getTimer();
    }

    private void getTimer() {
        // Only sends the request; the callback ignores its reply.
        SendManager.getInstance().getTimer(curDeviceId, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String result, int code) {
            }
        });
    }


    private void initDeviceOnOff() {
        curDevice = DeviceDataManager.getInstance().getDeviceForId(curDeviceId);
        // The product type is checked before the cast to SwitchBle3; otherwise the cached states
        // keep their previous values, false at first.
        if (curDevice != null && curDevice.getDeviceState() != null && curDevice.getProductChildIndex() == ProductChildType.SWITCH_WALL_BLE_3.getIndex()) {
            SwitchBle3 devState = (SwitchBle3) curDevice.getDeviceState();
            if (devState != null) {
                curSwitch1OnOff = devState.getStatus1() == 1;
                curSwitch2OnOff = devState.getStatus2() == 1;
                curSwitch3OnOff = devState.getStatus3() == 1;
            }
        }
    }

    private void getDeviceStatus() {
        SendManager.getInstance().getStatus(curDeviceId, null);
    }

    @Override
    protected void initListeners() {
        timerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // isEnable is false while a timer runs (set in openView), so durations cannot be
                // changed then.
                if (!isEnable)
                    return;

                // Hours and minutes of the current choice, used as the dialog default, e.g. curMin
                // 75 gives {1, 15}.
                int[] defaultValue = new int[2];
                defaultValue[0] = curMin / 60;
                defaultValue[1] = curMin % 60;

                if (position == 5) {   //自定义计时
                    TimeDialog timeDialog = new TimeDialog(mContext, defaultValue, getString(R.string.common_timer_page_custom_time), new TimeDialog.TimeDialogListener() {
                        @Override
                        public void getTime(String hour, String min) {
                            // curMin changes only when the dialog returns, after setClickPosition
                            // below has already highlighted the item.
                            ItemBean itemBean = (ItemBean) timerAdapter.getData().get(5);
                            itemBean.itemTitle = hour + ":" + min;
                            timerAdapter.notifyDataSetChanged();
                            curMin = Integer.valueOf(hour) * 60 + Integer.valueOf(min);
                        }
                    });
                    timeDialog.show();
                } else {
                    // The guard keeps an out-of-range position from indexing past the presets.
                    if (position < times.length)
                        curMin = times[position];
                }

                timerAdapter.setClickPosition(position);
            }
        });

        rgDevice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unknown id leaves checkIndex unchanged.
                switch (checkedId) {
                    case R.id.rb_left:
                        checkIndex = 1;
                        break;
                    case R.id.rb_middle:
                        checkIndex = 2;
                        break;
                    case R.id.rb_right:
                        checkIndex = 3;
                        break;
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // 22009 redraws only when its object equals this device's id, while 30004 redraws for any
        // device.
        switch (event.what) {
            case 22009:
                int deviceId = (Integer) event.object;
                if (deviceId == curDeviceId)
                    initTimer();
                break;
            case 30004:  //定时器状态改变
                initTimer();
                break;
        }
    }

    private void initTimer() {
        TimerModel timer = DB.getInstance().getTimer(curDeviceId);
        if (timer != null) {
            long curTime = new Date().getTime();
            long targetTime = timer.getTargetTime();
            if (curTime < targetTime) {
                isOpen = true;
                // Remaining time is floored to whole minutes plus one, e.g. 90 000 ms left gives 1
                // + 1 = 2, and under a minute still shows 1.
                int min = (int) ((targetTime - curTime) / 1000 / 60) + 1;
                String target = timer.getTarget();
                try {
                    JSONObject jObj = new JSONObject(target);
                    // Only the first key found, in the order onoff1, onoff2, onoff3, is used; its
                    // value becomes the cached state so that openView shows the action the timer
                    // will perform.
                    if (jObj.has("onoff1")) {
                        curSwitch1OnOff = !jObj.getString("onoff1").equals("0");
                        checkIndex = 1;
                    } else if (jObj.has("onoff2")) {
                        curSwitch2OnOff = jObj.getString("onoff2").equals("1");
                        checkIndex = 2;
                    } else if (jObj.has("onoff3")) {
                        curSwitch3OnOff = jObj.getString("onoff3").equals("1");
                        checkIndex = 3;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                updateView(min + getString(R.string.common_timer_page_minute));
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
        // A tap repeated too quickly on the same button is ignored before any request is sent.
        if (ButtonFastUtil.isFastDoubleClick(R.id.bt_timer))
            return;

        // The progress indicator is dismissed in the command callbacks below.
        showProgress(R.string.global_tip_sending);
        if (!isOpen) {
            openTimer();
        } else {
            closeTimer();
        }
    }

    //关闭定时器
    private void closeTimer() {
        SendManager.getInstance().stopTimer(curDeviceId, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String result, int code) {
                dismissProgress();
                // Code -1 is handled as success and 10000 as failure; any other code only
                // dismisses the progress.
                if (code == -1) {
                    // Stops the local countdown and deletes the saved timer, then posts 30004 so
                    // that initTimer redraws this screen as idle.
                    TimerManager.getInstance().stopTimer(curDeviceId);
                    DB.getInstance().removeTimer(curDeviceId);
                    dismissProgress();
                    isOpen = false;
                    postEvent(EventMsgObjFactory.createEventMsgObj(30004).append(did));
                } else if (code == 10000) {
                    showToast(getString(R.string.global_tip_execute_failure));
                }
            }
        });
    }

    //开启定时器
    private void openTimer() {
        // Unpadded hours:minutes, e.g. 75 gives "1:15" and 5 gives "0:5".
        final String countDown = curMin / 60 + ":" + curMin % 60;

        // Re-reads live switch states, because initTimer may have replaced them with an earlier
        // timer's target.
        initDeviceOnOff();
        final Map<String, String> params = new HashMap<>();
        // The timer targets the opposite of the current state: a switch that is on gets "0", one
        // that is off gets "1", e.g. left on gives {"onoff1":"0"}.
        if (checkIndex == 1)
            params.put("onoff1", curSwitch1OnOff == true ? "0" : "1");
        else if (checkIndex == 2)
            params.put("onoff2", curSwitch2OnOff == true ? "0" : "1");
        else if (checkIndex == 3)
            params.put("onoff3", curSwitch3OnOff == true ? "0" : "1");
        SendManager.getInstance().setTimer(curDeviceId, countDown, params, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String result, int code) {
                dismissProgress();
                if (code == -1) {
                    TimerManager.getInstance().addTimer(curDeviceId, curMin);

                    TimerModel timerModel = new TimerModel();
                    timerModel.setOnoff(true);
                    timerModel.setDeviceId(curDeviceId);
                    // The params are stored as JSON so that initTimer can recover the target
                    // switch and state later.
                    JSONObject jObj = new JSONObject();
                    for (String key : params.keySet()) {
                        try {
                            jObj.put(key, params.get(key));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    timerModel.setTarget(jObj.toString());
                    // End time in epoch milliseconds; initTimer compares it with the current time
                    // to decide whether the timer still runs.
                    timerModel.setTargetTime(System.currentTimeMillis() + curMin * 60 * 1000);
                    timerModel.save();

                    isOpen = true;
                    // isOpen is set here, but the screen is redrawn only when the posted 30004
                    // event reaches initTimer.
                    postEvent(EventMsgObjFactory.createEventMsgObj(30004).append(did));
                } else if (code == 10000) {
                    showToast(getString(R.string.global_tip_execute_failure));
                }
            }
        });
    }

    private void updateView(String s) {
        // While running, the duration grid and the radio buttons are disabled so that the shown
        // target cannot change.
        if (isOpen) {
            openView(s);
            timerAdapter.setEnable(false);
            rbLeft.setEnabled(false);
            rbMiddle.setEnabled(false);
            rbRight.setEnabled(false);
        } else {
            closeView();
            timerAdapter.setEnable(true);
            rbLeft.setEnabled(true);
            rbMiddle.setEnabled(true);
            rbRight.setEnabled(true);
        }

        // The radio group mirrors checkIndex, and any value other than 1 or 2 shows the right
        // switch; check also fires the listener, which writes the same index back.
        if (checkIndex == 1)
            rgDevice.check(R.id.rb_left);
        else if (checkIndex == 2)
            rgDevice.check(R.id.rb_middle);
        else
            rgDevice.check(R.id.rb_right);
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
        // Re-enables duration taps, which openView had blocked.
        isEnable = true;
    }

    private void openView(String countDown) {
        ivTimerIcon.setImageResource(R.mipmap.ic_timer_open);
        ivTimerBg.setImageResource(R.mipmap.bg_timer_cicle_open);
        rlTimer.setBackgroundResource(R.drawable.bg_timer_open_half);
        btTimer.setTextColor(Color.parseColor("#555555"));
        btTimer.setBackgroundResource(R.mipmap.bg_timer_cancel);
        btTimer.setText(getString(R.string.common_timer_page_cancel_timer));
        tvState.setTextColor(Color.parseColor("#55b7fd"));

        // Text reads as countdown plus "after", newline, then open or close plus the switch name,
        // e.g. "2 min after / close left switch" with the localized strings.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(countDown)
                .append(getString(R.string.common_timer_page_after)).append("\n");
        if (checkIndex == 1) {
            stringBuilder.append(curSwitch1OnOff == true ? getString(R.string.common_timer_page_open) : getString(R.string.common_timer_page_close))
                    .append(getString(R.string.switch_page_left_switch)).append("\n");
        } else if (checkIndex == 2) {
            stringBuilder.append(curSwitch2OnOff == true ? getString(R.string.common_timer_page_open) : getString(R.string.common_timer_page_close))
                    .append(getString(R.string.switch_page_middle_switch)).append("\n");
        } else {
            stringBuilder.append(curSwitch3OnOff == true ? getString(R.string.common_timer_page_open) : getString(R.string.common_timer_page_close))
                    .append(getString(R.string.switch_page_right_switch)).append("\n");
        }

        tvState.setText(stringBuilder.toString());
        // Blocks the duration grid's click handler while the timer runs.
        isEnable = false;
    }

    @NonNull
    private List<ItemBean> getItemBeans() {
        //默认计时时间
        List<ItemBean> list = new ArrayList<>();
        // Five preset items come first, then the custom item at index 5, which the click handler
        // checks for.
        for (int i = 0; i < times.length; i++) {
            list.add(new ItemBean(times[i] + getString(R.string.common_timer_page_minute)));
        }
        list.add(new ItemBean(getString(R.string.common_timer_page_custom)));
        return list;
    }

}
