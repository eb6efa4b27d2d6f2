/*
 * Adds or edits a scene timing from two inputs: one time row, chosen through AlertTimePickDialog,
 * and a grid of weekday toggles that together form the repeatType bit mask. initViews picks the
 * mode from the timeExecute extra and seeds both lists, and the listeners keep repeatType and its
 * text in step with the grid. onViewClicked turns the chosen time into a clock string and calls
 * the SDK to add or update. On success it posts ErrorEvent(1) so WisdomClockActivity reloads, then
 * closes.
 */
package com.dradafen.iot.view.auto.timing;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.TimeUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.update2.DeviceStateFormatter;
import com.dradafen.iot.data.resource.DeviceStringRes;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.ErrorEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertTimePickDialog;
import com.dradafen.iot.ui.dialog.BitMasks;
import com.dradafen.iot.view.adpter.ItemNoSelectAdapter;
import com.dradafen.iot.view.auto.adapter.EffectTimeWeekAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加、编辑闹钟
 */
public class WisdomClockSetActivity extends BaseActionActivity {

    RecyclerView rvSetting;
    RelativeLayout mItemRepeat;
    RecyclerView mRvRepeat;
    TextView mItemRepeatContent;


    EffectTimeWeekAdapter weekAdapter;
    private List<ItemBean> settingItems = new ArrayList<>();
    /**
     * Bits of repeatType as produced by LanguageUtils.byteToBits, used only to seed the weekday
     * grid.
     */
    private byte[] repeatBits;
    private String timeText;
    /**
     * Repeat mask sent to the SDK, where BitMasks.MASK_NONE means a one-off timing; it is updated
     * from the grid and from what 10 events.
     */
    private int repeatType;
    private int wisdomTimingId;
    /**
     * True when an existing timing was passed in; it selects update over add and the edit title.
     */
    private boolean isEditMode;
    private ItemNoSelectAdapter timeAdapter;
    private int sceneId;
    private String timeExecute;

    /**
     * Shows the text that DeviceStateFormatter gives for the current mask under the repeat item.
     */
    private void refreshRepeatText() {
        String text = DeviceStateFormatter.getInstance().getStateName((byte) repeatType);
        mItemRepeatContent.setText(text);
    }

    /**
     * Opens the picker at the time already in row 0, or at the current time while that row still
     * shows the unset text; the chosen hour and minute are written back to row 0 joined by a
     * colon.
     */
    public void showTimePicker() {
        int[] initTime = TimeUtils.getNowHourMinute();
        String viewItemTime = timeAdapter.getItemHint(0);
        if (!viewItemTime.equals(getString(R.string.common_clock_page_un_set))) {
            initTime = TimeUtils.parseTime(viewItemTime);
        }
        new AlertTimePickDialog(mContext, initTime, getString(R.string.common_timer_page_custom_time), new AlertTimePickDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(String hour, String minute) {
                String time = app.helper.AppHelper.concat(hour, ":", minute);
                timeAdapter.setItemHint(0, time);
            }
        }).show();
    }


    @Override
    public void onWisdomChanged(int wisdomId) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ErrorEvent eventMessage) {
        switch (eventMessage.getWhat()) {
            // repeat days changed
            case 10:
                try {
                    // The event carries an Integer mask, which is stored in the field so a later
                    // save uses it; a wrong object type is caught and printed.
                    int repeatType = this.repeatType = (Integer) eventMessage.getObject();
                    String text = DeviceStateFormatter.getInstance().getStateName((byte) repeatType);
                    mItemRepeatContent.setText(text);
                } catch (Exception e) {
                    e.printStackTrace();


                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        LogUtils.verbose("ClockSetSYActivity", "onEventMainThread() called with: event = [" + eventMessage + "]");

    }

    /**
     * Saves the timing. Fast repeated taps and a failed network check end here before any
     * validation, and a time row still showing the unset text stops with a toast.
     */
    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick2(R.id.tb_menu))
            return;
        if (!checkNetwork(this))
            return;
        List<ItemBean> itemBeans = new ArrayList<>();
        LogUtils.dumpList("ClockSetSYActivity", itemBeans);
        String viewItemTime = timeAdapter.getItemHint(0);
        if (viewItemTime.equals(getString(R.string.common_clock_page_un_set))) {
            CommonUtils.showToast(R.string.global_tip_set_no_time);
            return;
        }
        int repeatType = this.repeatType;
        String clock = null;
        try {
            if (!viewItemTime.equals(getString(R.string.common_clock_page_un_set))) {
                int[] time = null;
                String[] split = viewItemTime.split(":");
                // A one-off timing needs a full date, and Calendar.MONTH is zero-based, hence the
                // +1. If 23:30 is reported as past at 23:45 on 31 January, the date moves to 1
                // February and the array is year, 2, 1, 23, 30.
                if (repeatType == BitMasks.MASK_NONE) {
                    // one-off timing: schedule for tomorrow if the time has already passed today
                    Calendar instance = Calendar.getInstance();
                    boolean beforeNow = TimeUtils.isBeforeNow(viewItemTime);
                    if (beforeNow)
                        instance.add(Calendar.DATE, 1);
                    time = new int[]{instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DATE),
                            Integer.parseInt(split[0]), Integer.parseInt(split[1])};
                } else {
                    // Repeating timings send only the hour and minute, and the days come from
                    // repeatType.
                    time = new int[]{Integer.parseInt(split[0]), Integer.parseInt(split[1])};
                }
                clock = TimeUtils.joinTime(time);
            }
        } catch (Exception e) {
            // If the text cannot be split or parsed, clock stays null and the request below is
            // still sent with it.
            e.printStackTrace();
        }
        if (isEditMode) {
            showProgress(R.string.clock_page_update_timing_tip);
            // Edit mode updates by the timing id from the intent, while add mode creates the
            // timing under the scene id.
            SYSdk.getWisdomInstance().updateWisdomTiming(wisdomTimingId, repeatType, clock, new ResultCallBack<Boolean>() {
                @Override
                public void onError(String error_code, String msg) {
                    dismissProgress();
                    AppHelper.processNetworkError2(error_code, msg);
                }

                @Override
                public void onSuccess(Boolean aBoolean) {
                    dismissProgress();
                    finish();
                    EventBus.getDefault().post(new ErrorEvent(1));
                }
            });
        } else {
            showProgress(R.string.clock_page_add_timing_tip);
            SYSdk.getWisdomInstance().addWisdomTiming(sceneId, repeatType, clock, new ResultCallBack<String>() {
                @Override
                public void onError(String error_code, String msg) {
                    dismissProgress();
                    AppHelper.processNetworkError2(error_code, msg);
                }

                @Override
                public void onSuccess(String s) {
                    dismissProgress();
                    EventBus.getDefault().post(new ErrorEvent(1));
                    finish();
                }
            });
        }


    }

    @Override
    protected void initListeners() {
        timeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The time row at position 0 is the only row, so only it opens the picker.
                if (position == 0) {
                    showTimePicker();
                }
            }
        });
        weekAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                ItemBean item=(ItemBean)adapter.getData().get(position);
                item.itemCheck=!item.itemCheck;
                weekAdapter.notifyDataSetChanged();

                // After each toggle the mask is rebuilt from the whole grid rather than flipped
                // bit by bit.
                repeatType=weekAdapter.getWeekBits();


                refreshRepeatText();
            }
        });
    }

    @Override
    protected void initViews() {

        sceneId = getIntentCode();
        // Meaningful only in edit mode, where WisdomClockActivity passes intentCode1.
        wisdomTimingId = getIntentCode1();
        timeExecute = getIntent().getStringExtra("timeExecute");
        timeText = getString(R.string.common_clock_page_un_set);

        // Only the edit path sends a timeExecute extra, so its presence selects edit mode with the
        // passed repeat mask. Otherwise the timing starts as one-off at the current hour and
        // minute.
        if (timeExecute != null) {
            isEditMode = true;
            repeatType = getIntent().getIntExtra("repeatType", 0);
            timeText = timeExecute;
        } else {
            repeatType = BitMasks.MASK_NONE;

            int[] nowHourMinute = TimeUtils.getNowHourMinute();
            timeText = TimeUtils.padZero(nowHourMinute[0]) + ":" + TimeUtils.padZero(nowHourMinute[1]);
        }

        settingItems.add(new ItemBean(getString(R.string.common_clock_page_time), timeText));
        timeAdapter = new ItemNoSelectAdapter(settingItems);
        rvSetting.setAdapter(timeAdapter);
        app.helper.AppHelper.setLinearLayout(1, false, rvSetting);
        repeatBits = LanguageUtils.byteToBits((byte) repeatType);

        String[] weekNames = DeviceStringRes.getInstance().getTimerDateNames();
        List<ItemBean> weekList = new ArrayList<>();
        // The first weekday name is paired with bit 1, and the rest take bits from the top down.
        // With an 8-element array, names 1 to 6 take bits 7 to 2, so bit 0 gets no toggle.
        weekList.add(new ItemBean(weekNames[0], repeatBits[1] == 1));
        for (int i = repeatBits.length - 1; i > 1; i--)
            weekList.add(new ItemBean(weekNames[repeatBits.length - i], repeatBits[i] == 1));

        weekAdapter = new EffectTimeWeekAdapter(weekList);

        mRvRepeat.setLayoutManager(new GridLayoutManager(this, 4));
        mRvRepeat.setAdapter(weekAdapter);

        String textRepeatHint = DeviceStateFormatter.getInstance().getStateName((byte) repeatType);
        mItemRepeatContent.setText(textRepeatHint);


        if (isEditMode)
            setTitleWithMenu(getString(R.string.common_clock_page_title_edit), getString(R.string.common_btn_save));
        else
            setTitleWithMenu(getString(R.string.common_clock_page_title_add), getString(R.string.common_btn_save));

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {

        setContentView(R.layout.activity_widsdom_time_set);
        ButterKnife.bind(this);
        enableTitleBar();
        // Registration lets the what 10 subscriber update the repeat mask.
        registerEventBus();
    }


}
