/*
 * Form for adding or editing one timer of a three-button switch. initClockData fills the form from
 * a ClockModel extra (update mode) or from defaults. The editable state is the three selection
 * flags, the repeat type and the start and close time rows, and the click handler and dialogs
 * change it. saveClock checks that at least one time and one button are set, then builds a
 * comma-joined label string and start and end target maps, converts the times with
 * getTimesIntString, and calls updateTiming or addTiming. On success it posts event 10003, which
 * the list page uses to reload, and then finishes.
 */
package com.dradafen.iot.view.device.switch3;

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
import com.dradafen.iot.ui.dialog.TimeDialog;
import com.dradafen.iot.ui.dialog.WeekDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 时间设备页面
 */
public class Switch3ClockSetActivity extends BaseActionActivity {


    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.tb_share)
    ImageView tbShare;
    @BindView(R.id.si_left)
    DeviceSettingItem siLeft;
    @BindView(R.id.si_middle)
    DeviceSettingItem siMiddle;
    @BindView(R.id.si_right)
    DeviceSettingItem siRight;
    @BindView(R.id.si_repeat)
    DeviceSettingItem siRepeat;
    @BindView(R.id.si_start_time)
    DeviceSettingItem siStartTime;
    @BindView(R.id.si_close_time)
    DeviceSettingItem siCloseTime;
    /**
     * Localized repeat names, indexed by the position RepeatManager gives for a repeat type.
     */
    private String [] repeatNames;


    private List<ItemBean> itemList = new ArrayList<>();

    private int curDeviceId;
    /**
     * Repeat code sent to the server, chosen through RepeatDialog or WeekDialog. getTimesIntString
     * compares it with REPEAT_ONCE to decide whether a date goes into the time.
     */
    private int curRepeatType = 0;
    /**
     * Id of the timer being edited; it is used only when isUpdate is true.
     */
    private int curDtid;
    /**
     * Chooses between the updateTiming and addTiming requests in saveClock.
     */
    private boolean isUpdate;
    private String curRepeatHint;
    private String curTimeStart;
    private String curTimeEnd;

    /**
     * Each flag stands for one button: onoff1, onoff2 and onoff3 in the targets, and the left,
     * middle and right labels in the label string.
     */
    private boolean firstSelected = false;
    private boolean secondSelected = false;
    private boolean thirdSelected = false;
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_time_set_switch3);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.common_clock_page_title),getString(R.string.common_btn_save));
        enableTitleBar();
    }

    @Override
    protected void initViews() {
        curDeviceId = getIntentCode();
        repeatNames = StringManager.getInstance().getRepeatStrings();
        initClockData();
    }

    private void initClockData() {
        // A missing extra means add mode, so the defaults below stay in place.
        ClockModel clockUpdate = (ClockModel) getIntent().getSerializableExtra("data_clock_update");
        // The "unset" text shown in the time rows also serves as state: saveClock,
        // getTimesIntString and the time dialogs compare row content against it.
        curRepeatHint = getString(R.string.common_clock_page_execute_once);
        curTimeStart = getString(R.string.common_clock_page_un_set);
        curTimeEnd = getString(R.string.common_clock_page_un_set);
        if(clockUpdate !=null){
            isUpdate = true;
            curRepeatType = clockUpdate.getRepeatType();
            curDtid = clockUpdate.getDtId();
            curRepeatHint = RepeatManager.getInstance().getRepeatString((byte) curRepeatType);
            // A null or empty stored time keeps the "unset" text.
            if(clockUpdate.getTimeStart()!=null && !clockUpdate.getTimeStart().isEmpty()){
                curTimeStart = clockUpdate.getTimeStart();
            }
            if(clockUpdate.getTimeEnd()!=null && !clockUpdate.getTimeEnd().isEmpty()){
                curTimeEnd = clockUpdate.getTimeEnd();
            }

            // A button counts as selected if its onoff key appears in either the start or the end
            // target. For example, a start target of {onoff2:1} with an empty end target selects
            // only the middle button.
            Map<String,String> startMap = JsonDataParse.parseMaps(JsonDataParse.getObject(clockUpdate.getStartTarget()));
            Map<String,String> endMap = JsonDataParse.parseMaps(JsonDataParse.getObject(clockUpdate.getEndTarget()));
            if((!startMap.isEmpty() && startMap.containsKey("onoff1")) || (!endMap.isEmpty() && endMap.containsKey("onoff1"))){
                firstSelected = true;
            }
            if((!startMap.isEmpty() && startMap.containsKey("onoff2")) || (!endMap.isEmpty() && endMap.containsKey("onoff2"))){
                secondSelected = true;
            }
            if((!startMap.isEmpty() && startMap.containsKey("onoff3")) || (!endMap.isEmpty() && endMap.containsKey("onoff3"))){
                thirdSelected = true;
            }
        }
        // Pushes the loaded or default state into the rows, whether or not an extra was present.
        siRepeat.setItemContent(curRepeatHint);
        siStartTime.setItemContent(curTimeStart);
        siCloseTime.setItemContent(curTimeEnd);

        siLeft.setItemSelect(firstSelected);
        siMiddle.setItemSelect(secondSelected);
        siRight.setItemSelect(thirdSelected);
    }

    private void saveClock(){
        StringBuffer targetBuffer = new StringBuffer();
        // Whether a time is set is read from the row text, not from a separate field.
        boolean startTimeFlag = !siStartTime.getContent().equals(getString(R.string.common_clock_page_un_set));
        boolean endTimeFlag = !siCloseTime.getContent().equals(getString(R.string.common_clock_page_un_set));
        // At least one of the two times is needed; a timer with only a start time is accepted.
        if(!startTimeFlag && !endTimeFlag){
            showToast(R.string.global_tip_set_no_time);
            return;
        }
        if(!firstSelected && !secondSelected && !thirdSelected ){
            showToast(getString(R.string.global_tip_set_no_btn));
            return;
        }
        List<String> targetString = new ArrayList<>();
        if(firstSelected){
            targetString.add(getString(R.string.switch_page_left_btn));
        }
        if(secondSelected){
            targetString.add(getString(R.string.switch_page_middle_btn));
        }
        if(thirdSelected){
            targetString.add(getString(R.string.switch_page_right_btn));
        }

        // Joins the labels with commas and no trailing comma. For example, left and right selected
        // gives "left,right" in the localized labels.
        for(int i = 0;i<targetString.size();i++){
            targetBuffer.append(targetString.get(i));
            if(i!=targetString.size()-1)
                targetBuffer.append(",");
        }

        LinkedHashMap<String,String> startTarget = new LinkedHashMap<>();
        LinkedHashMap<String,String> endTarget = new LinkedHashMap<>();

        // startTimes is null when the row is unset or cannot be parsed. In that case startTarget
        // stays empty, so the request carries a null time and an empty map for that side.
        String startTimes = getTimesIntString(siStartTime.getContent(),curRepeatType);
        if(startTimes!=null){
            if(firstSelected)
                startTarget.put("onoff1","1");
            if(secondSelected)
                startTarget.put("onoff2","1");
            if(thirdSelected)
                startTarget.put("onoff3","1");
        }

        String endTimes = getTimesIntString(siCloseTime.getContent(),curRepeatType);
        if(endTimes !=null){
            if(firstSelected)
                endTarget.put("onoff1","0");
            if(secondSelected)
                endTarget.put("onoff2","0");
            if(thirdSelected)
                endTarget.put("onoff3","0");
        }

        // The token is read through the application context.
        final String token = (String) SPUtil.get(App.getApp(), "data_user_token", "");
        showProgress(R.string.global_tip_saving);
        if(isUpdate){
            RetrofitHelper.getInstance().getService()
                    .updateTiming(RequestBodyManager.updateTiming(token,curDeviceId,curDtid,curRepeatType,targetBuffer.toString(),startTimes,startTarget,endTimes,endTarget))
                    .enqueue(new RequestCallback() {
                        @Override
                        public void callback(Throwable throwable, String data, String msg) {
                            dismissProgress();
                            if(throwable==null){
                                // The event is posted before finish so the list page reloads with
                                // the saved timer.
                                postEvent(EventMsgObjFactory.createEventMsgObj(10003));
                                finish();
                            }else{
                                showToast(msg);
                            }
                        }
                    });
        }else{
            RetrofitHelper.getInstance().getService()
                    .addTiming(RequestBodyManager.addTiming(token,curDeviceId,curRepeatType,targetBuffer.toString(),startTimes,startTarget,endTimes,endTarget))
                    .enqueue(new RequestCallback() {
                        @Override
                        public void callback(Throwable throwable, String data, String msg) {
                            dismissProgress();
                            if(throwable==null){
                                postEvent(EventMsgObjFactory.createEventMsgObj(10003));
                                finish();
                            }else{
                                showToast(msg);
                            }
                        }
                    });
        }

    }

    @Override
    protected void initListeners() {

    }



    /**
     * The custom option opens the week dialog instead of setting a type; the list dialog is
     * dismissed in both cases.
     */
    public void timeRepeatClick() {
        new RepeatDialog(mContext, curRepeatType, new ListDialog.ListDialogListener() {

            @Override
            public void onItemClick(ListDialog dialog, int id, String content) {
                if (id == RepeatDialog.REPEAT_DIV) {
                    timeRepeatDivClick();
                } else {
                    curRepeatType = id;
                    // Maps the chosen repeat code to its index in repeatNames to get the row text.
                    int posIndex = RepeatManager.getInstance().getRepeatIndex(curRepeatType);
                    siRepeat.setItemContent(repeatNames[posIndex]);

                }
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Every check in the week dialog immediately updates curRepeatType and the row text.
     */
    public void timeRepeatDivClick() {
        new WeekDialog(mContext, curRepeatType, new WeekDialog.ListDialogListener() {
            @Override
            public void onItemCheck(int id) {
                curRepeatType = id;
                String content = RepeatManager.getInstance().getRepeatString((byte) id);
                siRepeat.setItemContent(content);
            }
        }).show();
    }


    /**
     * Splits "HH:mm" into numbers. For a one-time timer it puts today's date in front: "07:30"
     * becomes {year, month, day, 7, 30}. A repeating timer gets only {7, 30}.
     * TimeUtil.getTimeStrings formats the array. The "unset" text, null, or any exception, such as
     * a missing colon or a non-number, returns null.
     */
    private String getTimesIntString(String timeContent,int repeatType){
        try{
            if(timeContent!=null && !timeContent.equals(getString(R.string.common_clock_page_un_set))){
                String[] time = timeContent.split(":");
                int[] timeInt  = null;
                if (repeatType == RepeatDialog.REPEAT_ONCE){
                    Calendar calendar = Calendar.getInstance();
                    if(TimeUtil.isTimeLess(timeContent)){
                        // Moves to the next day when TimeUtil.isTimeLess is true. Calendar.add
                        // carries over month and year, so Dec 31 becomes Jan 1 of the next year.
                        calendar.add(Calendar.DATE,1);
                    }
                    // One is added to the month because Calendar.MONTH counts from 0.
                    timeInt = new int[]{
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH)+1,
                            calendar.get(Calendar.DAY_OF_MONTH),
                            Integer.parseInt(time[0]),
                            Integer.parseInt(time[1])
                    };
                }else{
                    timeInt = new int[]{Integer.parseInt(time[0]),Integer.parseInt(time[1])};
                }
                return TimeUtil.getTimeStrings(timeInt);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    //--------------------------------------点击接口---------

    @OnClick({R.id.si_left, R.id.si_middle, R.id.si_right, R.id.si_repeat,
                R.id.si_start_time, R.id.si_close_time,R.id.tb_menu,})
    public void onViewClicked(View view) {
        // Repeated fast taps on the same view id are ignored.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.si_left:
                // The toggles change only in-memory state and row display until the user saves.
                firstSelected = !firstSelected;
                siLeft.setItemSelect(firstSelected);
                break;
            case R.id.si_middle:
                secondSelected = !secondSelected;
                siMiddle.setItemSelect(secondSelected);
                break;
            case R.id.si_right:
                thirdSelected = !thirdSelected;
                siRight.setItemSelect(thirdSelected);
                break;
            case R.id.si_repeat:
                timeRepeatClick();
                break;
            case R.id.si_start_time:
                timeStartClick();
                break;
            case R.id.si_close_time:
                timeEndClick();
                break;
            // tb_menu shows the save text set in initData2, so it triggers saveClock.
            case R.id.tb_menu:
                saveClock();
        }
    }


    /**
     * The time dialog opens at the current hour and minute when the close time is unset, otherwise
     * at the time in the row. The chosen time is written back as hour:min text, which
     * getTimesIntString later splits on the colon.
     */
    public void timeEndClick() {
        int[] nowTime = TimeUtil.getNowHMtoInt();
        String timeContent = siCloseTime.getContent();
        int[] curTime = timeContent.equals(getString(R.string.common_clock_page_un_set))?nowTime:TimeUtil.getTimeInts(timeContent);
        new TimeDialog(mContext, curTime,
                getString(R.string.common_clock_page_close_time), new TimeDialog.TimeDialogListener() {
            @Override
            public void getTime(String hour, String min) {
                String time = hour+":"+min;
                siCloseTime.setItemContent(time);
            }
        }).show();
    }


    /**
     * Same flow as timeEndClick, but for the start time row.
     */
    public void timeStartClick() {
        int[] nowTime = TimeUtil.getNowHMtoInt();
        String timeContent = siStartTime.getContent();
        int[] curTime = timeContent.equals(getString(R.string.common_clock_page_un_set))?nowTime:TimeUtil.getTimeInts(timeContent);
        new TimeDialog(mContext, curTime,
                getString(R.string.common_clock_page_open_time), new TimeDialog.TimeDialogListener() {
            @Override
            public void getTime(String hour, String min) {
                String time = hour + ":" + min;
                siStartTime.setItemContent(time);
            }
        }).show();
    }

}
