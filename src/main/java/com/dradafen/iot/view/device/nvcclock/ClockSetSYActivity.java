/*
 * Lets the user create or edit a timed action for one device or a group: a start time, repeat days
 * and one or more target actions, sent through the SDK timing manager. initViews reads the intent
 * to pick the device or group manager, load the product manifest, build the action grid and, when
 * edit data is passed, prefill time, repeat mask and checked actions. The time row's picker writes
 * into the row hint, and week-grid clicks and repeat events keep repeatType and its label in step.
 * onViewClicked validates the form, encodes the actions, calls addTiming or updateTiming, then
 * finishes and posts TimingEvent(1).
 */
package com.dradafen.iot.view.device.nvcclock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.TimeUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.TimingEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.update2.DeviceStateFormatter;
import com.dradafen.iot.data.resource.DeviceStringRes;
import com.dradafen.iot.ui.dialog.AlertTimePickDialog;
import com.dradafen.iot.ui.dialog.BitMasks;
import com.dradafen.iot.view.adpter.ItemNoSelectAdapter;
import com.dradafen.iot.view.adpter.SYTimingActionAdapter;
import com.dradafen.iot.view.auto.adapter.EffectTimeWeekAdapter;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.timing.ITiming;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClockSetSYActivity extends BaseControlActivity {

    TextView mItemRepeatContent;

    RecyclerView rvSetting;
    RecyclerView mRvRepeat;
    RecyclerView mRvAction;
    RelativeLayout mItemRepeat;
    TextView mTvAction;

    private int deviceId;
    private BaseDeviceManifest deviceManifest;
    private String productId;
    /**
     * Read from the CONTROL_TYPE intent extra in initViews, defaulting to 2; 2 selects the device
     * timing manager and device cache lookups, any other value the group ones.
     */
    private int controlType5 = 2;
    /**
     * Repeat-day bit mask shared by the week grid, the repeat label and the request;
     * BitMasks.MASK_NONE marks a one-shot timing whose start time carries a full date.
     */
    private int repeatType;

    private ItemNoSelectAdapter settingAdapter;
    EffectTimeWeekAdapter weekAdapter;

    /**
     * True only when the intent carries data_clock_update; then onViewClicked updates the entry
     * identified by timingId instead of adding a new one.
     */
    private boolean isEditMode;
    private int timingId;
    private String timeText;
    private ITiming timingManager;
    private Handler handler14;
    private List<ItemBean> settingItems = new ArrayList<>();
    private List<ItemBean> actionItems = new ArrayList<>();
    SYTimingActionAdapter actionAdapter;
    /**
     * True when the manifest offers no timing actions and the generic on/off actions are used; it
     * only chooses which "nothing selected" toast is shown.
     */
    private boolean isOnOffMode = false;

    /**
     * Bits of repeatType as returned by LanguageUtils.byteToBits; element 1 drives the first week
     * entry and the elements from the last back to element 2 drive the rest, element 0 is not
     * read.
     */
    private byte[] repeatBits;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place for anything the base
        // class does during that call.
        needToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TimingEvent timingEvent) {
        // Only event code 10 is handled; RepeatSelectActivity posts it with the chosen repeat mask
        // as its object.
        switch (timingEvent.getWhat()) {
            // repeat type chosen on the repeat selection page
            case 10:
                // A wrong object type or a week list shorter than the bit mapping needs throws,
                // and the catch leaves the label and grid partly updated.
                try {
                    repeatType = (int) timingEvent.getObject();
                    String stateName = DeviceStateFormatter.getInstance().getStateName((byte) repeatType);
                    mItemRepeatContent.setText(stateName);
                    repeatBits = LanguageUtils.byteToBits((byte) repeatType);
                    ((ItemBean) weekAdapter.getData().get(0)).itemCheck = repeatBits[1] == 1;
                    // Same mapping as the initial build in initViews, so the grid and the label
                    // stay consistent with repeatType.
                    for (int i = repeatBits.length - 1, j = 1; i > 1; i--, j++) {
                        ((ItemBean) weekAdapter.getData().get(j)).itemCheck = repeatBits[i] == 1;
                    }
                    weekAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Invoked by the title menu button; each check below returns early with a toast or silently,
     * so nothing is sent until time and actions are valid.
     */
    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick2(com.meshsmart.iot.R.id.tb_menu)) {
            return;
        }

        if (!checkNetwork(this)) {
            return;
        }

        ArrayList<ItemBean> itemBeanList = new ArrayList<>();
        LogUtils.dumpList("ClockSetSYActivity", itemBeanList);

        // Row 0 holds the start time as "HH:MM" in its hint, written by the time picker or by
        // initViews.
        String time = settingAdapter.getItemHint(0);

        if (time.equals(getString(com.meshsmart.iot.R.string.common_clock_page_un_set))) {
            androidx.constraintlayout.motion.widget.CommonUtils.showToast(com.meshsmart.iot.R.string.global_tip_set_no_time);
            return;
        }


        String actionCmd = actionAdapter.getCheckedActionText();
        // Keys are action commands and values their chosen values; a LinkedHashMap keeps them in
        // check order.
        LinkedHashMap<String, String> checkedActionMap = actionAdapter.getCheckedActions();

        if (checkedActionMap.isEmpty()) {
            androidx.constraintlayout.motion.widget.CommonUtils.showToast(isOnOffMode ? com.meshsmart.iot.R.string.timing_select_onoff_tip : com.meshsmart.iot.R.string.timing_select_key_tip);
            return;
        }


        //set onoff bit mask for multi-operation instruction concat for 16bit ex:"0001001100000001"
        if (deviceManifest.getDeviceConfig().getDeviceSwitchNum() > 1 && checkedActionMap.size() == deviceManifest.getDeviceConfig().getDeviceSwitchNum()) {
            String[] onOffCmds = {"onoff1", "onoff2", "onoff3", "onoff4"};
            byte[] statArray = new byte[16];
            // Only the four keys listed are encoded, slot i for onoff(i+1); a key not checked
            // leaves both its flag and value at 0.
            for (int i = 0; i < onOffCmds.length; i++) {
                String onOffCmd = onOffCmds[i];
                // value of the checked action with this key, "-1" if none
                String value = "-1";
                if (onOffCmd != null) {
                    for (Map.Entry<String, String> entry : checkedActionMap.entrySet()) {
                        if (onOffCmd.equalsIgnoreCase(entry.getKey())) {
                            value = entry.getValue();
                            break;
                        }
                    }
                }
                if (!"-1".equalsIgnoreCase(value)) {
                    //前8位为的是否开启，后8位为对应的数值
                    statArray[i] = 1;
                    // The value must be an integer string, since parseInt is not guarded here.
                    // Example: onoff1=1 and onoff2=0 give flags 1,1 and values 1,0, producing
                    // "1100000010000000".
                    statArray[i + 8] = (byte) Integer.parseInt(value);
                }
            }
            StringBuilder stateStringBuilder = new StringBuilder();
            // Each byte is appended as its decimal text, so the string is 16 characters only while
            // every value is a single digit.
            for (int i = 0; i < statArray.length; i++) {
                stateStringBuilder.append(statArray[i]);
            }
            // The per-switch entries are replaced by this single combined entry, which initViews
            // decodes again when editing.
            checkedActionMap.clear();
            checkedActionMap.put("onoff_multi", stateStringBuilder.toString());
        }


        String startTime = null;
        int type = repeatType;

        // A parse failure is caught and leaves startTime null, which is then passed on as is.
        try {
            if (!time.equals(getString(com.meshsmart.iot.R.string.common_clock_page_un_set))) {
                String[] split = time.split(":");
                int[] timeArray;
                // A one-shot timing needs a calendar date; if TimeUtils.isBeforeNow reports the
                // time true, the date is moved forward one day before building year, month, day,
                // hour, minute.
                if (type == BitMasks.MASK_NONE) {
                    Calendar calendar = Calendar.getInstance();
                    if (TimeUtils.isBeforeNow(time)) {
                        calendar.add(Calendar.DATE, 1);
                    }
                    // Calendar months are 0-based, so 1 is added; for example March gives 2 + 1 =
                    // 3.
                    timeArray = new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), Integer.parseInt(split[0]), Integer.parseInt(split[1])};
                } else {
                    // Repeating timings send only hour and minute, since the day comes from the
                    // repeat mask.
                    timeArray = new int[]{Integer.parseInt(split[0]), Integer.parseInt(split[1])};
                }
                startTime = TimeUtils.joinTime(timeArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isEditMode) {//为true修改才调用
            showProgress(com.meshsmart.iot.R.string.clock_page_update_timing_tip);
            // The repeat mask goes out as its bit string with the first character dropped.
            timingManager.updateTiming(deviceId, timingId, actionCmd, LanguageUtils.byteToBitString((byte) repeatType).substring(1), startTime, checkedActionMap, new ResultCallBack() {
                @Override
                public void onError(String code, String message) {
                    dismissProgress();
                    AppHelper.processNetworkError2(code, message);
                }

                @Override
                public void onSuccess(Object result) {
                    dismissProgress();
                    ClockSetSYActivity.this.finish();
                    // Listeners of TimingEvent(1) are told that the timing list changed.
                    EventBus.getDefault().post(new TimingEvent(1));
                }
            });
        } else {
            showProgress(com.meshsmart.iot.R.string.clock_page_add_timing_tip);
            timingManager.addTiming(deviceId, actionCmd, LanguageUtils.byteToBitString((byte) repeatType).substring(1), startTime, checkedActionMap, new ResultCallBack() {
                @Override
                public void onError(String code, String message) {
                    dismissProgress();
                    AppHelper.processNetworkError2(code, message);
                }

                @Override
                public void onSuccess(Object result) {
                    dismissProgress();
                    EventBus.getDefault().post(new TimingEvent(1));
                    ClockSetSYActivity.this.finish();
                }
            });
        }
    }


    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(com.meshsmart.iot.R.layout.activity_time_set_sy);
        ButterKnife.bind(this);
        enableTitleBar();
        registerEventBus();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        LogUtils.verbose("ClockSetSYActivity", "onEventMainThread() called with: event = [" + event + "]");
        if (event == null) {
            return;
        }

        switch (event.what) {
            // Closes the page when the device (control type 2) or group (control type 1) is no
            // longer in the SDK cache.
            case 10006:
                if (controlType5 == 2) {
                    if (SYSdk.getCacheInstance().getDeviceForId(deviceId) == null) {
                        androidx.constraintlayout.motion.widget.CommonUtils.showToast(com.meshsmart.iot.R.string.global_tip_device_not_exist);
                        finish();
                    }
                } else if (controlType5 == 1) {
                    if (SYSdk.getCacheInstance().getGroupForId(deviceId) == null) {
                        androidx.constraintlayout.motion.widget.CommonUtils.showToast(com.meshsmart.iot.R.string.global_tip_group_not_exist);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void initListeners() {
        settingAdapter.setOnItemClickListener(
                new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (position) {
                            // Row 0, the time row, opens the time picker.
                            case 0:
                                cancelLoadingDialog();
                                break;
                            default:
                                break;

                        }
                    }
                }
        );
        weekAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean itemBean = (ItemBean) adapter.getData().get(position);
                itemBean.itemCheck = !itemBean.itemCheck;
                weekAdapter.notifyDataSetChanged();
                // The toggled grid is read back into repeatType, so the mask sent in onViewClicked
                // follows the grid, and the label is refreshed next.
                repeatType = weekAdapter.getWeekBits();
                checkOnlineState();
            }
        });
    }


    @Override
    protected void refreshDeviceState() {
        //NO OP
    }

    @Override
    protected void refreshGroupState() {
        //NO OP
    }

    @Override
    protected void onDeviceOnline() {
        //NO OP
    }

    @Override
    protected void onDeviceOffline() {
        //NO OP
    }

    /**
     * Only refreshes the repeat label from repeatType; no online state is read.
     */
    private void checkOnlineState() {
        String stateName = DeviceStateFormatter.getInstance().getStateName((byte) repeatType);
        mItemRepeatContent.setText(stateName);
    }

    /**
     * Opens the time picker, preset to the current row time or, if the row still shows the "not
     * set" text, to the current hour and minute.
     */
    public void cancelLoadingDialog() {
        int[] time = TimeUtils.getNowHourMinute();

        String showTime = settingAdapter.getItemHint(0);

        if (!showTime.equals(getString(com.meshsmart.iot.R.string.common_clock_page_un_set))) {
            time = TimeUtils.parseTime(showTime);
        }

        AlertTimePickDialog alertDialog = new AlertTimePickDialog(mContext,
                time, getString(com.meshsmart.iot.R.string.common_timer_page_custom_time), new AlertTimePickDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(String hour, String min) {
                // Writes "hour:min" into the row hint, where onViewClicked and later picker
                // openings read it back.
                String showVale = app.helper.AppHelper.concat(hour, ":", min);
                settingAdapter.setItemHint(0, showVale);
            }
        });
        alertDialog.show();
    }


    @Override
    protected void initViews() {
        handler14 = new Handler();
        deviceId = getIntentCode();
        Intent intent = getIntent();
        controlType5 = intent.getIntExtra("CONTROL_TYPE", 2);
        // 2 controls a single device, anything else a group
        if (controlType5 == 2) {
            timingManager = SYSdk.getTimingManagerInstance();
            productId = SYSdk.getCacheInstance().getDeviceForId(deviceId).getProductId();
        } else {
            timingManager = SYSdk.getTimingGroupInstance();
            productId = SYSdk.getCacheInstance().getGroupForId(deviceId).getGroupPid();
        }

        // The manifest of the product decides which timing actions and how many switches are
        // offered.
        deviceManifest = AppHelper.getDeviceManifest2(productId);

        TimingBean mClockData = (TimingBean) getIntent().getSerializableExtra("data_clock_update");
        timeText = getString(com.meshsmart.iot.R.string.common_clock_page_un_set);


        List<BaseTimingActionBean[]> timingActions = deviceManifest.getTimingActions();
        // Without manifest actions, generic on/off actions are built instead and the section title
        // changes to match.
        if (timingActions == null || timingActions.isEmpty()) {
            isOnOffMode = true;
            timingActions = AppHelper.buildOnOffActions();
            mTvAction.setText(com.meshsmart.iot.R.string.timing_select_onoff);
        } else {
            isOnOffMode = false;
            mTvAction.setText(com.meshsmart.iot.R.string.timing_select_key);
        }


        // Each action group becomes one grid item holding its BaseTimingActionBean array as model;
        // prefill below marks beans inside these arrays.
        for (int i = 0; i < timingActions.size(); i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.model = timingActions.get(i);
            actionItems.add(itemBean);
        }

        if (mClockData != null) {
            isEditMode = true;
            repeatType = mClockData.getRepeatType();

            // An empty or missing start time keeps the "not set" text, so saving requires picking
            // a time first.
            if (mClockData.getTimeStart() != null && !mClockData.getTimeStart().isEmpty()) {
                timeText = mClockData.getTimeStart();
            }

            timingId = mClockData.getDtId();

            LogUtils.info("ClockSetSYActivity", app.helper.AppHelper.newBuilder("StartTarget =")
                    .append(mClockData.getStartTarget())
                    .toString());

            Map<String, String> targetMap = mClockData.getStartTargetMap();

            LogUtils.info("ClockSetSYActivity", app.helper.AppHelper.newBuilder("StartTarget =")
                    .append(targetMap.get("onoff"))
                    .toString());

            if (!targetMap.isEmpty()) {
                // Only "1" or "0" is accepted; "1" checks the first action of item 0 and "0" the
                // first action of item 1, anything else is only logged.
                if (targetMap.containsKey("onoff")) {

                    String onoffValue = targetMap.get("onoff");

                    if (onoffValue == null || TextUtils.isEmpty(onoffValue) || !("1".equals(onoffValue.trim()) || "0".equals(onoffValue.trim()))) {
                        LogUtils.error("ClockSetSYActivity", "-------initClockData-------map.get(ONOFF) onoff指令数据，存在问题-----------value=" + onoffValue);
                    } else {
                        boolean onChecked = "1".equals(onoffValue.trim()) ? true : false;
                        BaseTimingActionBean[] onOffActions = (BaseTimingActionBean[]) actionItems.get(onChecked ? 0 : 1).model;
                        onOffActions[0].setChecked(true);
                    }
                } else if (targetMap.containsKey("onoff_all")) {
                    String actionCmdValue = targetMap.get("onoff_all");
                    for (ItemBean item : actionItems) {
                        BaseTimingActionBean[] actions = (BaseTimingActionBean[]) item.model;
                        for (int j = 0; j < actions.length; j++) {
                            BaseTimingActionBean bean = actions[j];
                            if (bean.getActionCmdValue().equals(actionCmdValue)) {
                                bean.setChecked(true);
                            }
                        }
                    }
                } else if (targetMap.containsKey("onoff_multi")) {
                    try {
                        Map<String, String> checkCmdMap = new HashMap<>();
                        String cmdValueConcat = targetMap.get("onoff_multi");
                        // A value that is not exactly 16 characters leaves every action unchecked.
                        if (cmdValueConcat != null && cmdValueConcat.length() == 16) {
                            char[] chars = cmdValueConcat.toCharArray();
                            if (chars[0] == '1') {
                                checkCmdMap.put("onoff1", String.valueOf(chars[8]));
                            }
                            if (chars[1] == '1') {
                                checkCmdMap.put("onoff2", String.valueOf(chars[9]));
                            }
                            if (chars[2] == '1') {
                                checkCmdMap.put("onoff3", String.valueOf(chars[10]));
                            }
                            if (chars[3] == '1') {
                                checkCmdMap.put("onoff4", String.valueOf(chars[11]));
                            }

                            //set checked action cmd
                            for (Map.Entry<String, String> entry : checkCmdMap.entrySet()
                            ) {
                                String key = entry.getKey();
                                String value = entry.getValue();

                                for (BaseTimingActionBean[] actionArray : timingActions
                                ) {
                                    for (int j = 0; j < actionArray.length; j++) {
                                        BaseTimingActionBean action = actionArray[j];
                                        if (action.getActionCmd().equals(key) && action.getActionCmdValue().equals(value)) {
                                            action.setChecked(true);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other stored entry checks the actions whose command and value both match
                    // it.
                    for (Map.Entry<String, String> entry : targetMap.entrySet()
                    ) {
                        String key = entry.getKey();
                        String value = entry.getValue();

                        for (ItemBean item : actionItems) {
                            BaseTimingActionBean[] actions = (BaseTimingActionBean[]) item.model;

                            for (int j = 0; j < actions.length; j++) {
                                BaseTimingActionBean bean = actions[j];
                                if (bean.getActionCmd().equals(key) && bean.getActionCmdValue().equals(value)) {
                                    bean.setChecked(true);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // A new timing starts as one-shot at the current hour and minute.
            repeatType = BitMasks.MASK_NONE;
            int[] nowHourMinute = TimeUtils.getNowHourMinute();
            timeText = TimeUtils.padZero(nowHourMinute[0]) + ":" + TimeUtils.padZero(nowHourMinute[1]);
        }

        settingItems.add(new ItemBean(getString(com.meshsmart.iot.R.string.common_clock_page_time), timeText));
        // Column count: 1, 2 or 4 items give 2 columns, 3 or 5 and more give 3.
        mRvAction.setLayoutManager(new GridLayoutManager(this, actionItems.size() == 4 || actionItems.size() < 3 ? 2 : 3));
        actionAdapter = new SYTimingActionAdapter(actionItems);
        mRvAction.setAdapter(actionAdapter);
        actionAdapter.setOnItemClickListener(new ClockSetSYItemClickListener(this));

        settingAdapter = new ItemNoSelectAdapter(settingItems);
        rvSetting.setAdapter(settingAdapter);
        app.helper.AppHelper.setLinearLayout(LinearLayoutManager.VERTICAL, false, rvSetting);


        // The week list is built from the same bit mapping used in onEventMainThread, after
        // repeatType is final.
        repeatBits = LanguageUtils.byteToBits((byte) repeatType);
        String[] mWeekText = DeviceStringRes.getInstance().getTimerDateNames();
        List<ItemBean> list = new ArrayList<>();
        list.add(new ItemBean(mWeekText[0], repeatBits[1] == 1 ? true : false));
        for (int i = repeatBits.length - 1, j = 1; i > 1; i--, j++) {
            list.add(new ItemBean(mWeekText[j], repeatBits[i] == 1 ? true : false));
        }

        weekAdapter = new EffectTimeWeekAdapter(list);
        mRvRepeat.setLayoutManager(new GridLayoutManager(this, 4));
        mRvRepeat.setAdapter(weekAdapter);

        String stateName = DeviceStateFormatter.getInstance().getStateName((byte) repeatType);
        mItemRepeatContent.setText(stateName);


        if (isEditMode) {
            // The menu text is "save" in both modes; only the title differs.
            setTitleWithMenu(getString(com.meshsmart.iot.R.string.common_clock_page_title_edit), getString(com.meshsmart.iot.R.string.common_btn_save));
        } else {
            setTitleWithMenu(getString(com.meshsmart.iot.R.string.common_clock_page_title_add), getString(com.meshsmart.iot.R.string.common_btn_save));
        }
    }
}
