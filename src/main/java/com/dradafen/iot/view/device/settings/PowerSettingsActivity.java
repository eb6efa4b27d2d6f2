/*
 * Settings screen for a single power-memory toggle on the controlled device. The toggle first
 * shows the cached device state. It is then refreshed from a device query whose reply is JSON for
 * most devices and a byte array for mesh main devices. A tap sends the inverted value, and the
 * cached state and the icon change only after the device confirms.
 */
package com.dradafen.iot.view.device.settings;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.common.ResultCallBack;

import org.json.JSONObject;

public class PowerSettingsActivity extends BaseControlActivity {
    DeviceSettingItem ssiPowerMemory;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_power);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // without it ssiPowerMemory would stay null.
        ButterKnife.bind(this);
        setTitle2(getString(R.string.x0675));
        enableTitleBar();
        needToRefreshCountDown = false;
        allowOfflineDialog = false;
        needToRefreshDeviceState = false;
    }

    @Override
    protected void initListeners() {
        ssiPowerMemory.setToggleIcon(controlModel.getCurrentDeviceState().getPowerMemory());

        // Query failures are ignored, leaving the toggle at the cached value set just above.
        controlModel.getPowerMemory(new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                Log.d(tag, "onSuccess() called with: o = [" + o + "]");
                try {
                    if (!AppHelper.isMeshMainDevice(modelId)) {
                        // Example: a reply of {"body":{"bleFunc":1}} turns the toggle on; any
                        // other bleFunc value turns it off.
                        JSONObject jsonObject = new JSONObject(o.toString());
                        int bleFunc = jsonObject.getJSONObject("body").getInt("bleFunc");
                        controlModel.getCurrentDeviceState().setPowerMemory(bleFunc == 1);
                        ssiPowerMemory.setToggleIcon(bleFunc == 1);
                    } else {
                        // Byte reply: byte 0 must be 7, byte 1 is the flag
                        byte[] bytes = (byte[]) o;
                        // Any other first byte leaves both the cached state and the icon
                        // unchanged.
                        if (bytes[0] == 7) {
                            byte memory = bytes[1];

                            controlModel.getCurrentDeviceState().setPowerMemory(memory == 1);
                            ssiPowerMemory.setToggleIcon(memory == 1);
                        }
                    }
                } catch (Exception e) {
                    // A malformed reply is swallowed here and leaves the previous state in place,
                    // for example a missing body key, an object that is not a byte array, or an
                    // array shorter than two bytes.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String msg) {
            }
        });
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.ssi_power_memory) {
            // Home members may not change the setting; they get a toast and no request is sent.
            if (AppHelper.isHomeMember()) {
                CommonUtils.showToast(R.string.global_tip_no_auth);
                return;
            }

            showProgress(R.string.global_tip_saving);
            // The new value is the inverse of what the toggle shows at tap time; for example, a
            // toggle shown on sends disable.
            final boolean enable = !ssiPowerMemory.isToggled();
            controlModel.controlPowerMemory(enable, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    controlModel.getCurrentDeviceState().setPowerMemory(enable);
                    ssiPowerMemory.setToggleIcon(enable);
                    dismissProgress();
                    CommonUtils.showToast(R.string.global_tip_save_success);
                }

                @Override
                public void onError(String code, String msg) {
                    dismissProgress();
                    AppHelper.processNetworkError2(code, msg);
                }
            });
        }
    }

    @Override
    protected void refreshDeviceState() {

    }

    @Override
    protected void refreshGroupState() {

    }

    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void onDeviceOffline() {

    }
}
