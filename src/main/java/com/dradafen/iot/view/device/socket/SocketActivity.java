/*
 * Smart socket screen: shows the device name and icon, an on or off look, and power, voltage,
 * current and energy readings, and lets the user toggle the socket or open settings, alarm and
 * timer pages. syncDeviceState only requests a status query; refreshDeviceView reads the device
 * state into fields and redraws, while onDeviceStatusChanged redraws the title and icon. Both
 * share isOn and currentIconIndex, so refreshDeviceView draws with whatever index
 * onDeviceStatusChanged last computed (0 until then). Toggling flips isOn and sends it through
 * DeviceSwitchHelper.
 */
package com.dradafen.iot.view.device.socket;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.Socket;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.data.resource.DeviceStringRes;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.ui.AlertBar;
import com.dradafen.iot.ui.item.SocketInfoItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;

public class SocketActivity extends BaseDevice2Activity {

    TextView tbTitle;
    LinearLayout llSocket;
    LinearLayout llSocketInfo;
    AlertBar abAlert;
    ImageView ivSocketIcon;
    ImageView ivOnoff;
    ImageView ivGuard;
    ImageView ivTime;
    ImageView ivTimer;

    TextView tvState;     // 开、关标志
    // 功率
    SocketInfoItem siiPower;
    // 总开启时间
    SocketInfoItem siiUse;

    // 电压
    SocketInfoItem siiVoltage;
    // 电流
    SocketInfoItem siiAmpere;
    // 电量
    SocketInfoItem siiElectricity;

    /**
     * Set by onDeviceStatusChanged and read by refreshDeviceView to pick from the on and off icon
     * arrays.
     */
    int currentIconIndex;  // 图标索引
    /**
     * Last known switch state; read from the device in refreshDeviceView and flipped locally by
     * the on/off button.
     */
    boolean isOn = false;  // 开关状态

    /**
     * Readings kept as display strings; they start at "0" and keep their last values when the
     * device has no typed state.
     */
    String voltageValue = "0";
    String currentValue = "0";

    String energyValue = "0";
    String powerValue = "0";


    @Override
    protected void syncDeviceState() {
        // Only requests a status query for deviceId; no result is read here.
        DeviceSwitchHelper.queryStatus(deviceId);
    }

    @Override
    protected void onDeviceStatusChanged() {  // 更新信息

        // With no device nothing is drawn here; refreshDeviceView is where the screen closes.
        if (device != null) {
            String deviceName = device.getDeviceName();
            String deviceIconStr = device.getDeviceIcon();

            // 防止res为非socket图片, 显示默认的index
            currentIconIndex = DeviceStringRes.getInstance().indexOf(DeviceStringRes.getInstance().getSocketIconKeys(), deviceIconStr);
            // indexOf gives -1 when the stored icon key is not a socket key; the fallback then
            // uses the last key, e.g. with 6 keys the index becomes 5.
            currentIconIndex = (currentIconIndex == -1) ? (DeviceStringRes.getInstance().getSocketIconKeys().length - 1) : currentIconIndex;

            int iconRes;
            // Uses isOn as left by the last refreshDeviceView; before any refresh it is false, so
            // the off icon shows.
            if (isOn) {
                iconRes = DeviceIconRes.socketOnIcons[currentIconIndex];
            } else {
                iconRes = DeviceIconRes.socketOffIcons[currentIconIndex];
            }
            tbTitle.setText(deviceName);
            ivSocketIcon.setImageResource(iconRes);
        }
    }

    @Override
    protected void refreshDeviceView() {
        if (device != null) {
            // Takes the generic switch state first; when a typed state exists, the socket's own
            // status overrides it, with 1 meaning on and anything else off.
            isOn = DeviceSwitchHelper.isDeviceOn(device);

            if (BaseDeviceState.getDeviceState(device) != null) {
                Socket socket = (Socket) BaseDeviceState.getDeviceState(device);
                isOn = (socket.getStatus() == 1);

                // Raw readings are divided by 1000.0 and turned into strings, e.g. a voltage of
                // 220500 becomes "220.5" and 0 becomes "0.0".
                voltageValue = socket.getVoltage() / 1000.0 + "";
                currentValue = socket.getCurrent() / 1000.0 + "";
                energyValue = socket.getEnergy() / 1000.0 + "";
                powerValue = socket.getPower() / 1000.0 + "";
            }

        }

        // With no device the screen closes instead of drawing.
        if (device == null) {
            finish();
        } else {

            // The on look needs both the switch on and the device online; an offline socket that
            // reports on is drawn as off.
            if (isOn && AppHelper.isDeviceOnline(device)) {    // 开
                // 功率
                siiPower.setIconRes(R.mipmap.ic_socket_power);
                // 总开启时间
                siiUse.setIconRes(R.mipmap.ic_socket_use);
                // 电压
                siiVoltage.setIconRes(R.mipmap.ic_socket_voltage);
                // 　电流
                siiAmpere.setIconRes(R.mipmap.ic_socket_ampere);
                // 电量
                siiElectricity.setIconRes(R.mipmap.ic_socket_electricity);

                llSocket.setBackgroundResource(R.mipmap.bg_socket);
                llSocketInfo.setBackgroundResource(R.mipmap.bg_socket_info);

                int socketIconRes = DeviceIconRes.socketOnIcons[currentIconIndex];
                ivSocketIcon.setImageResource(socketIconRes);

                // The info panel is enabled only in the on look.
                llSocketInfo.setEnabled(true);
                tvState.setText(R.string.socket_page_power_on);
            } else { // 关

                llSocket.setBackgroundResource(R.mipmap.bg_socket_close);
                llSocketInfo.setBackgroundResource(R.mipmap.bg_socket_info_close);

                siiPower.setIconRes(R.mipmap.ic_socket_power_close);
                siiUse.setIconRes(R.mipmap.ic_socket_use_close);
                siiVoltage.setIconRes(R.mipmap.ic_socket_voltage_close);
                siiAmpere.setIconRes(R.mipmap.ic_socket_ampere_close);
                siiElectricity.setIconRes(R.mipmap.ic_socket_electricity_close);

                int socketIconRes = DeviceIconRes.socketOffIcons[currentIconIndex];
                ivSocketIcon.setImageResource(socketIconRes);

                tvState.setText(R.string.socket_page_power_off);
                llSocketInfo.setEnabled(false);
            }

            // Readings are written in both branches, so an off or offline socket still shows its
            // last values; siiUse gets no content here.
            siiPower.setItemContent(powerValue);
            siiVoltage.setItemContent(voltageValue);
            siiAmpere.setItemContent(currentValue);
            siiElectricity.setItemContent(energyValue);

        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        setContentView(R.layout.activity_socket);
        ButterKnife.bind(this);
        bindBackButton();
    }

    public void onViewClicked(View view) {
        // Clicks that ButtonFastUtil.isFastDoubleClick2 flags for this view id are ignored.
        if (ButtonFastUtil.isFastDoubleClick2(view.getId())) {  // 双击过滤
            return;
        }

        switch (view.getId()) {
            // 设置
            case R.id.tb_setting:
                openPageWithCode(SocketSettingActivity.class, deviceId);
                break;
            // 开关
            case R.id.iv_onoff:
                AppHelper.notifyRefresh();
                // The state is flipped locally before it is sent, so a second tap before any
                // refresh sends the opposite of the first.
                isOn = !isOn;
                DeviceSwitchHelper.getInstance().setSwitch(deviceId, isOn);
                break;
            // 过载保护
            case R.id.iv_guard:
                // Only shows a message in the alert bar; nothing is sent to the device.
                abAlert.showAlert(getString(R.string.socket_page_overload)); // 插座过载
                break;
            // 闹钟
            case R.id.iv_time:
                AppHelper.notifyRefresh();
                // Alarm and timer pages receive deviceId as their page code.
                openPageWithCode(ClockActivity.class, deviceId);
                break;
            // 定时
            case R.id.iv_timer:
                AppHelper.notifyRefresh();
                openPageWithCode(TimerActivity.class, deviceId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void onDeviceOnline() {
    }

    @Override
    protected void onDeviceOffline() {
    }


    @Override
    protected void initListeners() {

    }
}
