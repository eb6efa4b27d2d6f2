/*
 * Shows a human body sensor's name, online state and low-battery label, a paged list of its status
 * records with pull-to-refresh and load-more, and the latest push notification for this device.
 * initViews fills the header, shows any cached record list and requests the first page.
 * loadRecords uses pageNum, firstPageLoaded and cacheSaved so that later pages are appended, a
 * refresh starts over and only one result is cached. SyncEvent posts update the notification line,
 * and onResume reflects the notifyEnable property on the notify row.
 */
package com.dradafen.iot.view.device.sensor;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dradafen.iot.App;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.data.bean.SensorNotifyBean;
import com.dradafen.iot.event.SyncEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.message.StateInfoListAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.StatusInfo;
import com.dradafen.smart.manager.model.DeviceModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Human body sensor
 */
public class SensorBodyActivity extends BaseControlActivity {
    /**
     * Next page to request; a refresh resets it to 0, and loadRecords advances it only when the
     * server reports more pages.
     */
    private int pageNum = 0;
    private View emptyView;
    /**
     * cacheSaved limits the record cache to one write per activity instance; firstPageLoaded makes
     * the first server page replace whatever the cache showed instead of appending to it.
     */
    private boolean cacheSaved = false;
    private boolean firstPageLoaded = false;
    private int pageSize = 0;

    TextView mTbTitle;
    TextView mTvState;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
    TextView mTvNotify;
    ImageView mIvSensor;
    StateInfoListAdapter stateAdapter;
    TextView mTvLowPower;
    DeviceSettingItem ssiNotify;
    SmartRefreshLayout refreshLayout;
    RecyclerView mRv;

    @Override
    protected void refreshDeviceState() {
        if (null != controlModel.getControlModel()) {
            mTbTitle.setText(controlModel.getName());
            mTvState.setText(AppHelper.isDeviceOnline((DeviceModel) controlModel.getControlModel()) ?
                    App.getInstance().getString(R.string.device_power_online)
                    : App.getInstance().getString(R.string.device_power_offline));
        }
    }

    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void onDeviceOffline() {

    }
    @Override
    protected void refreshGroupState() {
        // The device state is refreshed first so the low-battery flag is read from it; any
        // exception while reading it, such as a missing state, is printed and the label keeps its
        // last visibility.
        controlModel.processDeviceStateInform();
        try {
            boolean lowBattery = controlModel.getCurrentDeviceState().getLowbattery() == 1;
            // Posted through runOnUiThread so the view is touched on the UI thread whichever
            // thread calls this.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTvLowPower.setVisibility(lowBattery ? View.VISIBLE : View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class sees the value during its own creation
        // steps.
        needToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListeners() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SyncEvent event){
        LogUtils.debug(tag, "onEventMainThread() called with: event = [" + event + "]");
        // The cast assumes each SyncEvent that reaches this subscriber carries a SensorNotifyBean.
        SensorNotifyBean notifyBean = (SensorNotifyBean) event.getObject();
        // Ignore notifications for other devices
        if (notifyBean.getDeviceId() != modelId) return;
        // The line shows the prefix string, the message, four spaces and then the creation time as
        // HH:mm:ss in the default time zone; a later event overwrites it and a list refresh hides
        // it.
        String s = getString(R.string.x0299) + notifyBean.getMsgContent() + "    "+
                simpleDateFormat.format(new Date(notifyBean.getCreateTime()));
        mTvNotify.setText(s);
        mTvNotify.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The notify row reads open when notifyEnable is "1" or when the device has no property
        // map, and close for any other value.
        Map<String, String> deviceProperty = SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId()).getDeviceProperty();
        if (deviceProperty != null) {
            if (AppHelper.getMapValue(deviceProperty, "notifyEnable").equals("1")) {
                ssiNotify.setItemContent(R.string.cmd_open);
            } else {
                ssiNotify.setItemContent(R.string.cmd_close);
            }
        }else {
            ssiNotify.setItemContent(R.string.cmd_open);
        }

    }

    public void onViewClicked(View view) {
        // Taps that ButtonFastUtil flags as repeats on the same view id within 300 ms are logged
        // and dropped.
        if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(),300)){
            LogUtils.debug(tag,"防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.ssi_notify:
                openPageWithCode(SensorNotifyActivity.class,controlModel.getControlModelId());
                break;
            case R.id.tb_setting:
                openPageWithCode(SettingActivity.class,controlModel.getControlModelId());
                break;
        }
    }


    public void onViewClicked2() {
        openPageWithCode(SensorRecordActivity.class, modelId);
    }

    @Override
    protected void initViews() {
        refreshDeviceState();
        refreshGroupState();
        {
            stateAdapter = new StateInfoListAdapter(new ArrayList<>());
            mRv.setLayoutManager(new CustomLinearLayoutManager(this));
            mRv.setAdapter(stateAdapter);
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setOnLoadMoreListener(layout -> loadRecords(false));
            refreshLayout.setOnRefreshListener(layout -> loadRecords(true));

            // Inflated against the list's parent for layout params but not attached; it goes to
            // the adapter only after a successful load, so no empty message appears while the
            // first request is pending.
            emptyView = getLayoutInflater().inflate(R.layout.empty_message, (ViewGroup) mRv.getParent(), false);
            TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
            tv_empty.setText(R.string.x0293);
        }
        updateControlIcon(mIvSensor, true);
        // Requests page 0 with refresh false, and firstPageLoaded still makes that result replace
        // the list.
        loadRecords(false);
        {
            try {
                // Reads the record list that loadRecords caches under the same key of model id and
                // current language; a missing entry leaves the list empty, and any read error is
                // printed and ignored.
                StatusInfo statusInfo = (StatusInfo) androidx.constraintlayout.motion.widget.CommonUtils.getCache("data_device_recode_7days" + modelId + LanguageUtils.getLanguage(App.getInstance()), StatusInfo.class);
                if (null != statusInfo)
                    stateAdapter.setData(statusInfo.getDeviceStatusRecordList());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The notification settings row is shown only to the current home's admin.
        ssiNotify.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
    }

    private void loadRecords(boolean refresh) {
        if (refresh) {
            pageNum = 0;
        }

        LogUtils.debug(tag, "getMessage() called" + " deviceId=" + ((DeviceModel) controlModel.getControlModel()).getDeviceId() + " userid=" + ((DeviceModel) controlModel.getControlModel()).getUserId());

        SYSdk.getDeviceInstance().getDeviceStatusRecord(controlModel.getControlModelId(), pageNum, 0L, 0L, pageSize, new ResultCallBack() {
            @Override
            public void onError(String errorCode, String errorInfo) {
                // pageNum is not advanced on failure, so the next load retries the same page.
                AppHelper.processNetworkError2(errorCode, errorInfo);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onSuccess(Object result) {
                StatusInfo statusInfo = (StatusInfo) result;
                // refreshLayout is nulled when the bindings are released, so a response that
                // arrives after that is ignored.
                if (null != refreshLayout) {
                    stateAdapter.setEmptyView(emptyView);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();

                    // Example with totalPageNum 2: the response for page 0 moves pageNum to 1, the
                    // one for page 1 moves it to 2, and the next response marks that no more data
                    // is left.
                    if (statusInfo.getTotalPageNum() <= pageNum) {
                        refreshLayout.finishLoadMore(0, true, true);
                    } else {
                        refreshLayout.finishLoadMore(0, true, false);
                        pageNum++;
                    }
                    if (refresh) {
                        // A refreshed list takes the place of the last pushed notification, so its
                        // line is hidden.
                        mTvNotify.setVisibility(View.GONE);
                    }

                    if (!firstPageLoaded) {
                        firstPageLoaded = true;
                        stateAdapter.setData(statusInfo.getDeviceStatusRecordList());
                    } else if (refresh) {
                        stateAdapter.setData(statusInfo.getDeviceStatusRecordList());
                    } else {
                        stateAdapter.appendData(statusInfo.getDeviceStatusRecordList());
                    }
                    // Only the first successful response is cached, which is normally page 0
                    // requested by initViews; initViews reads it back on the next visit.
                    if (!cacheSaved) {
                        androidx.constraintlayout.motion.widget.CommonUtils.putCache("data_device_recode_7days" + modelId+ LanguageUtils.getLanguage(App.getInstance()), statusInfo);
                        cacheSaved = true;
                    }
                }

            }
        });
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Layout and binding must come before initViews and initListeners, which use the bound
        // fields; the base onCreate runs them right after initData2.
        setContentView(R.layout.activity_sensor_body);
        ButterKnife.bind(this);
    }
}
