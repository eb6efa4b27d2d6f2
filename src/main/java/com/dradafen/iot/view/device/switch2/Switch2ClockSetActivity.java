/*
 * Lets the user create or edit a timed schedule for a switch with two channels: which channels it
 * drives, an open time, a close time and a repeat pattern, which are then sent to the server.
 * initViews reads the device id and an optional existing ClockModel from the intent and fills the
 * setting items. Taps go through onViewClicked, which either toggles a channel flag or opens a
 * dialog that writes its result back into a setting item or curRepeatType. saveClock reads those
 * item texts back, where the "unset" string marks a missing time. It builds per-channel target
 * maps and calls updateTiming when a model was passed in, else addTiming.
 */
package com.dradafen.iot.view.device.switch2;

import android.os.Bundle;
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
import com.dradafen.iot.data.model.ClockModel;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.iot.manager.protocol.JsonDataParse;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.manager.retrofit.RequestBodyManager;
import com.dradafen.iot.manager.retrofit.RequestCallback;
import com.dradafen.iot.manager.retrofit.RetrofitHelper;
import com.dradafen.iot.ui.dialog.ListDialog;
import com.dradafen.iot.ui.dialog.RepeatDialog;
import com.dradafen.iot.ui.dialog.TimeDialog;
import com.dradafen.iot.ui.dialog.WeekDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

public class Switch2ClockSetActivity extends BaseActionActivity {

    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.tb_share)
    ImageView tbShare;
    @BindView(R.id.si_left)
    DeviceSettingItem siLeft;
    @BindView(R.id.si_right)
    DeviceSettingItem siRight;
    @BindView(R.id.si_repeat)
    DeviceSettingItem siRepeat;
    @BindView(R.id.si_start_time)
    DeviceSettingItem siStartTime;
    @BindView(R.id.si_close_time)
    DeviceSettingItem siCloseTime;
    /**
     * Repeat code shared with RepeatManager, the dialogs and both requests. It stays 0 until an
     * existing clock or a dialog sets it.
     */
    private int curRepeatType = 0;
    private int curDeviceId;
    private String[] repeatNames;
    private String curRepeatHint;
    private String curTimeStart;
    private String curTimeEnd;
    /**
     * True only when the intent carried a ClockModel. It makes saveClock update that clock, using
     * curDtid, rather than add a new one.
     */
    private boolean isUpdate;
    private int curDtid;
    /**
     * Channel flags toggled by taps and mirrored on siLeft and siRight. saveClock refuses to save
     * while both are false.
     */
    private boolean firstSelected  = false;
    private boolean secondSelected = false;


    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_time_set_switch2);
        // Binding must follow setContentView so that the layout's views exist to be found.
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.common_clock_page_title), getString(R.string.common_btn_save));
        enableTitleBar();
    }


    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        // The device id is sent with both the add and the update request.
        curDeviceId = getIntentCode();
        repeatNames = StringManager.getInstance().getRepeatStrings();
        // Needs the binding done in initData2, since it writes straight into the setting items.
        initClockData();
    }

    private void initClockData() {
        // With no extra under this key the page creates a new clock and the defaults below stay.
        ClockModel clockModel = (ClockModel) getIntent().getSerializableExtra("data_clock_update");
        curRepeatHint = getString(R.string.common_clock_page_execute_once);
        // The "unset" text works as a sentinel: saveClock, getTimesIntString and the time dialogs
        // compare item contents against it to tell that no time was chosen.
        curTimeStart = getString(R.string.common_clock_page_un_set);
        curTimeEnd = getString(R.string.common_clock_page_un_set);

        if (clockModel != null) {
            isUpdate = true;
            curRepeatType = clockModel.getRepeatType();
            curDtid = clockModel.getDtId();
            // The byte cast keeps only the low 8 bits of the stored code.
            curRepeatHint = RepeatManager.getInstance().getRepeatString((byte) curRepeatType);
            // A null or empty stored time leaves the item showing "unset".
            if (null != clockModel.getTimeStart() && !clockModel.getTimeStart().isEmpty())
                curTimeStart = clockModel.getTimeStart();
            if (null != clockModel.getTimeEnd() && !clockModel.getTimeEnd().isEmpty())
                curTimeEnd = clockModel.getTimeEnd();

            // The stored targets are JSON objects whose keys onoff1 and onoff2 name the channels
            // the clock drives.
            Map<String, String> startMaps = JsonDataParse.parseMaps(JsonDataParse.getObject(clockModel.getStartTarget()));
            Map<String, String> endMaps = JsonDataParse.parseMaps(JsonDataParse.getObject(clockModel.getEndTarget()));

            // Because && binds tighter than ||, a channel counts as selected if either map has its
            // key. For example, start {"onoff1":"1"} with an empty end map sets only
            // firstSelected.
            if (!startMaps.isEmpty() && startMaps.containsKey("onoff1")
                    || !endMaps.isEmpty() && endMaps.containsKey("onoff1"))
                firstSelected = true;
            if (!startMaps.isEmpty() && startMaps.containsKey("onoff2")
                    || !endMaps.isEmpty() && endMaps.containsKey("onoff2"))
                secondSelected = true;
        }
        siRepeat.setItemContent(curRepeatHint);
        siStartTime.setItemContent(curTimeStart);
        siCloseTime.setItemContent(curTimeEnd);
        siLeft.setItemSelect(firstSelected);
        siRight.setItemSelect(secondSelected);
    }


    private void saveClock() {
        StringBuffer bufferName = new StringBuffer();
        boolean hasStartTime = !siStartTime.getContent().equals(getString(R.string.common_clock_page_un_set));
        boolean hasCloseTime = !siCloseTime.getContent().equals(getString(R.string.common_clock_page_un_set));
        //验证是否有设置时间
        if (!hasStartTime && !hasCloseTime) {
            showToast(R.string.global_tip_set_no_time);
            return;
        }
        //验证是否选择了开关
        if (!firstSelected && !secondSelected) {
            showToast(R.string.global_tip_set_no_btn);
            return;
        }

        // Builds the clock name from the channel labels, joined by a comma only when both channels
        // are chosen.
        if (firstSelected) bufferName.append(getString(R.string.switch_page_left_btn));

        if (firstSelected && secondSelected) bufferName.append(",");

        if (secondSelected) bufferName.append(getString(R.string.switch_page_right_btn));

        //设置开关
        LinkedHashMap<String, String> mapStart = new LinkedHashMap<>();
        LinkedHashMap<String, String> mapEnd = new LinkedHashMap<>();

        // A null result means this side has no time, so its map stays empty. For example, start
        // "07:30" with close unset and both channels on gives mapStart {onoff1:1, onoff2:1}, with
        // timesClose null and mapEnd empty.
        String timesStart = getTimesIntString(siStartTime.getContent(), curRepeatType);
        if (timesStart != null) {
            // A start entry of "1" switches the channel on, and a close entry of "0" switches it
            // off.
            if (firstSelected) mapStart.put("onoff1", "1");
            if (secondSelected) mapStart.put("onoff2", "1");
        }

        String timesClose = getTimesIntString(siCloseTime.getContent(), curRepeatType);
        if (timesClose != null) {
            if (firstSelected) mapEnd.put("onoff1", "0");
            if (secondSelected) mapEnd.put("onoff2", "0");
        }

        // Falls back to an empty token when none is stored.
        String token = (String) SPUtil.get(App.getApp(), "data_user_token", "");

        // The progress view is dismissed in each callback, on success and on failure.
        showProgress(R.string.global_tip_saving);
        if (isUpdate) {
            // On success it posts event 10003 and closes the page. On failure it shows the server
            // message and stays open, so the user can retry.
            RetrofitHelper.getInstance().getService().updateTiming(RequestBodyManager.updateTiming(token, curDeviceId, curDtid, curRepeatType, bufferName.toString(), timesStart, mapStart, timesClose, mapEnd)).enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable throwable, String code, String message) {
                    dismissProgress();
                    if (throwable == null) {
                        postEvent(EventMsgObjFactory.createEventMsgObj(10003));
                        finish();
                    } else {
                        showToast(message);
                    }
                }
            });
        } else {
            RetrofitHelper.getInstance().getService().addTiming(RequestBodyManager.addTiming(token, curDeviceId, curRepeatType, bufferName.toString(), timesStart, mapStart, timesClose, mapEnd)).enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable throwable, String code, String message) {
                    dismissProgress();
                    if (throwable == null) {
                        postEvent(EventMsgObjFactory.createEventMsgObj(10003));
                        finish();
                    } else {
                        showToast(message);
                    }
                }
            });
        }
    }


    public void timeRepeatClick() {
        RepeatDialog dialog = new RepeatDialog(mContext, curRepeatType, new ListDialog.ListDialogListener() {
            @Override
            public void onItemClick(ListDialog dialog, int position, String name) {
                // The custom entry opens the weekday dialog, and curRepeatType stays as it was
                // until that dialog reports a code. Any other position is taken as the repeat code
                // itself, and its label is found through getRepeatIndex into repeatNames.
                if (position == RepeatDialog.REPEAT_DIV) {
                    timeRepeatDivClick();
                } else {
                    curRepeatType = position;
                    int iconnum = RepeatManager.getInstance().getRepeatIndex(curRepeatType);
                    siRepeat.setItemContent(repeatNames[iconnum]);
                }
                // The list dialog closes in both cases. The weekday dialog is a separate window.
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    public void timeRepeatDivClick() {
        WeekDialog dialog = new WeekDialog(mContext, curRepeatType, new WeekDialog.ListDialogListener() {
            @Override
            public void onItemCheck(int repeatcode) {
                // The weekday dialog reports one combined code, and its label comes from
                // RepeatManager rather than from repeatNames.
                curRepeatType = repeatcode;
                String timeRepeat = RepeatManager.getInstance().getRepeatString((byte) repeatcode);
                siRepeat.setItemContent(timeRepeat);
            }
        });
        dialog.show();
    }


    /**
     * 单次执行需要发送完整日期,yyyy-mm-dd-h-m ,其他只需要发送h-m 格式
     */
    private String getTimesIntString(String times, int repeatNum) {
        String sendTimes = null;
        try {
            // Returns null for null or unset input. The result is then sent as null and that
            // side's map stays empty.
            if (times != null && !times.equals(getString(R.string.common_clock_page_un_set))) {
                String[] _times = times.split(":");
                int[] resdHni;
                // Calendar.MONTH counts from zero, hence the +1. Calendar.add rolls over month and
                // year, so on 31 December a next-day shift gives 1 January of the next year. For
                // example, a one-shot "07:30" set at 20:00 gives {year, month, day+1, 7, 30}.
                if (repeatNum == RepeatDialog.REPEAT_ONCE) {
                    //获取当前的时间
                    Calendar calendar = Calendar.getInstance();
                    //如果设置的时间在当前时间之前则将日期顺延一天
                    if (TimeUtil.isTimeLess(times)) calendar.add(Calendar.DATE, 1);
                    resdHni = new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), Integer.parseInt(_times[0]), Integer.parseInt(_times[1])};
                } else {
                    resdHni = new int[]{Integer.parseInt(_times[0]), Integer.parseInt(_times[1])};
                }
                sendTimes = TimeUtil.getTimeStrings(resdHni);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendTimes;
    }


    @OnClick({R.id.tb_menu, R.id.si_left, R.id.si_right, R.id.si_start_time, R.id.si_close_time, R.id.si_repeat})
    public void onViewClicked(View view) {
        // Ignores a second quick tap on the same view id, before the switch acts on it.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.si_left:
                firstSelected = !firstSelected;
                siLeft.setItemSelect(firstSelected);
                break;
            case R.id.si_right:
                secondSelected = !secondSelected;
                siRight.setItemSelect(secondSelected);
                break;
            case R.id.si_start_time:
                timeStartClick();
                break;
            case R.id.si_close_time:
                timeEndClick();
                break;
            case R.id.si_repeat:
                timeRepeatClick();
                break;
            case R.id.tb_menu:
                saveClock();
                break;
        }
    }


    public void timeEndClick() {
        // date and date2 start as the same current hour and minute array. If the item already
        // holds a time, the dialog opens at that time instead.
        int[] date = TimeUtil.getNowHMtoInt(), date2 = date;
        String times = siCloseTime.getContent();
        if (!times.equals(getString(R.string.common_clock_page_un_set))) {
            date2 = TimeUtil.getTimeInts(times);
        }
        TimeDialog dialog = new TimeDialog(mContext, date2, getString(R.string.common_clock_page_close_time), new TimeDialog.TimeDialogListener() {
            @Override
            public void getTime(String hour, String min) {
                // Joined with a colon, the format getTimesIntString splits on and the two
                // time-click methods parse back.
                String content = hour + ":" + min;
                siCloseTime.setItemContent(content);
            }
        });
        dialog.show();
    }


    public void timeStartClick() {
        // Same flow as timeEndClick, but for the start time item and its title.
        int[] date = TimeUtil.getNowHMtoInt(), date2 = date;
        String times = siStartTime.getContent();
        if (!times.equals(getString(R.string.common_clock_page_un_set))) {
            date2 = TimeUtil.getTimeInts(times);
        }
        TimeDialog dialog = new TimeDialog(mContext, date2, getString(R.string.common_clock_page_open_time), new TimeDialog.TimeDialogListener() {
            @Override
            public void getTime(String hour, String min) {
                String content = hour + ":" + min;
                siStartTime.setItemContent(content);
            }
        });
        dialog.show();
    }

}
