/*
 * Lets the user build or edit a scheduled action for a fan-and-light device (fan off, or on at a
 * gear; top light on or off; a start time; a repeat mode) and sends it to the server.
 * initClockData fills the four setting rows from a ClockModel passed in the intent, if present,
 * and then marks the screen as an update. The text shown in each row is the main shared state: the
 * dialogs write it, and saveClock reads it back, treating the un-set text as "not chosen".
 * curFanOnOff, curFanSpeed and curRepeatType carry what the text alone does not. Every tap goes
 * through onViewClicked, and the save menu calls addTiming or updateTiming, closing the screen on
 * success.
 */
package com.dradafen.iot.view.device.fanlmp;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.SPUtil;
import com.lorretra.applib.utils.TimeUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.model.ClockModel;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.iot.manager.protocol.JsonDataParse;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.manager.retrofit.RequestBodyManager;
import com.dradafen.iot.manager.retrofit.RequestCallback;
import com.dradafen.iot.manager.retrofit.RetrofitHelper;
import com.dradafen.iot.ui.dialog.ListDialog;
import com.dradafen.iot.ui.dialog.RepeatDialog;
import com.dradafen.iot.ui.dialog.SpeedDialog;
import com.dradafen.iot.ui.dialog.TimeDialog;
import com.dradafen.iot.ui.dialog.WeekDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FanimpClockSetActivity extends BaseActionActivity {

    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.tb_share)
    ImageView tbShare;
    @BindView(R.id.si_light)
    DeviceSettingItem siLight;
    @BindView(R.id.si_fan)
    DeviceSettingItem siFan;
    @BindView(R.id.si_repeat)
    DeviceSettingItem siRepeat;
    @BindView(R.id.si_time)
    DeviceSettingItem siTime;
    private List<ItemBean> itemList;
    // 当前重复方式
    private int curRepeatType;
    private String[] repeatNames;

    /**
     * Device id taken from getIntentCode() in initViews and sent with both the add and update
     * requests.
     */
    private int curDeviceId;

    /**
     * Set only when an existing clock was passed in; it makes saveClock call updateTiming with
     * curDtid instead of addTiming.
     */
    private boolean isUpdate;
    private int curDtid;
    private int curFanSpeed;
    private boolean curFanOnOff;

    /**
     * Gear 1 is the speed the speed dialog opens at when no existing clock supplies one, and
     * repeat type 0 is what a new clock starts with.
     */
    public FanimpClockSetActivity() {
        itemList = new ArrayList<>();
        curRepeatType = 0;
        curFanSpeed = 1;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_time_set_fanimp);
        // Binding must follow setContentView, because the bound views are looked up in the layout
        // it inflates.
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.common_clock_page_title), getString(R.string.common_btn_save));
        enableTitleBar();
    }

    @Override
    protected void initViews() {
        curDeviceId = getIntentCode();
        // Loaded before any repeat click, since timeRepeatClick indexes into this array.
        repeatNames = StringManager.getInstance().getRepeatStrings();
        initClockData();
    }

    @Override
    protected void initListeners() {

    }

    /**
     * 初始化定时器数据
     */
    private void initClockData() {
        // With no "data_clock_update" extra this is null and the defaults below stay: un-set rows
        // and execute once.
        ClockModel clockModel = (ClockModel) getIntent().getSerializableExtra("data_clock_update");
        // 默认未设置
        String lightContent = getString(R.string.common_clock_page_un_set);
        String fanContent = getString(R.string.common_clock_page_un_set);
        // 默认执行一次
        String repeatContent = getString(R.string.common_clock_page_execute_once);
        String timeContent = getString(R.string.common_clock_page_un_set);
        // 修改已有定时
        if (clockModel != null) {
            isUpdate = true;
            curRepeatType = clockModel.getRepeatType();
            curDtid = clockModel.getDtId();
            //  重复方式
            repeatContent = RepeatManager.getInstance().getRepeatString((byte) curRepeatType);
            // 开始时间
            timeContent = (clockModel.getTimeStart() == null || clockModel.getTimeStart().isEmpty()) ?
                    timeContent : clockModel.getTimeStart();

            // The clock's startTarget JSON becomes a string map; only the keys wind_speed and
            // light_ctrl are read from it.
            Map<String, String> maps = JsonDataParse.parseMaps(JsonDataParse.getObject(clockModel.getStartTarget()));

            // 风扇
            if (maps.containsKey("wind_speed")) {
                // 当前风扇速度
                curFanSpeed = Integer.parseInt(maps.get("wind_speed"));
                // A wind speed of 0 means off. For example, "3" gives curFanSpeed 3, curFanOnOff
                // true and a fan row of open text + ",3" + gear text.
                curFanOnOff = curFanSpeed != 0;
                // 当前风扇状态
                fanContent = curFanSpeed == 0 ?
                        getString(R.string.common_clock_page_close) :
                        getString(R.string.common_clock_page_open) + "," + curFanSpeed + getString(R.string.common_text_gear);
            }
            // 顶灯状态
            if (maps.containsKey("light_ctrl")) {
                // 当前顶灯状态
                lightContent = Integer.valueOf(maps.get("light_ctrl")) == 0 ?
                        getString(R.string.common_clock_page_close) :
                        getString(R.string.common_clock_page_open);
            }
        }

        // Runs for both new and edited clocks, so every row always shows some text that saveClock
        // can compare.
        siLight.setItemContent(lightContent);
        siFan.setItemContent(fanContent);
        siRepeat.setItemContent(repeatContent);
        siTime.setItemContent(timeContent);
    }


    private void timeFanClick() {
        String itemContent = siFan.getContent();
        // Picking "open" does not change the row or the fan state here. Both are only written once
        // the speed dialog returns a gear.
        ListDialog timeSelectDialog = new ListDialog(mContext, itemContent,
                StringManager.getInstance().getCmdSelectList(), new ListDialog.ListDialogListener() {

            @Override
            public void onItemClick(ListDialog dialog, int position, String name) {
                // List entries are matched by their displayed text against these resource strings,
                // not by position.
                if (name.equals(getString(R.string.common_clock_page_open))) {
                    timeSpeedClick();
                } else if (name.equals(getString(R.string.common_clock_page_close))) {
                    curFanOnOff = false;
                    siFan.setItemContent(name);
                } else {
                    // Any other entry clears the row to the un-set text, which saveClock then
                    // treats as no fan action.
                    curFanOnOff = false;
                    siFan.setItemContent(getString(R.string.common_clock_page_un_set));
                }
                dialog.dismiss();
            }
        });
        timeSelectDialog.show();
    }

    private void timeLightClick() {
        String itemContent = siLight.getContent();
        ListDialog timeSelectDialog = new ListDialog(mContext, itemContent,
                StringManager.getInstance().getCmdSelectList(), new ListDialog.ListDialogListener() {

            @Override
            public void onItemClick(ListDialog dialog, int position, String name) {
                // Cancel becomes the un-set text. Open or close is shown as picked, and saveClock
                // later turns that text into light_ctrl.
                if (name.equals(getString(R.string.common_btn_cancel))) {
                    name = getString(R.string.common_clock_page_un_set);
                }
                siLight.setItemContent(name);
                dialog.dismiss();
            }
        });
        timeSelectDialog.show();
    }

    private void timeSpeedClick() {
        // The dialog opens at curFanSpeed, which is the last chosen gear or the default of 1.
        SpeedDialog speedDialog = new SpeedDialog(mContext, curFanSpeed, getString(R.string.clock_page_gear_set), new SpeedDialog.SpeedDialogListener() {
            @Override
            public void getSpeed(int speed) {
                // This callback is the only place that turns the fan on.
                curFanOnOff = true;
                curFanSpeed = speed;
                String content = getString(R.string.common_clock_page_open)
                        + "," + curFanSpeed + getString(R.string.common_text_gear);
                siFan.setItemContent(content);
            }
        });
        speedDialog.show();
    }

    private void saveClock() {
        String lightContent = siLight.getContent();
        String fanContent = siFan.getContent();
        String timeContent = siTime.getContent();

        // Whether each part was chosen is decided purely by comparing row text with the un-set
        // string.
        boolean hasLightPage = !lightContent.equals(getString(R.string.common_clock_page_un_set));
        boolean hasFanPage = !fanContent.equals(getString(R.string.common_clock_page_un_set));
        boolean hasTimePage = !timeContent.equals(getString(R.string.common_clock_page_un_set));

        // At least one device action is checked before the time, so with neither chosen the user
        // sees only the no-device toast.
        if (!hasLightPage && !hasFanPage){
            showToast(getString(R.string.global_tip_no_device));
            return;
        }

        if (!hasTimePage) {
            showToast(getString(R.string.global_tip_set_no_time));
            return;
        }

        String timeHint = getTimeHint(lightContent, curFanOnOff, curFanSpeed, hasLightPage, hasFanPage);

        // LinkedHashMap keeps insertion order, so wind_speed always comes before light_ctrl in the
        // request.
        LinkedHashMap<String, String> startTarget = new LinkedHashMap<>();
        if (hasFanPage) {
            // For example, fan on at gear 2 gives "2", and fan off gives "0".
            startTarget.put("wind_speed", curFanOnOff ? "" + curFanSpeed : "0");
        }
        if (hasLightPage) {
            // Only the exact open text gives "1"; the close text gives "0".
            startTarget.put("light_ctrl", lightContent.equals(getString(R.string.common_clock_page_open)) ? "1" : "0");
        }
        // The time row was checked above, so this is null only if parsing the "hour:minute" text
        // fails.
        String timesStamp = getTimesIntString(timeContent, curRepeatType);
        // The token comes from shared preferences and is an empty string when none is stored.
        String token = (String) SPUtil.get(App.getApp(), "data_user_token", "");
        showProgress(R.string.global_tip_saving);
        if (isUpdate) {
            RetrofitHelper.getInstance().getService()
                    .updateTiming(RequestBodyManager.updateTiming(token, curDeviceId, curDtid,
                            curRepeatType, timeHint, timesStamp, startTarget))
                    .enqueue(new RequestCallback() {
                        @Override
                        public void callback(Throwable error, String code, String message) {
                            // Both callbacks dismiss the progress before anything else, so the
                            // dialog closes on success and on failure.
                            dismissProgress();
                            if (error == null) {
                                // Both success paths post the same event, 10003, before closing
                                // the screen.
                                postEvent(EventMsgObjFactory.createEventMsgObj(10003));
                                finish();
                            } else {
                                showToast(message);
                            }
                        }
                    });

        } else {
            RetrofitHelper.getInstance().getService()
                    .addTiming(RequestBodyManager.addTiming(token,
                            curDeviceId, curRepeatType, timeHint, timesStamp, startTarget)).enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable error, String code, String message) {
                    dismissProgress();
                    if (error == null) {
                        postEvent(EventMsgObjFactory.createEventMsgObj(10003));
                        finish();
                    } else {
                        showToast(message);
                    }
                }
            });
        }
    }

    @NonNull
    private String getTimeHint(String lightContent, boolean curFanOnOff, int curFanSpeed, boolean hasLightPage, boolean hasFanPage) {
        StringBuilder sb = new StringBuilder();
        if (hasFanPage) {
            sb.append(getString(curFanOnOff ? R.string.common_clock_page_open : R.string.common_clock_page_close));
            sb.append(getString(R.string.fanimp_clock_set_page_fan));
            sb.append(curFanOnOff ? curFanSpeed + getString(R.string.common_text_gear) : "");
        }
        // The comma appears only when both parts are present.
        if (hasFanPage && hasLightPage) {
            sb.append(",");
        }
        if (hasLightPage) {
            sb.append(lightContent);
            sb.append(getString(R.string.fanimp_clock_set_page_toplight));
        }
        return sb.toString();
    }

    /**
     * 选择时间
     */
    public void timeStartClick() {
        // The picker starts at the current hour and minute unless the row already holds a time,
        // which is parsed back instead.
        int[] ints = TimeUtil.getNowHMtoInt();
        String content = siTime.getContent();
        if (!content.equals(getString(R.string.common_clock_page_un_set))) {
            ints = TimeUtil.getTimeInts(content);
        }
        TimeDialog timeDialog = new TimeDialog(mContext, ints, getString(R.string.fanimp_clock_set_page_time), new TimeDialog.TimeDialogListener() {
            @Override
            public void getTime(String hour, String minute) {
                // The time exists only as this "hour:minute" text, which getTimesIntString later
                // splits on ":".
                String str = hour + ":" + minute;
                siTime.setItemContent(str);
            }
        });
        timeDialog.show();
    }

    /**
     * 重复方式
     */
    public void timeRepeatClick() {
        RepeatDialog dialog = new RepeatDialog(mContext, curRepeatType, new ListDialog.ListDialogListener() {

            @Override
            public void onItemClick(ListDialog dialog, int position, String name) {
                // The custom entry opens the week picker. Any other position is used directly as
                // the repeat type.
                if (position == RepeatDialog.REPEAT_DIV) {
                    timeRepeatDivClick();
                } else {
                    curRepeatType = position;
                    // The repeat type is mapped to an index in repeatNames for the label.
                    int index = RepeatManager.getInstance().getRepeatIndex(curRepeatType);
                    siRepeat.setItemContent(repeatNames[index]);
                }
                dialog.dismiss();
            }
        }
        );
        dialog.show();
    }

    /**
     * 自定义方式
     */
    public void timeRepeatDivClick() {
        // The week dialog is seeded with the current repeat type and reports the type built from
        // the chosen days.
        WeekDialog dialog = new WeekDialog(mContext, curRepeatType, new WeekDialog.ListDialogListener() {

            @Override
            public void onItemCheck(int type) {
                curRepeatType = type;
                // The cast to byte keeps only the low 8 bits of type.
                String content = RepeatManager.getInstance().getRepeatString((byte) type);
                siRepeat.setItemContent(content);
            }
        }
        );
        dialog.show();
    }

    /**
     * Turns the row text into the time string the server expects, or returns null when the time is
     * un-set.
     */
    private String getTimesIntString(String content, int repeatType) {
        String rString = null;
        try {
            if (content == null || content.equals(getString(R.string.common_clock_page_un_set))) {
                return null;
            }
            String[] split = content.split(":");
            // A one-off clock needs a full date: today, or tomorrow when
            // TimeUtil.isTimeLess(content) is true.
            if (repeatType == RepeatDialog.REPEAT_ONCE) {
                Calendar instance = Calendar.getInstance();
                if (TimeUtil.isTimeLess(content)) {
                    instance.add(Calendar.DAY_OF_MONTH, 1);
                }
                int[] ints = new int[5];
                ints[0] = instance.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so 1 is added; January gives 1.
                ints[1] = instance.get(Calendar.MONTH) + 1;
                ints[2] = instance.get(Calendar.DAY_OF_MONTH);
                // For "07:05", split gives "07" and "05", and parseInt gives 7 and 5.
                ints[3] = Integer.parseInt(split[0]);
                ints[4] = Integer.parseInt(split[1]);
                rString = TimeUtil.getTimeStrings(ints);
            } else {
                // Repeating clocks send only the hour and minute, without a date.
                rString = TimeUtil.getTimeStrings(new int[]{Integer.parseInt(split[0]), Integer.parseInt(split[1])});
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so the method returns whatever rString held,
            // which is null if it failed before assignment.
            e.printStackTrace();
        }
        return rString;
    }

    @OnClick({R.id.tb_menu, R.id.si_light, R.id.si_fan, R.id.si_repeat, R.id.si_time})
    public void onViewClicked(View view) {
        // Fast repeat taps on the same view id are ignored, so a double tap on save cannot send
        // two requests.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())){
            return;
        }
        switch (view.getId()) {
            case R.id.tb_menu:
                saveClock();
                break;
            case R.id.si_light:
                timeLightClick();
                break;
            case R.id.si_fan:
                timeFanClick();
                break;
            case R.id.si_repeat:
                timeRepeatClick();
                break;
            case R.id.si_time:
                timeStartClick();
                break;
        }
    }


}
