/*
 * Screen for creating or editing a timer on one device or group: the user picks a time, a repeat
 * mask, and the open or close side with its actions, and saving sends these to the SDK timing
 * manager. initData2 sets the layout and binds the views. initViews reads the intent, loads the
 * product manifest, restores any passed TimingBean, and builds the settings list and both action
 * grids. initListeners wires the row clicks and the radio group. Fields such as isOpenState,
 * repeatType, the index lists and the row hints carry state to onViewClicked, which validates,
 * builds the command map and name, and adds or updates the timer.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.DensityUtils;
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
import com.dradafen.iot.view.adpter.TimingActionAdapter;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.decoration.SpaceItemDecoration;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.timing.ITiming;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClockSetActivity extends BaseControlActivity {

    /**
     * Created in initViews and handed to both TimingActionAdapter instances.
     */
    private Handler handler;
    /**
     * 设置定时指定目标ID
     */
    private int         targetId;
    /**
     * 2 means a single device, which uses the device timing manager and device cache. Any other
     * value means a group, which uses the group timing manager and group cache; this choice also
     * drives the 10006 existence check.
     */
    int controlType = 2;
    private String productId;

    /**
     * 是否修改定时
     */
    private boolean isUpdateMode;

    /**
     * 修改定时ID
     */
    private int             timingId;
    /**
     * 设置相关适配器
     */
    private ItemNoSelectAdapter settingAdapter;
    /**
     * Row 0 holds the time, whose hint is "HH:mm" or the unset text, and row 1 holds the repeat
     * text. The click handler and onViewClicked address the rows by these positions.
     */
    private List<ItemBean> settingItems    = new ArrayList<>();

    private ITiming timingManager;
    /**
     * Repeat bit mask. It is sent as a bit string and shown through DeviceStateFormatter;
     * BitMasks.MASK_NONE means the timer runs once on a concrete date.
     */
    private int repeatType = 0;

    RecyclerView rvSetting;

    private String  repeatText;
    private String  timeText;



    /**
     * 是否有开启动作
     */
    private boolean hasOpenAction;
    /**
     * 是否有关闭动作
     */
    private boolean hasCloseAction;

    //定时器规则的实现类
    private BaseDeviceManifest manifest;

    RadioButton mRbOpen;
    RadioButton mRbClose;
    RadioGroup  mLlOpenClose;
    TextView    mTvAction;
    RecyclerView mRvActionOpen;
    RecyclerView mRvActionClose;

    /**
     * Built in initViews; onViewClicked reads their selected positions, which index into the
     * manifest's open or close action lists.
     */
    TimingActionAdapter openActionAdapter;
    TimingActionAdapter closeActionAdapter;

    /**
     * Display items built one-to-one, in order, from manifest.getOpenActions() and
     * getCloseActions(), so a grid position is also a manifest index.
     */
    private List<ItemBean> openActionItems = new ArrayList<>();
    private List<ItemBean> closeActionItems = new ArrayList<>();

    /**
     * 是否开状态下的选择
     */
    private boolean isOpenState = true;

    //控制动作类型：1为模式，其他为动作
    private int               actionType = 1;
    /**
     * Manifest indexes to preselect, filled while restoring an edited timer or by the first-action
     * default, and passed to the adapters in initViews.
     */
    private List<Integer>     selectedOpenIndexes = new ArrayList<>();
    private List<Integer>     selectedCloseIndexes = new ArrayList<>();

    /**
     * 根据开关状态显示动作框
     */
    private void showLoadingDialog() {
        // Only the grid for the current side is shown, and the title goes away when that side has
        // no actions. Example: close selected and hasCloseAction false hides the title and both
        // grids.
        if (isOpenState) {
            if (hasOpenAction) {
                mTvAction.setVisibility(View.VISIBLE);
                mRvActionOpen.setVisibility(View.VISIBLE);
                mRvActionClose.setVisibility(View.GONE);
            } else {
                mTvAction.setVisibility(View.GONE);
                mRvActionOpen.setVisibility(View.GONE);
                mRvActionClose.setVisibility(View.GONE);
            }
        } else {
            if (hasCloseAction) {
                mTvAction.setVisibility(View.VISIBLE);
                mRvActionOpen.setVisibility(View.GONE);
                mRvActionClose.setVisibility(View.VISIBLE);
            } else {
                mTvAction.setVisibility(View.GONE);
                mRvActionOpen.setVisibility(View.GONE);
                mRvActionClose.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 打开重复选择页面
     */
    public void cancelLoadingDialog() {
        // Passes the current mask as "repeat" so the next screen can start from it; a TimingEvent
        // with what 10 sets the new value (see onEventMainThread).
        Intent intent = new Intent(this,RepeatSelectActivity.class);
        intent.putExtra("repeat",repeatType);
        startActivity(intent);
    }

    /**
     * 弹出时间选择对话框
     */
    public void checkOnlineState() {
        // Defaults to the current time unless row 0 already holds a time other than the unset
        // text; that value is parsed so the picker reopens on it.
        int[] hourMin = TimeUtils.getNowHourMinute();
        String timeValue = settingAdapter.getItemHint(0);
        if (!timeValue.equals(getString(R.string.common_clock_page_un_set))) {
            hourMin = TimeUtils.parseTime(timeValue);
        }
        AlertTimePickDialog.OnTimeSetListener timeSetListener = new AlertTimePickDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(String hourArr, String minuteArr) {
                // Writes the picked time back to row 0 as hour:minute, which onViewClicked later
                // splits on ":".
                String timeValue = app.helper.AppHelper.concat(hourArr, ":", minuteArr);
                ClockSetActivity.this.settingAdapter.setItemHint(0,timeValue);
            }
        };
        AlertTimePickDialog dialog = new AlertTimePickDialog(context,hourMin, getString(R.string.common_clock_page_time), timeSetListener);
        dialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already false while the base class's onCreate
        // runs.
        needToRefreshCountDown =false;
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TimingEvent event){
        // What 10 carries the new repeat mask as an int in its object. A null or non-Integer
        // object throws, and the exception is caught and logged, leaving row 1 unchanged. Example:
        // 0 is cast to byte 0 and its state name becomes the row 1 hint.
        switch (event.getWhat()){
            case 10:
                try {
                    repeatType = (int) event.getObject();
                    DeviceStateFormatter formatter = DeviceStateFormatter.getInstance();
                    String stateName = formatter.getStateName((byte) repeatType);
                    settingAdapter.setItemHint(1,stateName);
                }catch (Exception  e){
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void refreshDeviceState() {

    }

    public void onViewClicked() {
        // Rapid repeated taps on the save menu are ignored, and nothing is sent without a network.
        if (ButtonFastUtil.isFastDoubleClick2(R.id.tb_menu)) return;
        if (!checkNetwork(this)) return;

        // Both adapters are read, but only the list for the current side is validated and used
        // below.
        List<Integer> openActionSelect  = openActionAdapter.getSelectedPositions();
        List<Integer> closeActionSelect = closeActionAdapter.getSelectedPositions();

        //开动作，动作列表不能为空
        if (isOpenState && hasOpenAction && openActionSelect.isEmpty()) {
            CommonUtils.showToast(actionType == 1 ? R.string.timing_select_mode: R.string.timing_select_action);
            return;
        }

        //关动作，动作列表不能为空
        if (!isOpenState && hasCloseAction && closeActionSelect.isEmpty()) {
            CommonUtils.showToast(actionType == 1 ? R.string.timing_select_mode: R.string.timing_select_action);
            return;
        }


        //获取选择的动作
        List<BaseTimingActionBean> actionSelected = new ArrayList<>();
        if (!isOpenState) {
            for (int i = 0; i < closeActionSelect.size(); i++) {
                BaseTimingActionBean model = manifest.getCloseActions().get(closeActionSelect.get(i));
                if(!TextUtils.isEmpty(model.getActionCmd())){
                    actionSelected.add(model);
                }
            }
        } else {
            for (int i = 0; i < openActionSelect.size(); i++) {
                BaseTimingActionBean model = manifest.getOpenActions().get(openActionSelect.get(i));
                if(!TextUtils.isEmpty(model.getActionCmd())){
                    actionSelected.add(model);
                }
            }
        }
        LogUtils.dumpList("ClockSetActivity1",actionSelected);

        //保存定时器
        String timeValue = settingAdapter.getItemHint(0);
        // Checked after action validation, so a missing action is reported before a missing time.
        boolean isHaveTime = !timeValue.equals(getString(R.string.common_clock_page_un_set));
        StringBuffer nickNameBuilder = new StringBuffer();
        //未设置时间时提示
        if (!isHaveTime) {
            CommonUtils.showToast(R.string.global_tip_set_no_time);
            return;
        }

        String strOpen = getString(R.string.common_clock_page_open);
        String strClose = getString(R.string.common_clock_page_close);

        //构造指令
        LinkedHashMap<String, String> spBeens = new LinkedHashMap<>();
        if (!isOpenState) {
            if(actionType == 1){
                spBeens.put("onoff","0");
            }
            nickNameBuilder.append(strClose);
            if(!actionSelected.isEmpty()){
                nickNameBuilder.append( "-");
            }
        } else {
            if(actionType == 1){
                spBeens.put("onoff","1");
            }
            nickNameBuilder.append(strOpen);
            if(!actionSelected.isEmpty()){
                nickNameBuilder.append( "-");
            }
        }

        // The name is built as side text, "-", then the action names separated by commas. Under a
        // Chinese locale in mode type, 模式 is appended to names lacking it. Example: close with
        // actions A and B gives "<close text>-A模式,B模式".
        for (int i = 0; i < actionSelected.size(); i++) {
            spBeens.put(actionSelected.get(i).getActionCmd(), actionSelected.get(i).getActionCmdValue());
            nickNameBuilder.append(actionSelected.get(i).getActionName());
            if(LanguageUtils.isChineseLocale(this)) {
                if(!actionSelected.get(i).getActionName().contains("模式") && actionType  == 1){
                    nickNameBuilder.append("模式");
                }
            }
            if(i < actionSelected.size() -1){
                nickNameBuilder.append(",");
            }
        }

        String startTime = null;
        int repeat = repeatType;
        try {
            if (!timeValue.equals(getString(R.string.common_clock_page_un_set))) {
                String[] timeSet = timeValue.split(":");
                int[] timeValues;
                // A one-shot timer needs a full date. If the time has already passed today it
                // moves to tomorrow. Example: "07:30" at 09:00 gives {year, month+1, tomorrow's
                // day, 7, 30}; month gets +1 because Calendar months start at 0. Repeating timers
                // send only hour and minute.
                if (repeat == BitMasks.MASK_NONE) {
                    // 当前时间
                    Calendar calendar = Calendar.getInstance();
                    // 判断时间是否在此刻之前,如果原始时间按之前算,明天定时
                    if (TimeUtils.isBeforeNow(timeValue)) {
                        calendar.add(Calendar.DATE, 1);
                    }
                    timeValues = new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                            calendar.get(Calendar.DAY_OF_MONTH), Integer.parseInt(timeSet[0]), Integer.parseInt(
                            timeSet[1])};
                } else {
                    timeValues = new int[]{Integer.parseInt(timeSet[0]), Integer.parseInt(timeSet[1])};
                }
                startTime = TimeUtils.joinTime(timeValues);
            }
        } catch (Exception e) {
            // On a parse failure startTime stays null, and that null is still passed to the timing
            // call below.
            e.printStackTrace();
        }


        if (isUpdateMode) {
            showProgress(R.string.clock_page_update_timing_tip);
            // The repeat mask is converted by LanguageUtils.byteToBitString and its first
            // character is dropped before sending. On success the screen closes and TimingEvent(1)
            // is posted; on error the progress dialog is dismissed and the screen stays open.
            timingManager.updateTiming(targetId, timingId, nickNameBuilder.toString(), LanguageUtils.byteToBitString((byte) repeatType).substring(1), startTime, spBeens, new ResultCallBack() {
                @Override
                public void onError(String code, String error) {
                    dismissProgress();
                    AppHelper.processNetworkError2(code, error);
                }

                @Override
                public void onSuccess(Object obj) {
                    dismissProgress();
                    finish();//结束界面
                    EventBus.getDefault().post(new TimingEvent(1));
                }
            });
        } else {
            showProgress(R.string.clock_page_add_timing_tip);
            timingManager.addTiming(targetId, nickNameBuilder.toString(), LanguageUtils.byteToBitString((byte) repeatType).substring(1), startTime, spBeens, new ResultCallBack() {
                @Override
                public void onError(String code, String error) {
                    dismissProgress();
                    AppHelper.processNetworkError2(code, error);
                }

                @Override
                public void onSuccess(Object obj) {
                    dismissProgress();
                    EventBus.getDefault().post(new TimingEvent(1));
                    finish();//结束界面
                }
            });

        }
    }

    @Override
    protected void initListeners() {
        // Needs settingAdapter, which is created in initViews. Row 1 opens repeat selection and
        // row 0 opens the time picker.
        settingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick( BaseQuickAdapter adapter,View view, int position) {
                if (position == 1) {
                    cancelLoadingDialog();
                } else if (position == 0) {
                    checkOnlineState();
                }
            }
        });

        mLlOpenClose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The radio group is the only place the user changes isOpenState. The guard skips
                // redundant visibility updates when the checked side is unchanged.
                switch (checkedId) {
                    case R.id.rb_close:
                        if (isOpenState != false) {
                            isOpenState = false;
                            showLoadingDialog();
                        }
                        break;
                    case R.id.rb_open:
                        if (isOpenState != true) {
                            isOpenState = true;
                            showLoadingDialog();
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void initViews() {
        handler   = new Handler();

        //获取传递参数
        targetId = getIntentCode();
        controlType = getIntent().getIntExtra("CONTROL_TYPE",2);
        if(controlType == 2){
            timingManager = SYSdk.getTimingManagerInstance();
            // Both lookups assume targetId is present in the cache; the product id selects the
            // manifest below.
            productId = SYSdk.getCacheInstance().getDeviceForId(targetId).getProductId(); //获取productid;
        }else {
            timingManager = SYSdk.getTimingGroupInstance();
            productId = SYSdk.getCacheInstance().getGroupForId(targetId).getGroupPid(); //获取productid;
        }

        //重复内容数组
        DeviceStringRes.getInstance().getTimerRepeatNames();
        manifest = AppHelper.getDeviceManifest2( productId);
        // Without a manifest both action flags stay false and actionType keeps its default of 1
        // (mode), so the screen offers only open or close.
        if (manifest != null) {
            hasOpenAction = manifest.getOpenActions() != null && !manifest.getOpenActions().isEmpty();
            hasCloseAction = manifest.getCloseActions() !=null && !manifest.getCloseActions().isEmpty();
            actionType = manifest.getDeviceConfig().getDeviceTimingActionType();
            LogUtils.debug("ClockSetActivity1", app.helper.AppHelper.newBuilder("initVariables() called onHaveAction=").append(hasOpenAction).append(" offHaveAction=").append(hasCloseAction).append(" actionType=").append(actionType).toString());
            BaseDeviceManifest manifest1 = manifest;

            if(manifest1.getOpenActions()!=null ){
                for (int i = 0; i < manifest1.getOpenActions().size(); i++) {
                    BaseTimingActionBean model = manifest1.getOpenActions().get(i);
                    openActionItems.add(new ItemBean(model.getActionName(),false));
                }
            }
            if(manifest1.getCloseActions() !=null ){
                for (int i = 0; i < manifest1.getCloseActions().size(); i++) {
                    BaseTimingActionBean model = manifest1.getCloseActions().get(i);
                    closeActionItems.add(new ItemBean(model.getActionName(),false));
                }
            }
        }

        TimingBean clockModel = (TimingBean) getIntent().getSerializableExtra("data_clock_update");
        repeatText = getString(R.string.common_clock_page_execute_once);
        timeText = getString(R.string.common_clock_page_un_set);
        // 修改配置
        if (clockModel != null) {
            // Edit mode: the repeat, time and timer id come from the passed timer, and its stored
            // command map is matched against the manifest to preselect actions.
            isUpdateMode = true;
            repeatType = clockModel.getRepeatType();
            repeatText = DeviceStateFormatter.getInstance().getStateName((byte) repeatType);
            if(clockModel.getTimeStart() != null && !clockModel.getTimeStart().isEmpty()){
                timeText = clockModel.getTimeStart();
            }
            timingId = clockModel.getDtId();

            LogUtils.info("ClockSetActivity1","StartTarget ="+ clockModel.getStartTarget());

            //以本地定时器中定义的动作为基础，复现定时器中的动作信息
            Map<String, String> actionMap = clockModel.getStartTargetMap();
            LogUtils.info("ClockSetActivity1","StartTarget ="+ actionMap.get("onoff"));

            // Mode type requires an "onoff" value of exactly "1" or "0" after trimming; otherwise
            // only an error is logged and the default open state stays. Every entry, including
            // onoff itself, is matched against the chosen side's actions by both command and
            // value.
            if(actionType == 1){
                //模式
                //开关的指令，必须包含onoff指令
                if(actionMap.containsKey("onoff")){
                    String onoffTmp = actionMap.get("onoff");
                    if(!TextUtils.isEmpty(onoffTmp ) && ("1".equals(onoffTmp.trim()) || "0".equals(onoffTmp.trim()))){

                        isOpenState = "1".equals(onoffTmp.trim()) ;
                        for(Map.Entry<String, String> entry : actionMap.entrySet()){
                            if(manifest == null) break;
                            String key = entry.getKey();
                            String value = entry.getValue();
                            if(isOpenState){
                                for (int i = 0; i < manifest.getOpenActions().size(); i++) {
                                    //关键字相同、value相同
                                    if(key.equals(manifest.getOpenActions().get(i).getActionCmd()) &&
                                            manifest.getOpenActions().get(i).getActionCmdValue().equals(value)){
                                        selectedOpenIndexes.add(i);
                                    }
                                }
                            }else {
                                for (int i = 0; i < manifest.getCloseActions().size(); i++) {
                                    //关键字相同、value相同
                                    if(key.equals(manifest.getCloseActions().get(i).getActionCmd()) &&
                                            manifest.getCloseActions().get(i).getActionCmdValue().equals(value)){
                                        selectedCloseIndexes.add(i);
                                    }
                                }
                            }
                        }
                    }else {
                        LogUtils.error("ClockSetActivity1","-------initClockData-------map.get(ONOFF) " + "onoff指令数据，存在问题"+"-----------value="+onoffTmp);
                    }
                }else {
                    LogUtils.error("ClockSetActivity1","-------initClockData------- clockModel.getStartTarget() " + "不包含onoff指令数据，存在问题"+"-----------");
                }
            }else {
                //动作
                for(Map.Entry<String, String> entry : actionMap.entrySet()){
                    isOpenState = entry.getValue().trim().equalsIgnoreCase("1");
                    LogUtils.debug("ClockSetActivity1", app.helper.AppHelper.newBuilder("initClockData() called onoff=").append(isOpenState).toString());
                    if(isOpenState){
                        for (int i = 0; i < manifest.getOpenActions().size(); i++) {
                            if(manifest.getOpenActions().get(i).getActionCmd().equals(entry.getKey())){
                                selectedOpenIndexes.add(i);
                            }
                        }
                    }else {
                        for (int i = 0; i < manifest.getCloseActions().size(); i++) {
                            if(manifest.getCloseActions().get(i).getActionCmd().equals(entry.getKey())){
                                selectedCloseIndexes.add(i);
                            }
                        }
                    }
                }
            }
            // Reflects the restored side in the radio group.
            mLlOpenClose.check(isOpenState? R.id.rb_open : R.id.rb_close);
        } else {
            // A new timer starts at the current time, zero-padded as "HH:mm", so the time row is
            // never unset on this path.
            int[] timeNow = TimeUtils.getNowHourMinute();
            timeText = TimeUtils.padZero(timeNow[0]) +":" + TimeUtils.padZero(timeNow[1]);
        }

        // 第一个动作没有指令且尚未选择时，默认选中第一个
        if (hasOpenAction) {
            // Index 0 is preselected only when its command is empty and nothing was restored, so
            // each grid starts with a choice that adds no command.
            if (TextUtils.isEmpty(manifest.getOpenActions().get(0).getActionCmd()) && selectedOpenIndexes.isEmpty()) {
                selectedOpenIndexes.add(0);
            }
        }
        if (hasCloseAction) {
            if (TextUtils.isEmpty(manifest.getCloseActions().get(0).getActionCmd()) && selectedCloseIndexes.isEmpty()) {
                selectedCloseIndexes.add(0);
            }
        }



        settingItems.add(new ItemBean(getString(R.string.common_clock_page_time) , timeText));
        settingItems.add(new ItemBean(getString(R.string.common_clock_page_repeat), repeatText));
        // Touches only views, so it can run before the settings and action adapters are built.
        showLoadingDialog();
        settingAdapter = new ItemNoSelectAdapter(settingItems);
        rvSetting.setAdapter(settingAdapter);
        app.helper.AppHelper.setLinearLayout(RecyclerView.VERTICAL,false,rvSetting);
        if (actionType == 1) {
            mTvAction.setText(R.string.cmd_mode);
        }else{
            mTvAction.setText(R.string.timing_exe_action);
        }
        mRvActionOpen.setLayoutManager(new GridLayoutManager(this,  2));
        mRvActionOpen.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(this, 8.5f)));
        // Each grid gets its own item list and preselected indexes and shares the activity
        // handler. The open and close grids use different click listener classes.
        openActionAdapter = new TimingActionAdapter(handler, openActionItems, selectedOpenIndexes, actionType );
        mRvActionOpen.setAdapter(openActionAdapter);
        openActionAdapter.setOnItemClickListener(new ClockSetOtherItemClickListener(this));


        mRvActionClose.setLayoutManager(new GridLayoutManager(this, 2));
        mRvActionClose.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(this, 8.5f)));
        closeActionAdapter = new TimingActionAdapter(handler, closeActionItems, selectedCloseIndexes, actionType );
        mRvActionClose.setAdapter(closeActionAdapter);
        closeActionAdapter.setOnItemClickListener(new ClockSetItemClickListener(this));

    }

    @Override
    protected void initData2(Bundle savedState) {
        // The views bound here are used by initViews and initListeners, so they must be bound
        // before those methods touch them.
        setContentView(R.layout.activity_time_set_1);
        ButterKnife.bind(this);

        setTitleWithMenu(getString(R.string.common_clock_page_title),getString(R.string.common_btn_save));
        enableTitleBar();
        // Registration enables both @Subscribe handlers: repeat updates and device removal.
        registerEventBus();
    }

    @Override
    protected void onDeviceOnline() {

    }
    @Override
    protected void onDeviceOffline() {

    }
    @Override
    protected void refreshGroupState() {

    }

    /**
     * Overrides the base handler; only 10006 is acted on here and a null message is ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        LogUtils.verbose("ClockSetActivity1","onEventMainThread() called with: event = [" + eventMessage + "]");
        if(eventMessage == null){
            return;
        }
        int eventId = eventMessage.what;
        switch (eventId){
            case 10006:
                // Event 10006 closes the screen once targetId is no longer found in the device
                // or group cache.
                if(controlType == 2 ? SYSdk.getCacheInstance().getDeviceForId(targetId) == null
                        : SYSdk.getCacheInstance().getGroupForId(targetId) == null) {
                    CommonUtils.showToast(R.string.global_tip_device_not_exist);
                    finish();
                }
                break;
        }
    }
}
