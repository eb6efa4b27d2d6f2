/*
 * Lets a user start or cancel a count-down timer for one device and choose which switch actions
 * run when it ends. initViews loads the device and its manifest and builds the duration grid and
 * the action grid; initExtras first draws any locally stored count-down, then asks the SDK timer
 * manager and redraws from its answer. The timer button either sends the checked actions with the
 * chosen duration or stops the running count-down, and each path saves or clears the local record
 * and posts a FetchEvent on EventBus. showCountDown picks the running or idle layout, and
 * updateView redraws the grids, the button and the time text to match; EventBus messages for this
 * device trigger the same redraw or close the screen.
 */
package com.dradafen.iot.view.device;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.DensityUtils;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.common.GridInsetDecoration;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventMsg;
import com.dradafen.iot.event.FetchEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertTimePickDialog;
import com.dradafen.iot.update2.timer.TimerManager;
import com.dradafen.iot.view.adpter.SYTimingActionAdapter;
import com.dradafen.iot.view.adpter.TimerAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.model.CountDownModel;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimerActivity extends BaseActionActivity {
    RecyclerView rvTimer;
    /**
     * Durations of the first five duration cells, in the unit setCountDown receives; cell 5 is the
     * custom picker, so any position below presetMinutes.length indexes straight into this array.
     */
    int[] presetMinutes = new int[]{1, 3, 5, 15, 30};
    Button mBtTimer;
    TextView mItemTimeTitle;
    TextView mItemTimeContent;
    /***执行动作*********************/
    TextView mTvAction;
    RecyclerView mRvAction;
    //计时器adpter
    TimerAdapter timerAdapter;
    //设备控制动作adapter
    SYTimingActionAdapter actionAdapter;
    private int deviceId;
    private DeviceModel deviceModel;
    private BaseDeviceManifest manifest;
    /**
     * Duration sent by setCountDown, in the same unit as presetMinutes: a preset cell stores its
     * value, the custom picker stores hour * 60 + minute, and the idle layout resets it to
     * presetMinutes[0].
     */
    private int selectedSeconds = 1;
    /**
     * One ItemBean per action group, each wrapping a BaseTimingActionBean[] in its model field;
     * loadActions rebuilds the list and updateView casts model back to that array.
     */
    private List<ItemBean> actionItems = new ArrayList<>();
    /**
     * True only while showCountDown sees a future target time; it picks start or stop in
     * onViewClicked and blocks duration changes in the grid listener.
     */
    boolean countingDown = false;
    /**
     * Set by loadActions when the manifest has no timing actions and the generic on/off actions
     * are used; it picks the hint shown when nothing is checked.
     */
    private boolean onOffMode = false;

    /**
     * Handles the timer button: while idle it sends the checked actions with selectedSeconds to
     * the SDK, while counting down it stops the count-down; every reply closes the progress dialog
     * and redraws the screen.
     */
    public void onViewClicked() {
        // Returns early when ButtonFastUtil reports a fast repeat tap for this button's id.
        if (ButtonFastUtil.isFastDoubleClick2(R.id.bt_timer))
            return;
        //判断是不是共享用户
        if (AppHelper.isHomeMember()) {
            CommonUtils.showToast(R.string.global_tip_no_auth);
            return;
        }

        if (!countingDown) {
            // Keys are action commands and values their chosen settings; the map is sent as it is
            // unless every switch of a multi-switch device is checked.
            final LinkedHashMap<String, String> map = actionAdapter.getCheckedActions();
            if (map.isEmpty()) {
                // The hint names on/off switches in on/off mode and keys otherwise.
                CommonUtils.showToast(onOffMode ? R.string.timing_select_onoff_tip : R.string.timing_select_key_tip);
                return;
            }
            // With more than one switch and exactly one checked entry per switch, the separate
            // onoffN entries are folded into a single onoff_multi entry.
            if (manifest.getDeviceConfig().getDeviceSwitchNum() > 1) {
                if (map.size() == manifest.getDeviceConfig().getDeviceSwitchNum()) {

                    // First 8 bytes flag the selected switches, last 8 bytes hold their on/off values
                    byte[] byteArr = new byte[16];
                    // Key i sets flag byte i and value byte i + 8; a key absent from the map keeps
                    // the -1 default and leaves both bytes zero.
                    String[] keyArr = new String[]{"onoff1", "onoff2", "onoff3", "onoff4"};
                    for (int i = 0; i < keyArr.length; i++) {
                        String key = keyArr[i];
                        String value = "-1";
                        if (key != null) {
                            for (Map.Entry<String, String> entry : map.entrySet()) {
                                if (key.equalsIgnoreCase(entry.getKey())) {
                                    value = entry.getValue();
                                    break;
                                }
                            }
                        }
                        if (!"-1".equalsIgnoreCase(value)) {
                            byteArr[i] = (byte) 1;
                            byteArr[i + 8] = (byte) Integer.parseInt(value);
                        }
                    }
                    // Each byte is appended as its decimal text, so onoff1=1 and onoff2=0 give
                    // flags 1,1 and values 1,0, that is "1100000010000000", the 16-character form
                    // updateView decodes.
                    StringBuilder stb = new StringBuilder();
                    for (byte b : byteArr) {
                        stb.append(b);
                    }
                    map.clear();
                    map.put("onoff_multi", stb.toString());
                }
            }
            showProgress(R.string.add_timing);
            //加入定时器
            SYSdk.getTimerManager().setCountDown(deviceId, selectedSeconds, map, new ResultCallBack() {
                @Override
                public void onError(String code, String msg) {
                    // On failure the dialog closes, the error is reported and the server state is
                    // read again, so the screen falls back to whatever count-down actually exists.
                    dismissProgress();
                    AppHelper.processNetworkError2(code, msg);
                    loadCountDown();
                }

                @Override
                public void onSuccess(Object o) {
                    CountDownModel model = (CountDownModel) o;
                    // The new count-down is stored locally before the 30004 message is built, so a
                    // redraw from AppHelper.loadCountDown sees it.
                    AppHelper.saveCountDown(deviceId, model);
                    dismissProgress();
                    EventMessage message = CommonUtil.createColorHolder(30004);
                    message.object = deviceModel;
                    onLayoutInit(message);
                    // FetchEvent 6 with the device id announces a started count-down on EventBus;
                    // both stop paths post 5 instead.
                    EventMsg fetchEvent = new FetchEvent(6);
                    fetchEvent.setObject(Integer.valueOf(deviceId));
                    EventBus.getDefault().post(fetchEvent);
                }
            });

        } else {
            showProgress(R.string.stop_timing);
            SYSdk.getTimerManager().stopCountDown(deviceId, new ResultCallBack() {
                @Override
                public void onError(String code, String msg) {
                    dismissProgress();
                    CommonUtils.showToast(getString(R.string.global_tip_execute_failure));
                    // After the failure toast, code 22132 is handled like a finished stop: the
                    // stored record and timer entry are cleared, the idle layout is drawn and
                    // FetchEvent 5 is posted; any other code re-reads the server state.
                    if ("22132".equals(code)) {
                        AppHelper.clearCountDown(deviceId);
                        TimerManager.getInstance().removeTimer(deviceId);
                        updateView(0, 0, new HashMap<>());
                        EventMsg fetchEvent = new FetchEvent(5);
                        fetchEvent.setObject(Integer.valueOf(deviceId));
                        EventBus.getDefault().post(fetchEvent);
                    } else
                        loadCountDown();
                }

                @Override
                public void onSuccess(Object o) {
                    // The timer entry and stored record are cleared before the 30004 message, so a
                    // redraw from the stored record no longer sees this count-down.
                    TimerManager.getInstance().removeTimer(deviceId);
                    AppHelper.clearCountDown(deviceId);
                    dismissProgress();
                    EventMessage message = CommonUtil.createColorHolder(30004);
                    message.object = deviceId;
                    onLayoutInit(message);
                    EventMsg fetchEvent = new FetchEvent(5);
                    fetchEvent.setObject(Integer.valueOf(deviceId));
                    EventBus.getDefault().post(fetchEvent);
                }
            });
        }
    }

    /**
     * Relies on the views bound in initData2; loads the device from the SDK cache by the intent's
     * id, then its manifest by product id, and fills both grids.
     */
    @Override
    protected void initViews() {
        registerEventBus();
        deviceId = getIntentCode();
        deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);

        manifest = AppHelper.getDeviceManifest2(deviceModel.getProductId());

        List<ItemBean> beans = new ArrayList<>();
        for (int i = 0; i < presetMinutes.length; i++) {
            ItemBean bean;
            // Each label is the number, a space, then the plural unit when above 1 or the
            // lower-cased singular unit otherwise, e.g. 1 gives "1 " plus the singular and 15
            // gives "15 " plus the plural.
            bean = new ItemBean(new StringBuilder().append(presetMinutes[i]).append(getString(R.string.blank_space)).
                    append(presetMinutes[i] > 1 ? getString(R.string.count_down_minute_multi) : getString(R.string.count_down_minute).toLowerCase()).toString());
            beans.add(bean);
        }

        // Appended sixth, so the custom cell sits at position 5, the index the grid listener
        // tests.
        ItemBean customTimer = new ItemBean(getString(R.string.common_timer_page_custom));
        beans.add(customTimer);

        timerAdapter = new TimerAdapter(beans);

        // Three columns put the six duration cells in two rows of three.
        rvTimer.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvTimer.setAdapter(timerAdapter);
        rvTimer.addItemDecoration(new GridInsetDecoration(3, DensityUtils.dpToPx(this, 16.0F), false));

        loadActions();
        // Action grid uses 3 columns for three actions or for five and more, and 2 for four
        // actions (two rows of two) or fewer than three.
        mRvAction.setLayoutManager(new GridLayoutManager(this, actionItems.size() != 4 && actionItems.size() >= 3 ? 3 : 2));
        new Handler();
        actionAdapter = new SYTimingActionAdapter(actionItems);
        mRvAction.setAdapter(actionAdapter);
        actionAdapter.setOnItemClickListener(new TimerItemClickListener(this));

    }

    /**
     * Duration cell clicks are refused while counting down; position 5 opens the custom picker,
     * other positions take their preset value, and the tapped cell is marked selected either way.
     */
    @Override
    protected void initListeners() {
        timerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (countingDown) {
                    CommonUtils.showToast(R.string.count_down_cancle_first);
                    return;
                }
                // The picker opens at the current duration split by 60, e.g. 90 opens at 1 and 30.
                int[] time = new int[]{selectedSeconds / 60, selectedSeconds % 60};
                if (position == 5) {
                    AlertTimePickDialog pick = new AlertTimePickDialog(mContext, time, getString(R.string.common_timer_page_custom_time), new AlertTimePickDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(String hour, String minute) {
                            LogUtils.debug(TAG, "getTime() called with: hour = [" + hour + "], minute = [" + minute + "]");
                            timerAdapter.notifyDataSetChanged();
                            // Integer.valueOf parses the picker's strings, so 2 and 15 give 135,
                            // which formatTime shows as 2 hours and 15 minutes.
                            selectedSeconds = Integer.valueOf(hour) * 60 + Integer.valueOf(minute);
                            String _time = formatTime(selectedSeconds);
                            mItemTimeContent.setText(_time);
                        }
                    });
                    pick.setSuspended(false);
                    pick.show();
                } else {
                    if (position < presetMinutes.length) {
                        selectedSeconds = presetMinutes[position];
                    }
                }
                // Position 5 is marked selected as soon as the picker opens, before any time is
                // confirmed.
                timerAdapter.setSelectedPosition(position);
                // Only presets copy their label here; the custom cell's text comes from formatTime
                // in the picker callback.
                if (position != 5)
                    mItemTimeContent.setText(timerAdapter.getData().get(timerAdapter.getSelectedPosition()).itemTitle);
            }
        });
    }

    /**
     * Draws the locally stored count-down at once, then asks the SDK for the current one;
     * CountDownCallback redraws on the UI thread when it answers.
     */
    @Override
    protected void initExtras() {
        showCountDown(AppHelper.loadCountDown(deviceId));
        SYSdk.getTimerManager().getCountDownByDeviceId(deviceId, new CountDownCallback(this));
    }

    /**
     * Splits a total by 60 into the hour and minute counts shown, e.g. 75 gives "1 " with the hour
     * unit then "15 " with the minute unit, while 45 gives only "45 " with the minute unit.
     */
    private String formatTime(int min) {
        int minsa = min / 60;
        int secs = min % 60;
        String time;
        if (minsa == 0) {
            time = new StringBuilder().append(secs).append(getString(R.string.blank_space)).append(AppHelper.getMinuteUnit(secs)).toString();
        } else {
            time = new StringBuilder().append(minsa).append(getString(R.string.blank_space)).append(AppHelper.getHourUnit(minsa)).append(getString(R.string.blank_space)).
                    append(secs).append(getString(R.string.blank_space)).append(AppHelper.getMinuteUnit(secs).toLowerCase()).toString();
        }
        return time;
    }

    // Lets the count-down result runnable reach the private showCountDown
    static void updateCountDown(TimerActivity activity, CountDownModel model) {
        activity.showCountDown(model);
    }

    /**
     * Re-queries the SDK after a failed start or stop so the screen matches the server's
     * count-down.
     */
    private void loadCountDown() {
        SYSdk.getTimerManager().getCountDownByDeviceId(deviceId, new CountDownCallback(this));
    }

    /**
     * Sets the layout and binds the views with ButterKnife; initViews reads rvTimer and the other
     * bound fields, which stay null until this has run.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_timer);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.common_timer_title));
        enableTitleBar();
    }

    /**
     * Picks the running or idle layout by comparing the model's target time in epoch milliseconds
     * with the current clock; a null model gives the idle layout.
     */
    private void showCountDown(CountDownModel model) {
        if (model != null) {
            long nowTime = new Date().getTime();
            long targetTime = model.getTargetTime();
            LogUtils.verboseIf(TAG, "initTimer() called with: (nowTime < targetTime) = [" + (targetTime - nowTime) + "]", false);

            // sec is the whole seconds left and min adds one to the whole minutes, e.g. 125 s and
            // 120 s both give min 3; second keeps the full second count, not a remainder.
            long sec = (targetTime - nowTime) / 1000;
            int min = (int) (sec / 60) + 1;
            int second = (int) sec;
            // Under one whole second left, e.g. 800 ms, counts as finished; otherwise min is at
            // least 1, so updateView takes its running branch.
            if (nowTime < targetTime && second != 0) {
                LogUtils.verboseIf(TAG, "initTimer() called with: min = [" + min + "] sec=[" + second + "]", false);
                Map<String, String> map = AppHelper.parseTargetMap(model.getTarget());
                countingDown = true;
                updateView(min, second, map);
                // The running model is saved locally and registered with TimerManager on every
                // redraw of a live count-down.
                AppHelper.saveCountDown(deviceId, model);
                TimerManager.getInstance().addTimer2(deviceId, model);
            } else {
                countingDown = false;
                updateView(0, 0, new HashMap<>());
            }
        } else {
            countingDown = false;
            updateView(0, 0, new HashMap<>());
        }
    }

    /**
     * Redraws from the stored count-down only when FetchEvent 80001 carries this screen's device
     * id; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FetchEvent event) {
        LogUtils.verboseIf(TAG, "onEventMainThread() CountDownEvent called with: event = [" + event + "]", false);
        if (event == null)
            return;
        switch (event.getWhat()) {
            case 80001:
                int clickedDeviceId = (int) event.getObject();
                if (clickedDeviceId == deviceId) {
                    showCountDown(AppHelper.loadCountDown(deviceId));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles app messages: 22009 for this device and 30004 for any object redraw from the stored
     * count-down, 102 closes the screen when this device is offline, and 10006 closes it when the
     * device is gone from the SDK cache.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        LogUtils.verbose(TAG, "onEventMainThread() called with: event = [" + event + "]");
        if (event == null) {
            return;
        }
        switch (event.what) {
            case 22009:
                int objectId = (int) event.object;
                if (objectId == deviceId)
                    showCountDown(AppHelper.loadCountDown(deviceId));
                break;

            case 30004:

                showCountDown(AppHelper.loadCountDown(deviceId));
                break;

            case 102:
                if (AppHelper.isDeviceOnline(deviceModel) == false)//设备离线hou,关闭页面
                finish();
                break;

            case 10006:
                if(SYSdk.getCacheInstance().getDeviceForId(deviceId)==null){
                    CommonUtils.showToast(R.string.global_tip_device_not_exist);
                    finish();
                }
                break;
        }
    }

    /**
     * A nonzero minute draws the running layout with the time left and the stored actions checked;
     * zero draws the idle layout with the first preset selected.
     */
    private void updateView(int minute, int second, Map<String, String> map) {
        // Rebuilds the action list first so the checked marks land on the list handed to the
        // adapter below.
        loadActions();
        if (minute != 0) {
            mBtTimer.setText(R.string.common_timer_page_cancel_timer);
            if (!map.isEmpty()) {
                // Single-switch form: value 1 checks the first bean of item 0 and value 0 that of
                // item 1, because offIndex ^ 1 maps 1 to 0 and 0 to 1.
                if (map.containsKey("onoff")) {
                    String value = map.get("onoff");
                    if (value != null && !TextUtils.isEmpty(value) && ("1".equals(value.trim()) || "0".equals(value.trim()))) {
                        int offIndex = "1".equals(value.trim()) ? 1 : 0;
                        BaseTimingActionBean[] model = (BaseTimingActionBean[]) actionItems.get(offIndex ^ 1).model;
                        model[0].setChecked(true);
                    } else {
                        LogUtils.log(TAG, "-------initClockData-------map.get(ONOFF) onoff指令数据，存在问题-----------value=" + value);
                    }
                } else if (map.containsKey("onoff_all")) {
                    String value = map.get("onoff_all");
                    for (ItemBean bean : actionItems) {
                        BaseTimingActionBean[] timingActionBeans = (BaseTimingActionBean[]) bean.model;
                        for (int i = 0; i < timingActionBeans.length; i++) {
                            if (timingActionBeans[i].getActionCmdValue().equals(value))
                                timingActionBeans[i].setChecked(true);
                        }
                    }
                } else if (map.containsKey("onoff_multi")) {
                    try {
                        Map<String, String> valueMap = new HashMap<>();
                        String value = map.get("onoff_multi");
                        if (value != null && value.length() == 16) {
                            char[] chars = value.toCharArray();
                            if (chars[0] == '1') {
                                valueMap.put("onoff1", String.valueOf(chars[8]));
                            }
                            if (chars[1] == '1') {
                                valueMap.put("onoff2", String.valueOf(chars[9]));
                            }
                            if (chars[2] == '1') {
                                valueMap.put("onoff3", String.valueOf(chars[10]));
                            }
                            if (chars[3] == '1') {
                                valueMap.put("onoff4", String.valueOf(chars[11]));
                            }
                            for (Map.Entry<String, String> entry : valueMap.entrySet()) {
                                String cmdKey = entry.getKey();
                                String cmdValue = entry.getValue();
                                for (ItemBean bean : actionItems) {
                                    BaseTimingActionBean[] timingActionBeans = (BaseTimingActionBean[]) bean.model;
                                    for (int i = 0; i < timingActionBeans.length; i++) {
                                        if (timingActionBeans[i].getActionCmd().equals(cmdKey) && timingActionBeans[i].getActionCmdValue().equals(cmdValue))
                                            timingActionBeans[i].setChecked(true);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // An exception while decoding is printed and the rest of the layout is
                        // still drawn.
                        e.printStackTrace();
                    }
                } else {
                    // Any other map checks each bean whose command and value both match one of its
                    // entries.
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        String cmdKey = entry.getKey();
                        String cmdValue = entry.getValue();
                        for (ItemBean bean : actionItems) {
                            BaseTimingActionBean[] timingActionBeans = (BaseTimingActionBean[]) bean.model;
                            for (int i = 0; i < timingActionBeans.length; i++) {
                                if (timingActionBeans[i].getActionCmd().equals(cmdKey) && timingActionBeans[i].getActionCmdValue().equals(cmdValue))
                                    timingActionBeans[i].setChecked(true);
                            }
                        }
                    }
                }
            }

            actionAdapter.setNewData(actionItems);

            mItemTimeTitle.setText(getString(R.string.count_down_time_left));
            String timeLeft;
            // Under 60 seconds left the text is in seconds; otherwise the minute count from
            // showCountDown is split into hours and minutes, e.g. 3600 s gives minute 61 and reads
            // 1 hour 1 minute.
            if (second < 60) {
                timeLeft = new StringBuilder().append(second).append(getString(R.string.blank_space)).append(AppHelper.getSecondUnit(second).toLowerCase()).toString();
            } else {
                int hour = minute / 60;
                int mins = minute % 60;

                if (hour == 0) {
                    timeLeft = new StringBuilder().append(mins).append(getString(R.string.blank_space)).append(AppHelper.getMinuteUnit(mins)).toString();
                } else {
                    // A zero minute part is dropped, e.g. minute 120 reads just 2 hours.
                    if (mins == 0) {
                        timeLeft = new StringBuilder().append(hour).append(getString(R.string.blank_space)).append(AppHelper.getHourUnit(hour)).toString();
                    } else {
                        timeLeft = new StringBuilder().append(hour).append(getString(R.string.blank_space)).append(AppHelper.getHourUnit(hour)).append(getString(R.string.blank_space)).
                                append(mins).append(getString(R.string.blank_space)).append(AppHelper.getMinuteUnit(mins).toLowerCase()).toString();
                    }
                }
            }
            Log.d(TAG, "updateView: timeLeft=" + timeLeft + "   " + "minute =" + minute + " second=" + second);
            mItemTimeContent.setText(timeLeft);
            mItemTimeContent.setTextColor(Color.RED);
            // The duration grid loses its selection while running, since the text now shows the
            // time left.
            timerAdapter.clearSelection();
        } else {
            // Idle: the first preset becomes the selected duration and its label is shown in grey.
            timerAdapter.setSelectedPosition(0);
            selectedSeconds = presetMinutes[0];
            mItemTimeContent.setText(timerAdapter.getData().get(timerAdapter.getSelectedPosition()).itemTitle);
            mItemTimeContent.setTextColor(0xff999999);

            mBtTimer.setText(R.string.common_timer_page_start_timer);
            actionAdapter.setNewData(actionItems);
            mItemTimeTitle.setText(getString(R.string.count_down_time_set));
        }
        // Both layouts leave the duration grid selectable; the grid listener itself refuses clicks
        // while countingDown is true.
        timerAdapter.setSelectable(true);
    }

    /**
     * Rebuilds actionItems from the manifest's timing action groups, falling back to
     * AppHelper.buildOnOffActions when there are none or the list is null, and sets the section
     * title and onOffMode to match.
     */
    private void loadActions() {
        actionItems.clear();
        List<BaseTimingActionBean[]> beans = manifest.getTimingActions();
        if (beans == null || beans.isEmpty()) {
            beans = AppHelper.buildOnOffActions();
            mTvAction.setText(R.string.timing_select_onoff);
            onOffMode = true;
        } else {
            mTvAction.setText(R.string.timing_select_key);
            onOffMode = false;
        }
        for (int j = 0; j < beans.size(); j++) {
            ItemBean model = new ItemBean();
            model.model = beans.get(j);
            actionItems.add(model);
        }
    }
}
