/*
 * Controls a curtain device. It shows the device name and a progress ring with a percentage and a
 * hint, and it sends open, close, stop and position commands through SendManager. Device data
 * comes from DeviceDataManager by deviceId. refreshDeviceView reloads it and, for curtain
 * products, copies the reported progress into curProgress, which the ring's drag listener also
 * writes. Both paths repaint through initProgress, and a position command is sent only when a drag
 * ends. Every command callback is empty, so replies never change the screen directly.
 */
package com.dradafen.iot.view.device.curtain;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.Curtain;
import com.dradafen.iot.manager.ParseManager;
import com.dradafen.iot.manager.SendManager;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.pid.ProductChildType;
import com.dradafen.iot.ui.RoundProgressBar;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.view.base.BaseDeviceActivity;
import com.dradafen.iot.view.device.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

public class CurtainActivity extends BaseDeviceActivity {
    /**
     * Assigned in initData2 and replaced on each refreshDeviceView; onDeviceStatusChanged needs it
     * to be non-null.
     */
    com.dradafen.iot.data.model.DeviceModel curDevice;

    @BindView(R.id.ll_bg)
    RelativeLayout       llBg;
    @BindView(R.id.tb_title)
    TextView             tbTitle;
    @BindView(R.id.imp_open)
    ImpItem              impOpen;
    @BindView(R.id.imp_close)
    ImpItem              impClose;
    @BindView(R.id.imp_stop)
    ImpItem              impStop;
    @BindView(R.id.tv_num)
    TextView             tvNum;
    @BindView(R.id.tv_hint)
    TextView             tvHint;
    @BindView(R.id.rpb_progress)
    RoundProgressBar     rpbProgress;
    @BindView(R.id.iv_clock)
    ImageView            ivClock;
    
    int     curMeshId;
    boolean isOpen   = false;
    /**
     * A progress step, not a percentage: 16 is shown as 100%, and any other step is shown as six
     * times its value.
     */
    int     curProgress = 0;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_curtain);
        ButterKnife.bind(this);
        curDevice = DeviceDataManager.getInstance().getDeviceForId(deviceId);
        bindBackButton();
    }

    @Override
    protected void initListeners() {
        rpbProgress.setChangeListener(new RoundProgressBar.OnProgressChangeListener() {
            @Override
            public void onProgressChange(int percent, int i) {
                curProgress = i;
                initProgress();
            }

            @Override
            public void onProgressChangeEnd(int percent, int i) {
                SendManager.getInstance().curtainProgress(deviceId, i, new ParseManager.onMsgCallBack() {
                    @Override
                    public void callback(String data, int mesId) {

                    }
                });
            }
        });
    }

    @Override
    protected void initViews() {
        // The title is set from curDevice first; refreshDeviceView then reloads the device and its
        // progress.
        onDeviceStatusChanged();
        refreshDeviceView();
    }

    private void initProgress(){
        // runOnUiThread runs the repaint at once when already on the UI thread and posts it there
        // otherwise, so callers need not be on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "run() curProgress "+curProgress);
                // Example: step 10 shows 60% and step 15 shows 90%, while step 16 shows 100%
                // instead of 96%.
                if (curProgress==16){
                    tvNum.setText("100%");
                }else {
                    tvNum.setText(6 * curProgress + "%");
                }
                // Steps 0 and 1 pick the curtain_page_curtain_on text; every other step picks
                // curtain_page_curtain_off.
                tvHint.setText((curProgress == 0 || curProgress == 1) ? getString(R.string.curtain_page_curtain_on): getString(R.string.curtain_page_curtain_off));
                rpbProgress.setProgress(curProgress);
            }
        });
    }

    @Override
    protected void onDeviceStatusChanged() {
        isOpen = curDevice.isOnOff();
        tbTitle.setText(curDevice.getDeviceName());
    }

    @Override
    protected void refreshDeviceView() {
        curDevice = DeviceDataManager.getInstance().getDeviceForId(deviceId);
        if (curDevice == null) return;
        curMeshId = curDevice.getLocalDid();
        isOpen = curDevice.isOnOff();
        // Only curtain child products are read as a Curtain state; for other products the current
        // progress stays.
        if (curDevice != null && curDevice.getProductChildIndex() == ProductChildType.CURTAIN.getIndex()) {
            Curtain state = (Curtain) curDevice.getDeviceState();
            if (state==null)return;
            // A status of 0x3 is skipped, which leaves the previous progress on screen.
            if (state.getStatus()==0x3)return;
            curProgress = state.getProgress();
            initProgress();
        }
    }

    @Override
    protected void onDeviceUnavailable() {

    }

    @Override
    protected void onDeviceAvailable() {

    }

    @OnClick({R.id.tb_setting, R.id.imp_open, R.id.imp_close, R.id.imp_stop, R.id.iv_clock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:
                // The setting page and the clock page both receive this device's id through
                // openPageWithCode.
                openPageWithCode(SettingActivity.class, deviceId);
                break;
            case R.id.imp_open:
                // isOpen is set before sending so that the onOff call carries the requested state.
                // The ring is not moved here.
                isOpen = true;
                SendManager.getInstance().onOff(deviceId, isOpen, new ParseManager.onMsgCallBack() {
                    @Override
                    public void callback(String data, int mesId) {

                    }
                });
                break;
            case R.id.imp_close:
                isOpen = false;
                SendManager.getInstance().onOff(deviceId, isOpen, new ParseManager.onMsgCallBack() {
                    @Override
                    public void callback(String data, int mesId) {

                    }
                });
                break;
            case R.id.imp_stop:
                // Stop carries no position, so any later progress arrives only through
                // refreshDeviceView.
                SendManager.getInstance().curtainStop(deviceId, new ParseManager.onMsgCallBack() {
                    @Override
                    public void callback(String data, int mesId) {

                    }
                });
                break;
            case R.id.iv_clock:
                openPageWithCode(ClockActivity.class, deviceId);
                break;
        }
    }

}
