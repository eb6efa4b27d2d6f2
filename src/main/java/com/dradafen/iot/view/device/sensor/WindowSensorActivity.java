/*
 * Shows one window sensor: its name, offline and low-battery banners, a battery icon, a
 * window-position image and text, and open counts for today and for the current month. initData2
 * sets the layout and binds the view fields. initViews then draws the current state and asks the
 * SDK for four counts in one call. refreshGroupState derives every state widget from
 * controlModel's current device state on the UI thread. The device-log button opens
 * SensorRecordActivity, and the settings button opens SettingActivity.
 */
package com.dradafen.iot.view.device.sensor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.DeviceQuery;
import com.dradafen.smart.bean.result.DeviceStatusCount;

import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WindowSensorActivity extends BaseControlActivity {

    /**
     * Filled by the view binding during initData2; they are null before that and after unbind, so
     * nothing may touch them outside that window.
     */
    TextView mTbTitle;
    TextView mTvOffline;
    ImageView mIvWindowState;
    TextView mTvLowPower;
    TextView mTvState;
    TextView mTv1;
    TextView mTv2;
    TextView mTv3;
    ImageView mIvBattery;

    @Override
    protected void initViews() {
        refreshDeviceState();
        refreshGroupState();

        // onSuccess reads the results by index, so the order here is fixed: 0 is horizontal opens
        // today, 1 is vertical opens today, 2 is horizontal opens this month, and 3 is vertical
        // opens this month.
        List<DeviceQuery> queries = new ArrayList<>();
        //从今天零点起
        DeviceQuery query1 = new DeviceQuery();
        query1.setDid(modelId);
        query1.setMsg("OpenHorizontal");
        query1.setStartTime(checkOnlineState());
        query1.setEndTime(System.currentTimeMillis());
        queries.add(query1);
        DeviceQuery query2 = new DeviceQuery();
        query2.setDid(modelId);
        query2.setMsg("OpenVertical");
        query2.setStartTime(checkOnlineState());
        query2.setEndTime(System.currentTimeMillis());
        queries.add(query2);
        //从本月一号零点起
        DeviceQuery query3 = new DeviceQuery();
        query3.setDid(modelId);
        query3.setMsg("OpenHorizontal");
        query3.setStartTime(cancelLoadingDialog());
        query3.setEndTime(System.currentTimeMillis());
        queries.add(query3);
        DeviceQuery query4 = new DeviceQuery();
        query4.setDid(modelId);
        query4.setMsg("OpenVertical");
        query4.setStartTime(cancelLoadingDialog());
        query4.setEndTime(System.currentTimeMillis());
        queries.add(query4);

        // The SDK error code and message go to processNetworkError2; the count texts are left as they were.
        SYSdk.getDeviceInstance().getDeviceStatusRecordCount(queries, new ResultCallBack() {
            @Override
            public void onError(String errorCode, String error) {
                com.dradafen.iot.helper.AppHelper.processNetworkError2(errorCode, error);
            }

            @Override
            public void onSuccess(Object result) {
                List<DeviceStatusCount> counts = (List<DeviceStatusCount>) result;
                // A null or short result leaves all three count texts unchanged.
                if (counts == null || counts.size() < 4) {
                    return;
                }
                int f = counts.get(0).getCount();
                int s = counts.get(1).getCount();
                int t = counts.get(2).getCount();
                int fo = counts.get(3).getCount();

                mTv1.setText(AppHelper.newBuilder(f).append(getString(R.string.blank_space)).append(getString(R.string.x0393)).toString());
                mTv2.setText(AppHelper.newBuilder(s).append(getString(R.string.blank_space)).append(getString(R.string.x0393)).toString());
                // t + fo is added as ints before any string joins, so with t=3 and fo=4 the text
                // starts with "7", the month's total over both directions.
                mTv3.setText(t + fo + getString(R.string.blank_space) + getString(R.string.x0393));
            }
        });
    }

    //今天零点的时间戳
    private long checkOnlineState() {
        Calendar checkOnlineCalendar = Calendar.getInstance();
        checkOnlineCalendar.set(Calendar.SECOND, 0);
        checkOnlineCalendar.set(Calendar.MINUTE, 0);
        checkOnlineCalendar.set(Calendar.HOUR_OF_DAY,0);
        checkOnlineCalendar.set(Calendar.MILLISECOND, 0);
        return checkOnlineCalendar.getTimeInMillis();
    }

    //本月一号零点的时间戳
    private long cancelLoadingDialog() {
        Calendar cancelLoadingDialog = Calendar.getInstance();
        cancelLoadingDialog.add(Calendar.MONTH, 0);
        cancelLoadingDialog.set(Calendar.DATE, 1);
        cancelLoadingDialog.set(Calendar.SECOND, 0);
        cancelLoadingDialog.set(Calendar.MINUTE, 0);
        cancelLoadingDialog.set(Calendar.HOUR_OF_DAY,0);
        cancelLoadingDialog.set(Calendar.MILLISECOND, 0);
        return cancelLoadingDialog.getTimeInMillis();
    }

    /**
     * Maps the window-detect codes 1 to 5 to images. Code 5 and any unknown value share the
     * lock-close image.
     */
    public int reloadModelDelayed(int windowDetect) {
        switch (windowDetect) {
            case 1://打开
                return R.mipmap.ic_smart_window_pour_inside_open;
            case 2://关闭
                return R.mipmap.ic_smart_window_pour_inside_close;
            case 3://平开已打开
                return R.mipmap.ic_smart_window_flat_opening_open;
            case 4:
                return R.mipmap.ic_smart_window_flat_opening_close;
            case 5:
                return R.mipmap.ic_smart_window_lock_close;
            default:
                return R.mipmap.ic_smart_window_lock_close;
        }
    }

    @Override
    protected void refreshDeviceState() {
        // If getControlModel() is null, the title keeps its previous text.
        if (controlModel.getControlModel() != null) {
            mTbTitle.setText(controlModel.getName());
        }
    }

    @Override
    protected void onDeviceOffline() {
        // The low-power banner is hidden while offline. onDeviceOnline does not restore it; the
        // next refreshGroupState decides.
        mTvOffline.setVisibility(View.VISIBLE);
        mTvLowPower.setVisibility(View.GONE);
    }

    @Override
    protected void onDeviceOnline() {
        mTvOffline.setVisibility(View.GONE);
    }

    @Override
    protected void refreshGroupState() {
        //刷新设备状态信息
        controlModel.processDeviceStateInform();
        // runOnUiThread runs the block at once on the UI thread, and its exceptions then reach
        // this catch. When it is posted from another thread, they do not.
        try {
            runOnUiThread(new Runnable() {
                @SuppressLint("SetTextI18n")
                @Override
                public void run() {
                        //处理低电量提醒
                        int batteryS = controlModel.getCurrentDeviceState().getBatterySensorDefault5() >= 1 ? 0 : 1;
                        // A battery value of 1 or more gives batteryS=0 and hides the banner. A
                        // value of 0 gives 1 and shows it, but only while online.
                        if (controlModel.isOnline()) {//设备在线的情况下才处理低电量
                            mTvLowPower.setVisibility(batteryS == 0 ? View.GONE : View.VISIBLE);
                        } else {
                            mTvLowPower.setVisibility(View.GONE);
                        }
                        //设备电量
                        mIvBattery.setImageResource(getBatteryIcon(controlModel.getCurrentDeviceState().getBatterySensorDefault5()));
                        // An opaque grey tint is applied to every battery icon.
                        mIvBattery.setColorFilter(0xffBBBBBB);
                        //门窗是否开关
                        mIvWindowState.setImageResource(reloadModelDelayed(controlModel.getCurrentDeviceState().getWindowDetect()));
                        mTvState.setText(getWindowStateText(controlModel.getCurrentDeviceState().getWindowDetect()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sensor_window);
        enableTitleBar();
        ButterKnife.bind(this);
        bindBackButton();
        registerEventBus();
    }

    /**
     * Every result starts with the x0500 text followed by a per-code suffix. Code 5 and unknown
     * codes both use x0499, matching the image mapping above.
     */
    public String getWindowStateText(int status) {
        String string = getString(R.string.x0500);
        switch (status) {
            case 1://打开
                string = AppHelper.newBuilder(string).append(getString(R.string.x0495)).toString();
                break;
            case 2://关闭
                string = AppHelper.newBuilder(string).append(getString(R.string.x0496)).toString();
                break;
            case 3://平开已打开
                string = AppHelper.newBuilder(string).append(getString(R.string.x0497)).toString();
                break;
            case 4:
                string = AppHelper.newBuilder(string).append(getString(R.string.x0498)).toString();
                break;
            case 5:
                string = AppHelper.newBuilder(string).append(getString(R.string.x0499)).toString();
                break;
            default:
                string = AppHelper.newBuilder(string).append(getString(R.string.x0499)).toString();
                break;
        }
        return string;
    }

    public void onClick() {
        // Passes the model id and the value 2 on unchanged to the record page.
        openPageWithControl(SensorRecordActivity.class,controlModel.getControlModelId(),2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is already in place for anything the base class
        // does during creation.
        needToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }

    public void onViewClicked(View view) {
        // A second tap on the same view id within 300 ms is logged and dropped. This comes on top
        // of the binding's own debouncing.
        if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)){
            LogUtils.debug(tag, "防止同一设备300毫秒内发送指令");
            return;
        }
        // Only the settings id is handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.tb_setting://设置
                openPageWithCode(SettingActivity.class,controlModel.getControlModelId());
                break;
        }
    }
}
