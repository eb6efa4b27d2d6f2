/*
 * Lets the user add a router time-limit entry, or edit one passed in as a TimeLimitBean extra, by
 * choosing a start time, an end time and a set of repeat days. initViews fills a two-row time list
 * and a weekday grid from the bean or from defaults. initListeners opens time pickers for the rows
 * and keeps repeatValue in step with the grid. onViewClicked validates both times and sends them
 * with repeatValue through RouteCommands.setChildPlayTime. The current times live only in the time
 * adapter's row hints: the pickers write them and the save path reads them back.
 */
package com.dradafen.iot.view.device.router;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.TimeUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.TimingEvent;
import com.dradafen.iot.event.ViewEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.params.PlayTimeParams;
import com.dradafen.iot.helper.params.RouteCommands;
import com.dradafen.iot.update2.DeviceStateFormatter;
import com.dradafen.iot.data.resource.DeviceStringRes;
import com.dradafen.iot.ui.dialog.AlertTimePickDialog;
import com.dradafen.iot.ui.dialog.BitMasks;
import com.dradafen.iot.view.adpter.ItemNoSelectAdapter;
import com.dradafen.iot.view.auto.adapter.EffectTimeWeekAdapter;
import com.dradafen.iot.view.device.router.bean.TimeLimitBean;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RouterDeviceTimeLimitSetActivity extends BaseRouterActivity {

    RelativeLayout mItemRepeat;
    RecyclerView mRvRepeat;
    TextView mItemRepeatContent;
    RecyclerView rvSetting;

    private ItemNoSelectAdapter timeAdapter;
    EffectTimeWeekAdapter weekAdapter;
    private List<ItemBean> itemList = new ArrayList<>();

    private int repeatValue;
    private String startTime;
    private String endTime;
    private byte[] repeatBits;

    private String deviceTag;
    private TimeLimitBean timeLimitBean;
    private boolean isEditMode;
    private boolean isFromDetailPage;


    /**
     * Edit mode depends on whether the TimeLimitBean extra is present. In edit mode, the bean's
     * repeat value and any non-empty start and end times fill the form. A new entry starts with
     * MASK_NONE and a 7:00 to 22:00 window built with padZero. This method reads rvSetting,
     * mRvRepeat and mItemRepeatContent, so the view binding done in initData2 must already have
     * happened.
     */
    @Override
    protected void initViews() {
        super.initViews();
        deviceTag = getIntentCodeText();
        timeLimitBean = (TimeLimitBean) getIntent().getSerializableExtra("TimeLimitBean");
        isEditMode = timeLimitBean != null;
        isFromDetailPage = getIntent().getBooleanExtra("isFromDetailPage", false);
        // startTime and endTime begin as the "unset" text, so an edited bean with an empty start
        // or end time shows as unset.
        startTime = getString(R.string.common_clock_page_un_set);
        endTime = startTime;
        if (timeLimitBean != null) {
            isEditMode = true;
            repeatValue = timeLimitBean.getRepeat();
            if (timeLimitBean.getStartTime() != null && !timeLimitBean.getStartTime().isEmpty()) {
                startTime = timeLimitBean.getStartTime();
            }
            if (timeLimitBean.getEndTime() != null && !timeLimitBean.getEndTime().isEmpty()) {
                endTime = timeLimitBean.getEndTime();
            }
        } else {
            repeatValue = BitMasks.MASK_NONE;
            startTime = TimeUtils.padZero(7) + ":" + TimeUtils.padZero(0);
            endTime = TimeUtils.padZero(22) + ":" + TimeUtils.padZero(0);
        }
        itemList.add(new ItemBean(getString(R.string.time_zone_start_date), startTime));
        itemList.add(new ItemBean(getString(R.string.time_zone_end_date), endTime));
        timeAdapter = new ItemNoSelectAdapter(itemList);
        rvSetting.setAdapter(timeAdapter);
        rvSetting.setLayoutManager(new LinearLayoutManager(rvSetting.getContext(), LinearLayoutManager.VERTICAL, false));
        // repeatValue is cast to a byte, so only its low 8 bits are split into repeatBits.
        repeatBits = LanguageUtils.byteToBits((byte) repeatValue);
        String[] weekNames = DeviceStringRes.getInstance().getTimerDateNames();
        List<ItemBean> mDatas = new ArrayList<>();
        // The first weekday name takes bit 1, and the loop pairs the other names with bits counted
        // down from the end to index 2. With 8 bits, i runs from 7 to 2 and picks names 1 to 6,
        // which gives seven grid items, and bit 0 is never read.
        mDatas.add(new ItemBean(weekNames[0], repeatBits[1] == 1));
        for (int i = repeatBits.length - 1; i > 1; i--) {
            mDatas.add(new ItemBean(weekNames[repeatBits.length - i], repeatBits[i] == 1));
        }
        weekAdapter = new EffectTimeWeekAdapter(mDatas);
        // A four-column grid shows seven weekday items in two rows.
        mRvRepeat.setLayoutManager(new GridLayoutManager(this, 4));
        mRvRepeat.setAdapter(weekAdapter);
        refreshRepeatText();

        if (isEditMode) {
            setTitleWithMenu(getString(R.string.x0138), getString(R.string.common_btn_save));
        } else {
            setTitleWithMenu(getString(R.string.x0137), getString(R.string.common_btn_save));
            // Add mode gets an empty bean, so timeLimitBean is non-null after initViews in both
            // modes.
            timeLimitBean = new TimeLimitBean();
        }
    }

    /**
     * Opens the picker for the end-time row (row 1). The picker starts at that row's hint as
     * parsed by TimeUtils.parseTime, or at 22:00 when the row still shows the unset text. The
     * chosen hour and minute are written back as "hour:minute".
     */
    public void showLoadingDialog() {
        int[] defaultTime = {22, 0};
        String time = timeAdapter.getItemHint(1);
        int[] timeInts = (!time.equals(getString(R.string.common_clock_page_un_set)) ? TimeUtils.parseTime(time) : defaultTime);
        AlertTimePickDialog alertTimePickDialog = new AlertTimePickDialog(context, timeInts, getString(R.string.time_zone_end_date), new AlertTimePickDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(String hourString, String minuteString) {
                String t = hourString + ":" + minuteString;
                timeAdapter.setItemHint(1, t);
            }
        });
        alertTimePickDialog.show();
    }

    /**
     * Works like showLoadingDialog but for the start-time row (row 0). When that row is unset, the
     * picker starts at the current hour and minute instead of a fixed time.
     */
    public void showOfflineDialog() {
        int[] defaultTime = TimeUtils.getNowHourMinute();
        String time = timeAdapter.getItemHint(0);
        int[] timeInts = (!time.equals(getString(R.string.common_clock_page_un_set)) ? TimeUtils.parseTime(time) : defaultTime);
        AlertTimePickDialog alertTimePickDialog = new AlertTimePickDialog(context, timeInts, getString(R.string.time_zone_start_date), new AlertTimePickDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(String hourString, String minuteString) {
                String t = hourString + ":" + minuteString;
                timeAdapter.setItemHint(0, t);
            }
        });
        alertTimePickDialog.show();
    }

    /**
     * 刷新重复次数内容
     */
    private void refreshRepeatText() {
        // The cast keeps only the low 8 bits of repeatValue before DeviceStateFormatter turns it
        // into text.
        String repeatText = DeviceStateFormatter.getInstance().getStateName((byte) repeatValue);
        mItemRepeatContent.setText(repeatText);
    }

    /**
     * Uses timeAdapter and weekAdapter, which initViews creates, so initViews must have run first.
     */
    @Override
    protected void initListeners() {
        timeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row 0 is the start time and row 1 is the end time, in the same order initViews
                // adds them.
                if (position == 0) {
                    showOfflineDialog();
                } else if (position == 1) {
                    showLoadingDialog();
                }
            }
        });
        weekAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean itemBean = (ItemBean) adapter.getData().get(position);
                // The tapped day is toggled in place. getWeekBits then rebuilds repeatValue from
                // the whole grid instead of flipping one bit, so after each tap the value matches
                // what the grid shows.
                itemBean.itemCheck = !itemBean.itemCheck;
                weekAdapter.notifyDataSetChanged();
                repeatValue = weekAdapter.getWeekBits();
                refreshRepeatText();
            }
        });
    }

    /**
     * Cancelling the loading dialog and the device state hooks below do nothing on this screen.
     */
    @Override
    public void cancelLoadingDialog() {

    }


    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void refreshDeviceState() {

    }

    @Override
    protected void refreshGroupState() {

    }

    /**
     * EventBus delivers this on the main thread, and only events whose what is 10 are handled. If
     * the payload is not an Integer, or is null, the unboxing cast throws; the exception is caught
     * and printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TimingEvent event) {
        if (event.getWhat() == 10) {
            try {
                repeatValue = (int) event.getObject();
                String content = DeviceStateFormatter.getInstance().getStateName((byte) repeatValue);
                timeAdapter.setItemHint(1, content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The layout must be set before ButterKnife.bind, because binding looks up the views in it;
     * initViews then reads those bound fields.
     */
    @Override
    protected void initData2(Bundle savedInstancesState) {
        setContentView(R.layout.activity_time_limit_set);
        ButterKnife.bind(this);
        enableTitleBar();
    }

    public void onViewClicked() {
        // Taps repeated within ButtonFastUtil's debounce window are ignored, and nothing is sent
        // without a network connection.
        if (ButtonFastUtil.isFastDoubleClick2(R.id.tb_menu)) return;
        if (!checkNetwork(this)) return;
        String stStartTime = timeAdapter.getItemHint(0);
        String stEndTime = timeAdapter.getItemHint(1);
        // A time row that still shows the unset text means no time was picked. Either row being
        // unset blocks saving with the same toast.
        if (stStartTime.equals(getString(R.string.common_clock_page_un_set))) {
            CommonUtils.showToast(R.string.global_tip_set_no_time);
        } else if (stEndTime.equals(getString(R.string.common_clock_page_un_set))) {
            CommonUtils.showToast(R.string.global_tip_set_no_time);
        } else {
            // Edit sends cmdType 2 with the existing entry's index, while add sends cmdType 0 with
            // no index. Both send enable as true along with the current repeatValue.
            if (isEditMode) {
                showProgress(R.string.clock_page_update_timing_tip);
                PlayTimeParams params = new PlayTimeParams();
                params.putInt("cmdType", 2);
                params.setDevMac(deviceTag);
                params.putBoolean("enable", true);
                params.setStartTime(stStartTime);
                params.setEndTime(stEndTime);
                params.putInt("index", timeLimitBean.getIndex());
                params.putInt("repeat", repeatValue);
                // Each callback moves to runOnUiThread before it touches the progress dialog or
                // the activity. This holds whatever thread RouteCommands reports on.
                RouteCommands.setChildPlayTime(modelId, params, new ResultCallBack() {
                    @Override
                    public void onError(String code, String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgress();
                                AppHelper.processNetworkError2(code, message);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Object object) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new TimingEvent(1));
                                dismissProgress();
                                finish();
                            }
                        });
                    }
                });


            } else {
                showProgress(R.string.clock_page_add_timing_tip);
                PlayTimeParams params = new PlayTimeParams();
                params.putInt("cmdType", 0);
                params.setDevMac(deviceTag);
                params.putBoolean("enable", true);
                params.setStartTime(stStartTime);
                params.setEndTime(stEndTime);
                params.putInt("repeat", repeatValue);
                RouteCommands.setChildPlayTime(modelId, params, new ResultCallBack() {
                    @Override
                    public void onError(String code, String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgress();
                                AppHelper.processNetworkError2(code, message);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Object object) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new TimingEvent(1));
                                // Only the add path also posts ViewEvent(80005); the edit path
                                // does not.
                                EventBus.getDefault().post(new ViewEvent(80005));
                                dismissProgress();
                                // When the screen was opened from the detail page, a successful
                                // add opens the time-limit list before finishing. The list
                                // receives the control model id, CONTROL_TYPE 2 and the device
                                // tag. Otherwise the screen only finishes.
                                if (isFromDetailPage) {
                                    Intent intent = new Intent(RouterDeviceTimeLimitSetActivity.this, RouterDeviceTimeLimitListActivity.class);
                                    intent.putExtra("intentCode", controlModel.getControlModelId());
                                    intent.putExtra("CONTROL_TYPE", 2);
                                    intent.putExtra("intentCode1", deviceTag);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    finish();
                                }
                            }
                        });
                    }
                });
            }
        }
    }
}
