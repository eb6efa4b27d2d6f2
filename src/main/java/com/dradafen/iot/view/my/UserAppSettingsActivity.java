/*
 * Shows the user's app settings: sound and vibration toggles, plus firmware-update and security
 * entries that are hidden for home members. initViews shows the local copy from
 * SoundVibrationManager at once. It then fetches the server copy through getAppSetting, caches it,
 * saves it back to the manager and redraws the toggles. The appSettings field is shared between
 * that fetch and the toggle listeners, which read it to decide what value to send. The firmware
 * tip is re-queried on every resume and redrawn when a BindEvent with what 80010 arrives on the
 * main thread.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.motion.widget.CommonUtils;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.SoundVibrationManager;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.data.result.UserAppSettings;
import com.dradafen.iot.event.BindEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.update2.DeviceModeManager;
import com.dradafen.iot.update2.DeviceUpdateManager;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserAppSettingsActivity extends BaseActionActivity {

    DeviceSettingItem mSsiSound;
    DeviceSettingItem mSsiVibrator;
    DeviceSettingItem mSsiFirmwareUpdate;
    DeviceSettingItem mSsiSecurity;
    /**
     * Last known settings; it stays null until the local or the server copy is non-null, and the
     * toggle listeners ignore taps while it is null.
     */
    UserAppSettings appSettings;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout and ButterKnife.bind must come first: bind fills the mSsi fields, and the
        // visibility calls below would throw NullPointerException on unbound fields.
        setContentView(R.layout.activity_user_app_settings);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.common_title_setting));
        enableTitleBar();
        // Registration is what lets onEventMainThread receive BindEvent messages.
        registerEventBus();

        // Home members lose both entries. Other users keep them, with a tip marker on firmware
        // when a non-low-power update is pending and on security while a mode update is running.
        if (AppHelper.isHomeMember()) {
            mSsiFirmwareUpdate.setVisibility(View.GONE);
            mSsiSecurity.setVisibility(View.GONE);
        } else {
            mSsiFirmwareUpdate.setItemTipVisible(DeviceUpdateManager.getInstance().hasNonLowPowerUpdate());
            mSsiSecurity.setItemTipVisible(DeviceModeManager.getInstance().isUpdating());
        }
    }

    /**
     * Wired to the security item by the binding class.
     */
    public void onClick() {
        openPage(SecurityActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BindEvent eventMessage) {
        // Only what 80010 is handled; any other value does nothing.
        switch (eventMessage.getWhat()) {
            case 80010:
                mSsiFirmwareUpdate.setItemTipVisible(DeviceUpdateManager.getInstance().hasNonLowPowerUpdate());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the update pages queries again.
        DeviceUpdateManager.getInstance().checkUpdate();
    }

    @Override
    protected void initViews() {
        // Showing the local copy first makes the toggles usable before the network reply; if it is
        // null they stay unset until onSuccess.
        appSettings = SoundVibrationManager.getInstance(this).getSettings();
        if (appSettings != null) {
            mSsiVibrator.setToggleIcon(appSettings.getTouchVibration() == 1);
            mSsiSound.setToggleIcon(appSettings.getTouchSound() == 1);
        }
        SYSdk.getCommonInstance().getAppSetting(new ResultCallBack() {
            @Override
            public void onError(String code, String msg) {
                AppHelper.processNetworkError2(code, msg);
            }

            @Override
            public void onSuccess(Object result) {
                // The SDK result is expected to be a JSON string for JsonUtils to parse.
                String jsonString = (String) result;
                try {
                    UserAppSettings tempSettings = JsonUtils.parseJsonAs(jsonString, UserAppSettings.class);
                    // The key is the class's simple name plus the user id, e.g. user id 42 gives
                    // "UserAppSettings42", so each user has a separate entry; the cache and the
                    // manager are both written before the null check below.
                    CommonUtils.putCache(UserAppSettings.class.getSimpleName() + SYSdk.getCacheInstance().getUserId(),
                            tempSettings);
                    SoundVibrationManager.getInstance(UserAppSettingsActivity.this).saveSettings(tempSettings);
                    if (tempSettings != null) {
                        mSsiVibrator.setToggleIcon(tempSettings.getTouchVibration() == 1);
                        mSsiSound.setToggleIcon(tempSettings.getTouchSound() == 1);
                        // appSettings is replaced only by a non-null parse, so an empty reply
                        // keeps the local copy.
                        appSettings = tempSettings;
                    }
                } catch (Exception e) {
                    // A parse failure is only printed; the toggles keep whatever the local copy
                    // set.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Wired to the firmware-update item by the binding class.
     */
    public void onViewClicked() {
        openPage(DevicesBatchUpdateActivity.class);
    }

    @Override
    protected void initListeners() {
        // Each toggle sends the opposite of the stored value: touchSound 1 sends "0", and any
        // other value sends "1". A tap is ignored while appSettings is still null. The
        // icon is not flipped here.
        mSsiSound.setToggleClickedListener(view -> {
            if (appSettings == null) {
                return;
            }
            showProgress(R.string.global_tip_submit_ing);
            Map<String, String> map = new HashMap<>();
            map.put("touchSound", String.valueOf(appSettings.getTouchSound() == 1 ? 0 : 1));
            // Inside the lambda, this is the activity. Nothing here changes appSettings, so until
            // the callback does, repeated taps send the same value.
            SYSdk.getCommonInstance().setAppSetting(map, new UserAppSettingsSoundCallback(this));
        });

        mSsiVibrator.setToggleClickedListener(view -> {
            if (appSettings == null) {
                return;
            }
            showProgress(R.string.global_tip_submit_ing);
            Map<String, String> map = new HashMap<>();
            map.put("touchVibration", String.valueOf(appSettings.getTouchVibration() == 1 ? 0 : 1));
            // Same pattern as the sound toggle, with the result going to the vibration callback.
            SYSdk.getCommonInstance().setAppSetting(map, new UserAppSettingsVibrationCallback(this));
        });
    }
}
