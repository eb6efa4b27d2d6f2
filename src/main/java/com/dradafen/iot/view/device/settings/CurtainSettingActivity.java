/*
 * Curtain settings screen that adds a motor-reversal toggle to the base settings. The state comes
 * from the device model, or from the cached state when the model has none, and is kept as
 * currentDeviceState so onDestroy saves it. Tapping the toggle flips status1 and sends it through
 * SendManager, and the icon follows in the send callback. Status reports copy into the same state
 * object.
 */
package com.dradafen.iot.view.device.settings;

import android.view.View;

import butterknife.BindView;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.Fanlamp;
import com.dradafen.iot.data.device.WifiCurtain;
import com.dradafen.iot.manager.ParseManager;
import com.dradafen.iot.manager.SendManager;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class CurtainSettingActivity extends BaseSettingActivity {

    @BindView(R.id.ssi_motor_reversal)
    DeviceSettingItem mSsiMotorReversal;//电机反转

    /**
     * Same object as currentDeviceState, so the base class saves whatever is changed here.
     */
    WifiCurtain mState;

    @Override
    protected void initDeviceInfo() {
        super.initDeviceInfo();
        if (deviceModel != null) {
            // Casts the model's state, so it must be a WifiCurtain or null.
            mState = (WifiCurtain) deviceModel.getDeviceState();
            if (mState == null)//如果没查询到状态,使用缓存状态
                mState = (WifiCurtain) BaseDeviceState.getCachedState(curDeviceId);
        }
        if (mState != null) {
            // Stamps curDeviceId on the state, whether it came from the model or from the cache.
            mState.setDeviceId(curDeviceId);
            updateAntiUi();
        }
        // Assigned even when null, in which case onDestroy serializes null.
        currentDeviceState = mState;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mSsiMotorReversal.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while offline or before any state is known.
                if (checkIsOffline()) return;
                if (mState == null) {
                    LogUtil.d(TAG, "onClick() called with: v = [" + view + "] mState == nul");
                    return;
                }
                try {
                    // Flips status1 locally before sending. The icon changes only when the send
                    // callback fires.
                    mState.setStatus1(mState.getStatus1() == 1 ? 0 : 1);// 电机反转开关状态
                    SendManager.getInstance().setSwanAiMemory(curDeviceId, mState.getStatus1() == 1, new ParseManager.BaseOnMessageCallback() {// the status1 on/off command
                        @Override
                        public void callback(String productId, int id) {
                            // Goes through runOnUiThread so the icon is set on the main thread,
                            // whatever thread the callback uses.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSsiMotorReversal.setToggleIcon(mState.getStatus1() == 1);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onChangeDeviceState() {
        // Copies only when a state exists and the new state is a WifiCurtain. Otherwise the
        // current toggle stays.
        if (mState != null && deviceModel.getDeviceState() instanceof WifiCurtain) {
            mState.copy((WifiCurtain) deviceModel.getDeviceState());
            updateAntiUi();
        }
    }

    private void updateAntiUi() {
        mSsiMotorReversal.setToggleIcon(mState.getStatus1() == 1);
    }

    @Override
    protected String getCacheKey() {
        // Prefix for the saved-state key, combined with the device id in onDestroy.
        return "Fanlamp";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_curtain_device_setting_new;
    }
}
