/*
 * Finds which remote code set of a brand works the user's air conditioner, using trial presses
 * sent through an IR hub. initViews reads the hub, device type and brand from the intent and
 * requests the brand's remote ids; RemoteIdsCallback stores them and calls loadRemote, which
 * fetches the keys of remoteIds at remoteIndex into remote. Each control press changes the local
 * AirConditioner state, redraws the panel and sends the key of the same name through the hub.
 * onAnswer either moves on to the next remote, wrapping after the last one, or saves the current
 * remote as a VirtualDevice and closes the page. While remote is null, between loads, sendKey and
 * onAnswer do nothing.
 */
package com.dradafen.iot.view.device.ir.aircoditioner;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.MMKVUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.data.device.state.DeviceStateSetKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.ui.dialog.AlertIrCenterDialog;
import com.dradafen.iot.ui.item.DisplayStateItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.IRCodeResult;
import com.dradafen.smart.bean.result.IRSupportResult;
import com.dradafen.smart.manager.model.IRButton;
import com.dradafen.smart.manager.model.VirtualDevice;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 红外设备添加
 *
 */
public class IRAirConditionerAddActivity extends BaseActionActivity{

    /**
     * Set by RemoteIdsCallback only with a non-empty list, and remote can be loaded only after
     * that, so onAnswer's modulo never divides by zero.
     */
    List<Integer> remoteIds;
    /**
     * Local model of the panel; it starts at 26 degrees, On, COLD, AUTO speed, no swing and UP.
     */
    AirConditioner airConditioner = new AirConditioner();

    TextView tbTitle;
    ImageView tbBlink;
    TextView tbMenu;
    DisplayStateItem impDisplayMode;
    DisplayStateItem impDisplaySpeed;
    DisplayStateItem impDisplayDirection;
    DisplayStateItem impDisplaySwing;
    Button btNo;
    Button btYes;
    Button btOk;
    ImageView ivLeft;
    ImageView ivRight;
    RelativeLayout rlData;
    ImageView ivIcon;
    TextView tvTemp;

    int deviceId;
    int brandId;
    /**
     * Id of the IR hub: sendKey controls it, and onAnswer stores it on the new VirtualDevice.
     */
    int mainDeviceId;
    /**
     * The remote under test: its position in remoteIds, and its keys once fetched.
     */
    int remoteIndex;
    /**
     * It is null until the first keys arrive and again while the next remote loads.
     */
    IRCodeResult.RemotesBean remote;
    private void showHelpDialog() {
        AlertIrCenterDialog alertIrCenterDialog = new AlertIrCenterDialog(context, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        alertIrCenterDialog.show();
    }


    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind looks up the views.
        setContentView(R.layout.activity_ir_air_conditioner_add);
        ButterKnife.bind(this);
        enableTitleBar();
        setTitleWithMenu("", "帮助");
        // The help dialog opens as soon as the page is set up, and onMenu reopens it.
        showHelpDialog();
    }

    /**
     * Every press flashes the infrared icon first. It then updates the state and redraws the whole
     * panel, even for an id not handled below, and sends the pressed key.
     */
    public void onClick(View view) {
        AppHelper.flashInfraredIcon(tbBlink);
        switch (view.getId()) {
            case R.id.imp_control_mode:
                // Mode steps COLD, HOT, AUTO, BLAST, XERANSIS and then wraps; every control except
                // the off key also turns power back on.
                airConditioner.mode = airConditioner.mode.next();
                airConditioner.power = AirConditioner.Power.On;
                break;
            case R.id.imp_control_cold:
                airConditioner.setCold();
                break;
            case R.id.imp_control_hot:
                airConditioner.setHot();
                break;
            case R.id.imp_control_off:
                // The off key toggles power: On becomes Off and Off becomes On.
                airConditioner.power = airConditioner.power.next();
                break;
            case R.id.iv_temp_plus:
                // Clamped to the range 16 to 30: at 30, plus gives 31, and min(31, 30) keeps it at
                // 30.
                airConditioner.temperature++;
                airConditioner.temperature = Math.min(airConditioner.temperature, 30);
                airConditioner.power = AirConditioner.Power.On;
                break;
            case R.id.iv_temp_minus:
                // At 16, minus gives 15, and max(15, 16) keeps it at 16.
                airConditioner.temperature--;
                airConditioner.temperature = Math.max(airConditioner.temperature, 16);
                airConditioner.power = AirConditioner.Power.On;
                break;
            case R.id.imp_control_swing:
                airConditioner.swing = airConditioner.swing.next();
                airConditioner.power = AirConditioner.Power.On;
                break;
            case R.id.imp_control_direction:
                airConditioner.direction = airConditioner.direction.next();
                airConditioner.power = AirConditioner.Power.On;
                break;
            case R.id.imp_control_speed:
                airConditioner.speed = airConditioner.speed.next();
                airConditioner.power = AirConditioner.Power.On;
                break;
        }
        // With power off only the off icon shows; otherwise the data area shows the temperature
        // and one icon each for mode, speed, direction and swing.
        if (airConditioner.power == AirConditioner.Power.Off) {
            ivIcon.setVisibility(View.VISIBLE);
            rlData.setVisibility(View.GONE);
        } else {
            ivIcon.setVisibility(View.GONE);
            rlData.setVisibility(View.VISIBLE);
            tvTemp.setText(String.valueOf(airConditioner.temperature));
            switch (airConditioner.mode) {
                case COLD:
                    impDisplayMode.setIcon(R.mipmap.ic_infrared_telecontrol_pattern_cold);
                    break;
                case HOT:
                    impDisplayMode.setIcon(R.mipmap.ic_infrared_telecontrol_pattern_hot);
                    break;
                case AUTO:
                    impDisplayMode.setIcon(R.mipmap.ic_infrared_telecontrol_pattern_automatic);
                    break;
                case BLAST:
                    impDisplayMode.setIcon(R.mipmap.ic_infrared_telecontrol_pattern_blast);
                    break;
                case XERANSIS:
                    impDisplayMode.setIcon(R.mipmap.ic_infrared_telecontrol_pattern_xeransis);
                    break;
            }
            switch (airConditioner.speed) {
                case AUTO:
                    impDisplaySpeed.setIcon(R.mipmap.ic_infrared_telecontrol_speed_);
                    break;
                case LOW:
                    impDisplaySpeed.setIcon(R.mipmap.ic_infrared_telecontrol_speed_low);
                    break;
                case CENTRE:
                    impDisplaySpeed.setIcon(R.mipmap.ic_infrared_telecontrol_speed_centre);
                    break;
                case HIGH:
                    impDisplaySpeed.setIcon(R.mipmap.ic_infrared_telecontrol_speed_high);
                    break;
            }
            switch (airConditioner.direction) {
                case UP:
                    impDisplayDirection.setIcon(R.mipmap.ic_infrared_telecontrol_direction_up);
                    break;
                case LEFT:
                    impDisplayDirection.setIcon(R.mipmap.ic_infrared_telecontrol_direction_left);
                    break;
            }
            switch (airConditioner.swing) {
                case NO:
                    impDisplaySwing.setIcon(R.mipmap.ic_infrared_telecontrol_swing_flap_no);
                    break;
                case YES:
                    impDisplaySwing.setIcon(R.mipmap.ic_infrared_telecontrol_swing_flap);
                    break;
            }
        }
        // The view's resource entry name, such as imp_control_mode, is the key name looked up in
        // the remote's button list.
        sendKey(getResources().getResourceEntryName(view.getId()));
    }

    /**
     * The IR hub sends the pulse of the tested remote's key that is named as the pressed control.
     */
    private void sendKey(String name) {
        // Presses made before the first remote's keys arrive, or between remotes, send nothing.
        if (remote == null) {
            return;
        }
        // Every button whose name matches is sent, so duplicate names send more than once, and no
        // match sends nothing.
        for (IRButton button : remote.getRemoteButtonList()) {
            if (name.equals(button.getButtonName())) {
                DeviceSwitchHelper.getInstance().control(mainDeviceId, DeviceStateSetKey.IR, button.getPulse());
            }
        }
    }

    /**
     * Fetches the keys of the remote at remoteIndex.
     */
    void loadRemote() {
        // Only one id is requested, so the first remote in the result is the one under test; on
        // error remote stays as it was.
        SYSdk.getIRDevicePlugin().getIRCode(Collections.singletonList(remoteIds.get(remoteIndex)), deviceId, new ResultCallBack<IRCodeResult>() {
            @Override
            public void onSuccess(IRCodeResult result) {
                remote = result.getRemotes().get(0);
            }

            @Override
            public void onError(String code, String error) {
                AppHelper.processNetworkError2(code, error);
            }
        });
    }

    /**
     * No: the tested remote did not answer, so the brand's next one is tried. Yes and ok: it did,
     * so it is kept on the IR hub and the page closes.
     */
    public void onAnswer(View view) {
        // Answers are ignored until the tested remote's keys have loaded.
        if (remote == null) {
            return;
        }
        if (view.getId() == R.id.bt_no) {
            // Wraps to the first remote after the last: with 3 ids, index 2 moves to (2 + 1) % 3 =
            // 0.
            remoteIndex = (remoteIndex + 1) % remoteIds.size();
            // Cleared before the next load, so presses and answers wait for the next remote's
            // keys.
            remote = null;
            loadRemote();
            return;
        }
        // Both bt_yes and bt_ok reach this point.
        VirtualDevice virtualDevice = new VirtualDevice();
        virtualDevice.setDeviceName(remote.getRemoteName());
        virtualDevice.setMainDeviceId(mainDeviceId);
        virtualDevice.setRemoteId(remote.getRemoteId());
        SYSdk.getIRDevicePlugin().addIRRemoteControl(virtualDevice, new ResultCallBack<VirtualDevice>() {
            @Override
            public void onSuccess(VirtualDevice result) {
                // The page closes only after the hub has accepted the remote; on error it stays
                // open for another answer.
                finish();
            }

            @Override
            public void onError(String code, String error) {
                AppHelper.processNetworkError2(code, error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        registerEventBus();
        // Intent extras give the IR hub, the device type and the brand to look up.
        mainDeviceId = getIntentCode();
        deviceId = getControlType();
        brandId = getIntentCode1();
        int from = brandId;
        String mmkvSaveDataInfo = (String) MMKVUtils.get("device_mmkv_key", CommonUtil.getIrTypeListKey(deviceId), "");
        // The cached brand list is parsed only when a cached entry exists for this device type.
        if (!TextUtils.isEmpty(mmkvSaveDataInfo)) {
            IRSupportResult support = JsonUtils.parseJsonAs(mmkvSaveDataInfo, IRSupportResult.class);
            List<IRSupportResult.InfraredBrandBean> infraredBrandBeans = support.getBrandList();

            Iterator<IRSupportResult.InfraredBrandBean> it = infraredBrandBeans.iterator();
            while (it.hasNext()) {
                IRSupportResult.InfraredBrandBean next = it.next();
                int brandId = next.getBrandId();
                if (brandId == from) {
                    break;
                }
            }
        }

        // The result arrives in RemoteIdsCallback, which stores it in remoteIds and fetches the
        // first remote's keys.
        SYSdk.getIRDevicePlugin()
                .getIRRemoteControlIds(brandId, deviceId, 0, 0, new RemoteIdsCallback(this));
    }

    /**
     * The toolbar menu item reopens the same help dialog.
     */
    public void onMenu(View view) {
        showHelpDialog();
    }


}
