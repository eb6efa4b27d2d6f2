/*
 * Shows six color-light mode icons, sends the tapped mode to the device and marks the selected
 * icon with padding. Mode numbers 3 to 8 map onto the modes array at index mode minus 3. curCheck
 * is shared by two paths: tap handling sets it and sends it through SendManager, and
 * refreshDeviceView reloads it from the stored device state. Both paths then repaint through
 * initView.
 */
package com.dradafen.iot.view.device.colorlight;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.Utils;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.ColorLight;
import com.dradafen.iot.manager.SendManager;
import com.dradafen.iot.view.base.BaseDeviceActivity;

public class ColorLightModeActivity extends BaseDeviceActivity {
    @BindView(R.id.iv_mode_fluxay)
    ImageView       ivModeFluxay;
    @BindView(R.id.iv_mode_riotous)
    ImageView       ivModeRiotous;
    @BindView(R.id.iv_mode_neon)
    ImageView       ivModeNeon;
    @BindView(R.id.iv_mode_gorgeous)
    ImageView       ivModeGorgeous;
    @BindView(R.id.iv_mode_heartbeat)
    ImageView       ivModeHeartbeat;
    @BindView(R.id.iv_mode_florid)
    ImageView       ivModeFlorid;
    /**
     * Icon order here must match the mode numbers used in onViewClicked, because initView finds
     * the selected icon at index curCheck - 3.
     */
    private ImageView[] modes;
    /**
     * Stays 0 until a tap or a device state supplies a mode; 0 matches no index, so no icon is
     * marked.
     */
    private int         curCheck;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_colorlight_mode);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.color_light_mode_page_title));
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        // Must be built before refreshDeviceView runs, since initView walks this array.
        modes = new ImageView[]{ivModeFluxay, ivModeRiotous, ivModeNeon, ivModeGorgeous, ivModeHeartbeat,ivModeFlorid};
        refreshDeviceView();
    }

    /**
     * 设置模式
     */
    private void setCheckMode(int mode) {
        curCheck = mode;
        // No callback is passed, so the highlight is repainted straight after sending, without
        // waiting for any reply.
        SendManager.getInstance().setColorLightMode(deviceId, curCheck, null);
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        int padding = Utils.dp2px(App.getApp(), 5);
        for (int i = 0; i < modes.length; i++) {
            // Example: mode 5 gives index 2, so ivModeNeon gets 5dp padding on every side and the
            // other icons are reset to zero. A mode outside 3 to 8 leaves every icon unpadded.
            if (curCheck - 3 == i) {
                modes[i].setPadding(padding, padding, padding, padding);
            } else {
                modes[i].setPadding(0, 0, 0, 0);
            }
        }
    }

    @OnClick({R.id.rl_mode_fluxay, R.id.rl_mode_riotous, R.id.rl_mode_neon, R.id.rl_mode_gorgeous, R.id.rl_mode_heartbeat,
            R.id.rl_mode_florid})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_mode_fluxay:
                setCheckMode(3);
                break;
            case R.id.rl_mode_riotous:
                setCheckMode(4);
                break;
            case R.id.rl_mode_neon:
                setCheckMode(5);
                break;
            case R.id.rl_mode_gorgeous:
                setCheckMode(6);
                break;
            case R.id.rl_mode_heartbeat:
                setCheckMode(7);
                break;
            case R.id.rl_mode_florid:
                setCheckMode(8);
                break;
        }
    }

    @Override
    protected void onDeviceStatusChanged() {
    }

    @Override
    protected void refreshDeviceView() {
        // Without a stored state the last curCheck is kept and only the repaint runs; a stored
        // state is cast to ColorLight.
        if (BaseDeviceState.getDeviceState(device) != null) {
            ColorLight state = (ColorLight) BaseDeviceState.getDeviceState(device);
            curCheck = state.getMode();
        }
        initView();
    }

    @Override
    protected void onDeviceUnavailable() {

    }

    @Override
    protected void onDeviceAvailable() {

    }
}
