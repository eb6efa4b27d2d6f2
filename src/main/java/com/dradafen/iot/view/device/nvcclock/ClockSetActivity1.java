/*
 * Lets the user create or edit one timed schedule entry for a device: whether it switches on or
 * off, the time, the repeat type, and which manifest actions run with it. initViews loads the
 * device and its manifest, fills the action lists, restores an existing entry from the intent and
 * then builds the adapters over the prepared lists. Taps on the time and repeat rows go out as
 * event-bus messages that come back to onEventMainThread, which opens the time dialog or the
 * repeat screen; the chosen repeat type returns as event 40004. The save button checks the input,
 * builds a command map and a display string, and sends an add or update request through Retrofit,
 * whose callback closes the screen on success.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.lorretra.applib.utils.TimeUtil;
import com.lorretra.applib.utils.ToastUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.model.ClockModel;
import com.dradafen.iot.data.model.DeviceModel;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.pid.PidManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.manager.retrofit.RequestBodyManager;
import com.dradafen.iot.manager.retrofit.RequestCallback;
import com.dradafen.iot.manager.retrofit.RetrofitHelper;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.ui.dialog.RepeatDialog;
import com.dradafen.iot.ui.dialog.TimeDialog2;
import com.dradafen.iot.view.adpter.ItemNoSelectAdapter;
import com.dradafen.iot.view.adpter.TimingActionAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.decoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shared state: onoff picks which action list is shown, checked and sent. The selection position
 * lists are filled during restore and handed to the adapters. curRepeatType and the adapter's row
 * hints hold what gets saved.
 */
public class ClockSetActivity1 extends BaseActionActivity {
    private final static String TAG = "ClockSetActivity1";
    @BindView(R.id.ll_open_close)
    RadioGroup mLlOpenClose;
    @BindView(R.id.rb_open)
    RadioButton mRbOpen;
    @BindView(R.id.rb_close)
    RadioButton mRbClose;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    @BindView(R.id.tv_action)
    TextView mTvAction;
    @BindView(R.id.rv_action_open)
    RecyclerView mRvActionOpen;
    @BindView(R.id.rv_action_close)
    RecyclerView mRvActionClose;

    /**
     * Always two rows, in the order added in initClockData: time at index 0 and repeat at index 1.
     * getItemHint/setItemHint and the row click handler rely on these indices.
     */
    private List<ItemBean> itemList = new ArrayList<>();
    /**
     * Starts at 0 for a new entry, is replaced by the stored type when editing, and is updated by
     * refreshTimingRepeat.
     */
    private int curRepeatType = 0;
    private ItemNoSelectAdapter itemAdapter;

    private List<ItemBean> actionOpenItemList = new ArrayList<>();
    private List<ItemBean> actionCloseItemList = new ArrayList<>();


    private DeviceModel deviceModel;
    private int curDeviceId;
    private int curDtid;
    /**
     * True only when an existing entry came in through the intent; it decides between updateTiming
     * (with curDtid) and addTiming at save time.
     */
    private boolean isUpdate;

    /**
     * Starts as on for a new entry; an edited entry may overwrite it during restore. Afterwards it
     * changes only through setOnOffView.
     */
    private boolean onoff = true;

    private Handler mHandler;
    private TimingActionAdapter mOpenActionAdapter;
    private TimingActionAdapter mCloseActionAdapter;
    private AbstractDeviceManifest baseDeviceManifest;
    /**
     * True when the manifest lists at least one open action; when false the action section is
     * hidden and no selection is required for the on state.
     */
    private boolean onHaveAction;
    private boolean offHaveAction;
    private String curTimeStart;
    private String[] repeatNames;
    private String curRepeatHint;
    /**
     * Taken from the manifest's device config. Value 1 means command mode: the "onoff" key is
     * written into the command map and read back on restore, and labels say mode instead of
     * action.
     */
    private int actionType;
    /**
     * Indices into the manifest's open action list that start selected. They are filled before the
     * adapter that receives them is built.
     */
    private List<Integer> openSelectPosition = new ArrayList<>();
    private List<Integer> closeSelectPosition = new ArrayList<>();


    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_time_set_1);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.common_clock_page_title), getString(R.string.common_btn_save));
        enableTitleBar();
    }

    @Override
    protected void initViews() {
        // Registration is what lets onEventMainThread receive the 40000, 40002 and 40004 messages
        // this screen posts and listens for.
        registerEventBus();
        mHandler = new Handler();
        curDeviceId = getIntentCode();
        repeatNames = StringManager.getInstance().getRepeatStrings();
        deviceModel = DeviceDataManager.getInstance().getDeviceForId(curDeviceId);
        // The manifest is looked up by the device's product id. Everything below reads its open
        // and close actions and its timing action type.
        baseDeviceManifest = PidManager.getInstance().getDeviceManifest(deviceModel.getProductId());
        onHaveAction = baseDeviceManifest.getOpenActions() != null && !baseDeviceManifest.getOpenActions().isEmpty();
        offHaveAction = baseDeviceManifest.getCloseActions() != null && !baseDeviceManifest.getCloseActions().isEmpty();
        actionType = baseDeviceManifest.getDeviceConfig().getDeviceTimingActionType();
        LogUtil.d(TAG, "initVariables() called onHaveAction=" + onHaveAction + " offHaveAction=" + offHaveAction + " actionType=" + actionType);
        // Order matters: the item lists and selection lists are filled first, so restored
        // selections are already in place when the two action adapters are created from them.
        initActionData(baseDeviceManifest);
        initClockData();
        initTimeSelectView();
        initOpenActionRecycleView();
        initCloseActionRecycleView();
    }

    private void initTimeSelectView() {
        itemAdapter = new ItemNoSelectAdapter(itemList);
        rvSetting.setAdapter(itemAdapter);
        rvSetting.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // In command mode the section heading reads as a mode choice; otherwise it reads as an
        // action to execute.
        if (actionType == 1) {
            mTvAction.setText(R.string.cmd_mode);
        } else {
            mTvAction.setText(R.string.timing_exe_action);
        }
    }

    private void initCloseActionRecycleView() {
        // Two-column grid with 8.5dp spacing converted to pixels for this screen.
        mRvActionClose.setLayoutManager(new GridLayoutManager(this, 2));
        mRvActionClose.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dp2px(this, 8.5f)));
        mCloseActionAdapter = new TimingActionAdapter(mHandler,actionCloseItemList,closeSelectPosition,actionType);
        mRvActionClose.setAdapter(mCloseActionAdapter);
        mCloseActionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection is kept by the adapter; onViewClicked later reads it back through
                // getSelectedPositions.
                mCloseActionAdapter.toggleSelection(position);
            }
        });
    }

    private void initOpenActionRecycleView() {
        mRvActionOpen.setLayoutManager(new GridLayoutManager(this, 2));
        mRvActionOpen.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dp2px(this, 8.5f)));
        mOpenActionAdapter = new TimingActionAdapter(mHandler,actionOpenItemList,openSelectPosition,actionType);
        mRvActionOpen.setAdapter(mOpenActionAdapter);
        mOpenActionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mOpenActionAdapter.toggleSelection(position);
            }
        });
    }

    private void setOnOffView(boolean onoff) {
        // Returning early on an unchanged value skips a redundant visibility refresh when the
        // radio group reports the state that is already current.
        if (this.onoff == onoff) {
            return;
        }
        this.onoff = onoff;
        refreshOpenCloseReceiverView();
    }

    /**
     * One unselected ItemBean per manifest action, in manifest order, so an adapter position is
     * also the index into getOpenActions or getCloseActions at save time.
     */
    private void initActionData(AbstractDeviceManifest baseDeviceManifest) {
        if (baseDeviceManifest.getOpenActions() != null) {
            for (int i = 0; i < baseDeviceManifest.getOpenActions().size(); i++) {
                BaseTimingActionBean baseTimingActionBean = baseDeviceManifest.getOpenActions().get(i);
                actionOpenItemList.add(new ItemBean(baseTimingActionBean.getActionName(), false));
            }
        }
        // A manifest without close actions leaves actionCloseItemList empty, so the close grid has
        // nothing to show.
        if (baseDeviceManifest.getCloseActions() == null) return;
        for (int i = 0; i < baseDeviceManifest.getCloseActions().size(); i++) {
            BaseTimingActionBean baseTimingActionBean = baseDeviceManifest.getCloseActions().get(i);
            actionCloseItemList.add(new ItemBean(baseTimingActionBean.getActionName(), false));
        }
    }

    private void refreshOpenCloseReceiverView() {
        // At most one of the two action grids is visible, matching onoff. If the active direction
        // has no actions, the heading and both grids are hidden.
        if (onoff) {
            if (onHaveAction) {
                mTvAction.setVisibility(View.VISIBLE);
                mRvActionOpen.setVisibility(View.VISIBLE);
                mRvActionClose.setVisibility(View.GONE);
            } else {
                mTvAction.setVisibility(View.GONE);
                mRvActionOpen.setVisibility(View.GONE);
                mRvActionClose.setVisibility(View.GONE);
            }
        } else {
            if (offHaveAction) {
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

    private void initClockData() {
        // A ClockModel under this key means an existing entry is being edited; without it the
        // screen creates a new one.
        ClockModel clockModel = (ClockModel) getIntent().getSerializableExtra("data_clock_update");
        // Defaults for a new entry: execute once as the repeat hint, and the un-set placeholder as
        // the time until the else branch below fills in the current time.
        curRepeatHint = getString(R.string.common_clock_page_execute_once);
        curTimeStart = getString(R.string.common_clock_page_un_set);
        if (clockModel != null) {
            isUpdate = true;
            curRepeatType = clockModel.getRepeatType();
            // The stored repeat type is narrowed to a byte before RepeatManager turns it into the
            // display hint.
            curRepeatHint = RepeatManager.getInstance().getRepeatString((byte) curRepeatType);
            // An empty or missing stored time keeps the un-set placeholder, which later blocks
            // saving until a time is picked.
            if (clockModel.getTimeStart() != null && !clockModel.getTimeStart().isEmpty()) {
                curTimeStart = clockModel.getTimeStart();
            }
            curDtid = clockModel.getDtId();
            LogUtil.i(TAG, "StartTarget =" + clockModel.getStartTarget());

            Map<String, String> map = clockModel.getStartTargetMap();
            LogUtil.i(TAG, "StartTarget =" + map.get("onoff"));
            // Command mode expects an "onoff" entry of "1" or "0" to set the direction. Each map
            // entry, including "onoff" itself, then selects every action of that direction whose
            // command and command value both match the entry. Example: {onoff=1, mode=2} sets
            // onoff to true and selects any open action with command "mode" and value "2".
            if (actionType == 1) {//指令回显
                if (map.containsKey("onoff")) {
                    String value = map.get("onoff");
                    if (!TextUtils.isEmpty(value) && ("1".equals(value.trim()) || "0".equals(value.trim()))) {
                        onoff = "1".equals(value.trim()) ? true : false;
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            String key = entry.getKey();
                            String value2 = entry.getValue();
                            if (onoff) {
                                for (int j = 0; j < baseDeviceManifest.getOpenActions().size(); j++) {
                                    if (key.equals(baseDeviceManifest.getOpenActions().get(j).getActionCmd())
                                            && (baseDeviceManifest.getOpenActions().get(j)).getActionCmdValue().equals(value2)) {
                                        openSelectPosition.add(j);//已经选中
                                    }
                                }
                            } else {
                                for (int j = 0; j < baseDeviceManifest.getCloseActions().size(); j++) {
                                    if (key.equals(baseDeviceManifest.getCloseActions().get(j).getActionCmd())
                                            && baseDeviceManifest.getCloseActions().get(j).getActionCmdValue().equals(value2)) {
                                        closeSelectPosition.add(j);//已经选中
                                    }
                                }
                            }
                        }
                    } else {
                        // For a value other than "1" or "0", onoff and the selections keep their
                        // defaults and only a log line is written.
                        LogUtil.e(TAG, "-------initClockData-------map.get(ONOFF) onoff指令数据，存在问题-----------value=" + value);
                    }
                } else {
                    LogUtil.e(TAG, "-------initClockData------- clockModel.getStartTarget() 不包含onoff指令数据，存在问题-----------");
                }
            } else {//key回显
                // Key mode has no separate direction entry. onoff is recomputed from each entry's
                // value, so the last entry in the map's iteration order decides the final
                // direction. Open actions are matched on their command name against the key, and
                // close actions on their command value against the key.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    onoff = entry.getValue().trim().equalsIgnoreCase("1") ? true : false;
                    LogUtil.d(TAG, "initClockData() called onoff=" + onoff);
                    if (onoff) {
                        for (int j = 0; j < baseDeviceManifest.getOpenActions().size(); j++) {
                            if (baseDeviceManifest.getOpenActions().get(j).getActionCmd().equals(entry.getKey())) {
                                openSelectPosition.add(j);//已经选中
                            }
                        }
                    } else {
                        for (int j = 0; j < baseDeviceManifest.getCloseActions().size(); j++) {
                            if (baseDeviceManifest.getCloseActions().get(j).getActionCmdValue().equals(entry.getKey())) {
                                closeSelectPosition.add(j);//已经选中
                            }
                        }
                    }
                }
            }
            // Brings the radio group in line with the restored direction; onoff has already been
            // assigned directly above.
            mLlOpenClose.check(onoff ? R.id.rb_open : R.id.rb_close);

        } else {
            //默认时间
            int[] ints = TimeUtil.getNowHMtoInt();
            // New entries show the current hour and minute, each passed through TimeUtil.zero and
            // joined with a colon.
            curTimeStart = TimeUtil.zero(ints[0]) + ":" + TimeUtil.zero(ints[1]);
        }

        //如果没有默认执行，第一个默认选中
        if (onHaveAction && TextUtils.isEmpty(baseDeviceManifest.getOpenActions().get(0).getActionCmd()) && openSelectPosition.isEmpty()) {
            openSelectPosition.add(0);
        }
        if (offHaveAction && TextUtils.isEmpty(baseDeviceManifest.getCloseActions().get(0).getActionCmd()) && closeSelectPosition.isEmpty()) {
            closeSelectPosition.add(0);
        }

        // Row order here fixes the indices 0 (time) and 1 (repeat) used throughout the class.
        itemList.add(new ItemBean(getString(R.string.common_clock_page_time), curTimeStart));
        itemList.add(new ItemBean(getString(R.string.common_clock_page_repeat), curRepeatHint));

        refreshOpenCloseReceiverView();
    }

    @Override
    protected void initListeners() {

        // Taps are turned into event-bus messages instead of direct calls; onEventMainThread maps
        // 40000 to the repeat screen and 40002 to the time dialog.
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == 1) {
                    //重复类型
                    postEvent(EventMsgObjFactory.createEventMsgObj(40000));
                } else if (position == 0) {
                    //设置时间
                    postEvent(EventMsgObjFactory.createEventMsgObj(40002));
                }
            }
        });

        // Only the two known buttons change state; any other checked id is ignored.
        mLlOpenClose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_open:
                        setOnOffView(true);
                        break;
                    case R.id.rb_close:
                        setOnOffView(false);
                        break;
                }
            }
        });
    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        // Debounces the save button so a quick second tap does not send a duplicate request.
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu)) {
            return;
        }
        List<Integer> checkedPositionsOpen = mOpenActionAdapter.getSelectedPositions();
        List<Integer> checkedPositionsClose = mCloseActionAdapter.getSelectedPositions();
        // Only the grid for the current direction is checked, and only when that direction has
        // actions; the hidden grid's selection is ignored.
        if (onoff&&onHaveAction&&checkedPositionsOpen.isEmpty()) {
            ToastUtil.showToast(this,getActionNoCheckedHint());
            return;
        } else if (!onoff&&offHaveAction&&checkedPositionsClose.isEmpty()) {
            ToastUtil.showToast(this,getActionNoCheckedHint());
            return;
        }
        // Collects the chosen actions of whichever direction is active, open or close, using
        // adapter positions as indices into the manifest list.
        List<BaseTimingActionBean> checkedOpen = new ArrayList<>();
        if (!onoff) {
            for (int i = 0; i < checkedPositionsClose.size(); i++) {
                BaseTimingActionBean baseTimingActionBean = baseDeviceManifest.getCloseActions().get(checkedPositionsClose.get(i));
                // Actions with an empty command add nothing to the command map or to the display
                // string.
                if (TextUtils.isEmpty(baseTimingActionBean.getActionCmd())) {
                    continue;
                }
                checkedOpen.add(baseTimingActionBean);
            }
        } else {
            for (int i = 0; i < checkedPositionsOpen.size(); i++) {
                BaseTimingActionBean baseTimingActionBean = baseDeviceManifest.getOpenActions().get(checkedPositionsOpen.get(i));
                if (TextUtils.isEmpty(baseTimingActionBean.getActionCmd())) {
                    continue;
                }
                checkedOpen.add(baseTimingActionBean);
            }
        }
        LogUtil.i(TAG, checkedOpen);
        // The time is read back from row 0 rather than curTimeStart, because the time dialog
        // writes only to the adapter row.
        String time = itemAdapter.getItemHint(0);
        boolean isTime = true;
        // The placeholder string itself marks no time chosen, so the comparison follows the
        // current language resource.
        if (time.equals(getString(R.string.common_clock_page_un_set))) {
            isTime = false;
        }
        // Builds the entry's display name: the open or close word, a dash only when actions
        // follow, then action names separated by commas. Example: on with actions A and B gives
        // "<open>-A,B"; on with none gives just "<open>".
        StringBuffer stringBuilder = new StringBuffer();
        if (!isTime) {
            showToast(R.string.global_tip_set_no_time);
            return;
        }
        String openStr = getString(R.string.common_clock_page_open);
        String closeStr = getString(R.string.common_clock_page_close);
        // Insertion order is kept, so in command mode "onoff" comes first, followed by the chosen
        // actions. A later action with the same command replaces the earlier value.
        LinkedHashMap<String, String> cmdMap = new LinkedHashMap<>();
        if (!onoff) {
            //关
            if (actionType == 1) {
                cmdMap.put("onoff", "0");
            }
            stringBuilder.append(closeStr);
            if (!checkedOpen.isEmpty()) {
                stringBuilder.append("-");
            }
        } else {
            //开
            if (actionType == 1) {
                cmdMap.put("onoff", "1");
            }
            stringBuilder.append(openStr);
            if (!checkedOpen.isEmpty()) {
                stringBuilder.append("-");
            }
        }
        for (int i = 0; i < checkedOpen.size(); i++) {
            cmdMap.put(checkedOpen.get(i).getActionCmd(), checkedOpen.get(i).getActionCmdValue());
            stringBuilder.append(checkedOpen.get(i).getActionName());
            // When LanguageUtils.isLunarSetting is true and the screen is in command mode, each
            // action name that lacks the 模式 suffix gets it appended in the display string only;
            // the command map is unaffected.
            if (LanguageUtils.isLunarSetting(this)) {//跟随语言
                if (!checkedOpen.get(i).getActionName().contains("模式") && actionType == 1) {
                    stringBuilder.append("模式");
                }
            }
            if (i < checkedOpen.size() - 1) {
                stringBuilder.append(",");
            }
        }
        // For a once-only entry this carries a date as well; it can come back null if the time
        // text does not parse.
        String timesIntString = getTimesIntString(time, curRepeatType);
        // The user token comes from shared preferences and defaults to an empty string when
        // nothing is stored.
        String token = (String) SPUtil.get(App.getApp(), "data_user_token", "");
        if (isUpdate) {//更新
            // Both branches share requestCallbcak, which dismisses this progress dialog whatever
            // the outcome.
            showProgress(R.string.clock_page_update_timing_tip);
            RetrofitHelper.getInstance().getService()
                    .updateTiming(RequestBodyManager.updateTiming(token, curDeviceId, curDtid, curRepeatType, stringBuilder.toString(), timesIntString, cmdMap))
                    .enqueue(requestCallbcak);
        } else {//添加
            showProgress(R.string.clock_page_add_timing_tip);
            RetrofitHelper.getInstance().getService()
                    .addTiming(RequestBodyManager.addTiming(token, curDeviceId, curRepeatType, stringBuilder.toString(), timesIntString, cmdMap))
                    .enqueue(requestCallbcak);
        }
    }

    private int getActionNoCheckedHint() {
        // The empty-selection toast matches the heading wording chosen in initTimeSelectView.
        if (actionType == 1) {
            return R.string.timing_select_mode;
        }
        return R.string.timing_select_action;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)     //在ui线程执行
    public void onEventMainThread(EventMsgObject eventMsg) {
        switch (eventMsg.what) {
            // 40002 and 40000 are posted by this screen's own row click handler.
            case 40002:
                //设置时间
                timeStartClick();
                break;
            case 40000:
                //重复选择
                timeRepeatClick();
                break;
            // 40004 carries the chosen repeat type as an Integer.
            case 40004:
                //重复选择返回结果
                try {
                    // A missing or non-Integer payload throws during the cast or unboxing; it is
                    // caught here and the repeat type stays unchanged.
                    int repeatType = (Integer) eventMsg.object;
                    refreshTimingRepeat(repeatType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void refreshTimingRepeat(int repeat) {
        this.curRepeatType = repeat;
        // Updates the field that is sent on save and the row 1 hint that the user sees.
        String hint = RepeatManager.getInstance().getRepeatString((byte) repeat);
        itemAdapter.setItemHint(1, hint);
    }

    /**
     * 时间选择，弹出对话框
     */
    public void timeStartClick() {
        // The dialog opens at the current time unless row 0 already holds a chosen time, which is
        // then parsed back into hour and minute.
        int[] curTime = TimeUtil.getNowHMtoInt();
        String timeStrings = itemAdapter.getItemHint(0);
        if (!timeStrings.equals(getString(R.string.common_clock_page_un_set))) {
            curTime = TimeUtil.getTimeInts(timeStrings);
        }
        new TimeDialog2(mContext, curTime, getString(R.string.common_clock_page_time), new TimeDialog2.TimeDialogListener() {
            @Override
            public void getTime(String hour, String min) {
                // The result is written only into the row hint; onViewClicked reads it from there.
                String time = hour + ":" + min;
                itemAdapter.setItemHint(0, time);
            }
        }).show();
    }

    /**
     * 重复选择，打开重复选择界面
     */
    public void timeRepeatClick() {
        //显示界面
        Intent intent = new Intent(this, RepeatSelectActivity.class);
        // The current repeat type is passed so the selection screen can start from it; this screen
        // takes the new choice when event 40004 arrives.
        intent.putExtra("repeat", curRepeatType);
        startActivity(intent);
    }

    /**
     * 获取时间串。一次性的带上日期，非一次性的只有时分
     *
     * @param timeStr 时间输入
     * @param repeat  重复类型
     * @return 返回新的 时间串
     */
    private String getTimesIntString(String timeStr, int repeat) {
        // Returns null for a null or un-set time, and also when parsing throws, since the
        // exception is only logged.
        String timeString = null;
        try {
            if (timeStr == null || timeStr.equals(getString(R.string.common_clock_page_un_set))) {
                return null;
            }
            //18：20 这一类的时分格式
            String[] temperStart = timeStr.split(":");
            int[] ints;
            // A once-only entry gets the year, month and day in front of hour and minute;
            // repeating entries carry hour and minute only. Example: "18:20" repeating gives {18,
            // 20}; once gives {year, month, day, 18, 20}.
            if (repeat == RepeatDialog.REPEAT_ONCE) {
                //一次性的加上日期
                Calendar calendar = Calendar.getInstance();
                // When TimeUtil.isTimeLess is true for the chosen time, the date moves forward one
                // day, so the once-only entry falls on the next day.
                if (TimeUtil.isTimeLess(timeStr)) { //如果是次日，则时间加一，是设置次日时间
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                // Calendar months count from zero, so one is added to get the calendar month
                // number.
                ints = new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH), Integer.parseInt(temperStart[0]), Integer.parseInt(temperStart[1])};
            } else {
                ints = new int[]{Integer.parseInt(temperStart[0]), Integer.parseInt(temperStart[1])};
            }
            timeString = TimeUtil.getTimeStrings(ints);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeString;
    }

    /**
     * Runs for both add and update. On success it posts event 10003 and closes the screen; on
     * failure the screen stays open with the message shown, so the user can retry.
     */
    RequestCallback requestCallbcak = new RequestCallback() {
        @Override
        public void callback(Throwable e, String info, String msg) {
            dismissProgress();
            if (e == null) {
                postEvent(EventMsgObjFactory.createEventMsgObj(10003));
                finish();
            } else {
                showToast(msg);
            }
        }
    };
}
