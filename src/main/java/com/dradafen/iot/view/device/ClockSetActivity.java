/*
 * Edits one device timer: a new one, or an existing one when a ClockModel arrives under
 * data_clock_update. A two-row list shows the repeat rule and the execution time. Tapping a row
 * posts event 40000 or 40002, and the main-thread handler opens the matching dialog, whose
 * callback writes the choice into curRepeatType or the row's hint. The radio group sets onoff. The
 * title menu button reads the time back from row 1, builds the request and sends either add or
 * update. On success the shared callback posts 10003 so ClockActivity fetches its list again, then
 * closes this page.
 */
package com.dradafen.iot.view.device;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.lorretra.applib.utils.TimeUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.LinearItemDecoration;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.model.ClockModel;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.manager.retrofit.RequestBodyManager;
import com.dradafen.iot.manager.retrofit.RequestCallback;
import com.dradafen.iot.manager.retrofit.RetrofitHelper;
import com.dradafen.iot.ui.dialog.AlertTimePickDialog;
import com.dradafen.iot.ui.dialog.ListDialog;
import com.dradafen.iot.ui.dialog.RepeatDialog;
import com.dradafen.iot.ui.dialog.WeekDialog;
import com.dradafen.iot.view.adpter.ClockItemAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description :定时设置页面
 */
public class ClockSetActivity extends BaseActionActivity {

    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    @BindView(R.id.rb_open)
    RadioButton mRbOpen;
    @BindView(R.id.rb_close)
    RadioButton mRbClose;
    @BindView(R.id.ll_open_close)
    RadioGroup mLlOpenClose;
    private ClockItemAdapter itemAdapter;

    /**
     * Row 0 holds the repeat hint and row 1 the execution time. Other methods read and write hints
     * by these indexes.
     */
    private List<ItemBean> itemList = new ArrayList<>();
    /**
     * Display names for the repeat choices, indexed through RepeatManager.getRepeatIndex in
     * timeRepeatClick.
     */
    private String[] repeatNames;

    private int curDeviceId;
    /**
     * Server id of the timer being edited. It stays 0 in add mode and is sent only by
     * updateTiming.
     */
    private int curDtid;
    //定时重复周期
    private int curRepeatType = 0;
    /**
     * Starts as the un-set label and seeds row 1. onViewClicked compares row 1's hint with that
     * same label to tell whether a time was chosen.
     */
    private String curTimeStart;
    private String curRepeatHint;
    /**
     * Defaults to on and decides the onoff entry of the request map.
     */
    private boolean onoff = true;


    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Binding here fills the list and radio views that initViews and initListeners use.
        setContentView(R.layout.activity_time_set);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.common_clock_page_title), getString(R.string.common_btn_sure));
        enableTitleBar();

    }

    @Override
    protected void initViews() {
        registerEventBus();
        curDeviceId = getIntentCode();
        repeatNames = StringManager.getInstance().getRepeatStrings();

        // Fills itemList, so it must run before the adapter is built from that list.
        initClockData();

        itemAdapter = new ClockItemAdapter(itemList);

        rvSetting.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvSetting.addItemDecoration(new LinearItemDecoration(28));
        rvSetting.setAdapter(itemAdapter);

    }

    //初始化定时数据
    private void initClockData() {
        // A ClockModel here means an existing timer is being edited. Without it the page stays in
        // add mode with the default hints.
        ClockModel clockModel = (ClockModel) getIntent().getSerializableExtra("data_clock_update");

        curRepeatHint = getString(R.string.common_clock_page_execute_once);
        curTimeStart = getString(R.string.common_clock_page_un_set);

        if (clockModel != null) {
            isUpdate = true;
            curRepeatType = clockModel.getRepeatType();
            curRepeatHint = RepeatManager.getInstance().getRepeatString((byte) curRepeatType);
            if (clockModel.getTimeStart() != null && !clockModel.getTimeStart().isEmpty())
                curTimeStart = clockModel.getTimeStart();
            curDtid = clockModel.getDtId();

            Map<String, String> map = clockModel.getStartTargetMap();
            // Only the string 1, after trimming, counts as on; any other value turns it off. A
            // missing key keeps the default of on.
            if (map.containsKey("onoff")) {
                onoff = "1".equals(map.get("onoff").trim());
            }
            // onoff is already set above, so the radio group only has to show it.
            mLlOpenClose.check(onoff ? R.id.rb_open : R.id.rb_close);
        }

        itemList.add(new ItemBean(getString(R.string.common_clock_page_repeat),
                curRepeatHint));
        itemList.add(new ItemBean(getString(R.string.common_clock_page_exec_time),
                curTimeStart));
    }

    @Override
    protected void initListeners() {
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Records the tapped row in the adapter before the posted event decides which
                // dialog to open.
                itemAdapter.setClickPosition(position);
                if (position == 0) {
                    //重复 | 日期
                    postEvent(EventMsgObjFactory.createEventMsgObj(40000));
                } else if (position == 1) {
                    //时间点
                    postEvent(EventMsgObjFactory.createEventMsgObj(40002));
                }
            }
        });

        //开关选择事件
        mLlOpenClose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_open:
                        //开
                        setOnOffView(true);
                        break;
                    case R.id.rb_close:
                        setOnOffView(false);
                        break;
                }
            }
        });
    }

    private void setOnOffView(boolean onoff) {
        // Ignores a re-selection of the current state.
        if (this.onoff == onoff) return;

        this.onoff = onoff;
    }

    /**
     * Set only in initClockData when an existing timer is passed in. It makes onViewClicked call
     * updateTiming instead of addTiming.
     */
    private boolean isUpdate;

    /**
     * Shared by add and update. On success it posts 10003, which ClockActivity handles by fetching
     * its list again, and then closes this page. On failure the page stays open and shows the
     * server message.
     */
    RequestCallback requestCallbcak = new RequestCallback() {
        @Override
        public void callback(Throwable t, String json, String message) {
            dismissProgress();
            if (t == null) {
                postEvent(EventMsgObjFactory.createEventMsgObj(10003));
                finish();
            } else {
                showToast(message);
            }
        }
    };

    //设置定时
    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu)) return;

        // The time is read from row 1's hint, not from curTimeStart, because the time dialog only
        // updates the hint.
        String start = itemAdapter.getItemHint(1);
        LogUtil.d(TAG, "onViewClicked() called start=" + start);
        // If the hint still shows the un-set label, the save is refused with a toast.
        boolean isTime = !start.equals(getString(R.string.common_clock_page_un_set));

        // Collects only the localized open or close label, which is sent to the server next to the
        // repeat type.
        StringBuffer repeatSb = new StringBuffer();
        if (!isTime) {
            showToast(R.string.global_tip_set_no_time);
            return;
        }

        String open = getString(R.string.common_clock_page_open);
        String close = getString(R.string.common_clock_page_close);

        // Holds just the onoff target, 1 for on and 0 for off.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (onoff) {
            //开
            map.put("onoff", "1");
            repeatSb.append(open);
        } else {
            //关
            map.put("onoff", "0");
            repeatSb.append(close);
        }
        //转换时间格式
        String timeStart = getTimesIntString(start, curRepeatType);
        //获取用户token
        String token = (String) SPUtil.get(App.getApp(), "data_user_token", "");
        //判断是否是更新
        if (isUpdate) {
            showProgress(R.string.clock_page_update_timing_tip);
            // Update also sends curDtid so the server changes the existing timer rather than
            // adding one.
            RetrofitHelper.getInstance().getService().updateTiming(RequestBodyManager.updateTiming(
                    token, curDeviceId, curDtid, curRepeatType, repeatSb.toString(), timeStart, map
            )).enqueue(requestCallbcak);
        } else {
            showProgress(R.string.clock_page_add_timing_tip);
            // Add mode sends the same fields without a timer id.
            RetrofitHelper.getInstance().getService()
                    .addTiming(RequestBodyManager.addTiming(
                            token, curDeviceId, curRepeatType, repeatSb.toString(),
                            timeStart, map
                    )).enqueue(requestCallbcak);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject msgObject) {
        switch (msgObject.what) {
            case 40000:
                //选择重复
                timeRepeatClick();
                break;
            case 40001:
                //时间间隔
                timeRepeatDivClick();
                break;
            case 40002:
                //开始时间
                timeStartClick();
                break;
            case 40003:
                //结束时间
                timeEndClick();
                break;
        }
    }

    /**
     * Works like timeStartClick but uses adapter row 2. It opens the picker at that row's time, or
     * at the current hour and minute while the row shows the un-set label, and writes hour:minute
     * back to row 2.
     */
    public void timeEndClick() {
        int[] timesInts = TimeUtil.getNowHMtoInt();

        String timeStart = itemAdapter.getItemHint(2);
        if (!timeStart.equals(getString(R.string.common_clock_page_un_set))) {
            timesInts = TimeUtil.getTimeInts(timeStart);
        }

        AlertTimePickDialog mAlertTimePickDialog = new AlertTimePickDialog(mContext, timesInts, getString(R.string.common_clock_page_close_time),
                new AlertTimePickDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(String hour, String minute) {
                        String timeStr = hour + ":" + minute;
                        itemAdapter.setItemHint(2, timeStr);
                    }
                });
        mAlertTimePickDialog.show();
    }

    /**
     * Opens the picker at the time already in row 1, or at the current hour and minute while row 1
     * still shows the un-set label.
     */
    public void timeStartClick() {
        int[] timesInts = TimeUtil.getNowHMtoInt();

        String timeStart = itemAdapter.getItemHint(1);
        if (!timeStart.equals(getString(R.string.common_clock_page_un_set))) {
            timesInts = TimeUtil.getTimeInts(timeStart);
        }
        AlertTimePickDialog mAlertTimePickDialog = new AlertTimePickDialog(mContext, timesInts, getString(R.string.common_clock_page_exec_time),
                new AlertTimePickDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(String hour, String minute) {
                        // Stored as hour:minute; for example, hour 7 and minute 30, as given,
                        // become 7:30. getTimesIntString later splits this on the colon.
                        String timeStr = hour + ":" + minute;
                        itemAdapter.setItemHint(1, timeStr);
                    }
                });

        mAlertTimePickDialog.show();
    }

    public void timeRepeatDivClick() {
        // Opens at the current repeat type. The checked position becomes curRepeatType directly,
        // and its text comes from RepeatManager.
        WeekDialog weekDialog = new WeekDialog(mContext, curRepeatType,
                new WeekDialog.ListDialogListener() {
                    @Override
                    public void onItemCheck(int position) {
                        curRepeatType = position;
                        String repeatHint = RepeatManager.getInstance().getRepeatString((byte) position);
                        itemAdapter.setItemHint(0, repeatHint);
                    }
                });
        weekDialog.show();
    }

    public void timeRepeatClick() {
        // REPEAT_DIV hands off to the interval dialog, which sets the type itself. Any other item
        // becomes curRepeatType, and its label is found in repeatNames through getRepeatIndex.
        RepeatDialog repeatDialog = new RepeatDialog(mContext, curRepeatType, new ListDialog.ListDialogListener() {
            @Override
            public void onItemClick(ListDialog dialog, int item, String hint) {
                if (item == RepeatDialog.REPEAT_DIV) {
                    //周期重复
                    timeRepeatDivClick();
                } else {
                    curRepeatType = item;
                    int repeatIndex = RepeatManager.getInstance().getRepeatIndex(curRepeatType);
                    itemAdapter.setItemHint(0, repeatNames[repeatIndex]);
                }
                // Dismissed in both branches; for REPEAT_DIV this happens after the interval
                // dialog has been opened.
                dialog.dismiss();
            }
        });

        repeatDialog.show();
    }

    //判断时间 合成定时时间
    private String getTimesIntString(String timeStr, int repeatType) {
        // Builds the server time from an hour:minute string. A one-time timer gets a full date:
        // today, or tomorrow when TimeUtil says the time has passed. For example, 8:00 picked at
        // 9:00 gives tomorrow's year, month, day, 8 and 0. Other repeat types send only hour and
        // minute. Returns null for null or un-set input, and when parsing throws, such as for a
        // string with no colon.
        String time = null;
        try {
            if (timeStr != null && !timeStr.equals(getString(R.string.common_clock_page_un_set))) {
                String[] start = timeStr.split(":");
                int[] startTimesInts;

                if (repeatType == RepeatDialog.REPEAT_ONCE) {
                    Calendar calendar = Calendar.getInstance();
                    if (TimeUtil.isTimeLess(timeStr)) {
                        //时间已经过去了
                        calendar.add(Calendar.DATE, +1); //明天的日期
                    }

                    // Calendar months count from 0, so 1 is added to get the calendar month
                    // number.
                    startTimesInts = new int[]{
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1,
                            calendar.get(Calendar.DAY_OF_MONTH),
                            Integer.parseInt(start[0]),
                            Integer.parseInt(start[1])};
                } else {
                    startTimesInts = new int[]{
                            Integer.parseInt(start[0]),
                            Integer.parseInt(start[1])};
                }
                time = TimeUtil.getTimeStrings(startTimesInts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }
}
