/*
 * Shows and edits a camera's alarm settings: arming on or off, alarm sound mode and detection
 * sensitivity. On start it reads the camera's device and camera info from the intent and fills the
 * rows from cached device info and algorithm config. Each cache key is the class name plus the
 * device id. It then asks the camera service for fresh copies through DeviceInfoCallback and
 * AlgorithmConfigCallback. The arming toggle sends the new defence value directly and updates the
 * cached device info on success. The sound and sensitivity rows open a choice dialog whose
 * selection goes to AlarmSoundSelectListener or AlgorithmSelectListener. Each of the three edits
 * first requires the device to be online.
 */
package com.dradafen.iot.view.device.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.ActionListDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.adpter.AlertActionAdapter;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.http.CameraRequestManager;
import com.videogo.http.CameraResultCallBack;
import com.videogo.http.bean.AlgorithmConfig;
import com.videogo.http.bean.CameraDeviceInfo;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraAlarmSettingsActivity extends BaseControlActivity {

    TextView mTbTitle;
    DeviceSettingItem mSsiDeviceAlarm;
    DeviceSettingItem mSsiDeviceAlarmSound;
    DeviceSettingItem mSsiDeviceSenior;

    int deviceId;

    EZDeviceInfo ezDeviceInfo = null;
    EZCameraInfo ezCameraInfo = null;

    CameraDeviceInfo deviceInfo;
    AlgorithmConfig algorithmConfig;

    @Override
    protected void refreshDeviceState() {

    }

    @Override
    public void onDeviceAuthChanged(boolean deviceAuth) {
    }

    @Override
    protected void initListeners() {
        // A long press replaces the title text with the control model id.
        mTbTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mTbTitle.setText("" + controlModel.getControlModelId());
                return true;
            }
        });
        mSsiDeviceAlarm.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home members are ignored without a toast.
                if (AppHelper.isHomeMember()) {
                    return;
                }
                if (!AppHelper.isDeviceOnline((DeviceModel) controlModel.getControlModel())) {
                    CommonUtils.showToast(R.string.device_offline);
                    return;
                }
                showProgress(R.string.global_tip_saving);
                // The requested state is the opposite of the toggle: toggled on sends 0 and off
                // sends 1, matching loadDeviceInfo, where defence 1 shows the toggle on.
                final int defence = !mSsiDeviceAlarm.isToggled() ? 1 : 0;
                LogUtils.debug(tag, "onClick() called with mSsiLightStatus: isSelected = [" + (defence != 0) + "]");

                CameraRequestManager.getInstance().setDefence(ezDeviceInfo.getDeviceSerial(), defence, new CameraResultCallBack() {
                    @Override
                    public void onError(String errorCode, String msg) {

                        // On failure only the dialog is dismissed, so the toggle keeps its old
                        // state.
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(Object object) {
                        Boolean action = (Boolean) object;
                        dismissProgress();
                        // The icon changes only after the request succeeds, and the cached copy is
                        // updated only if device info was already loaded.
                        mSsiDeviceAlarm.setToggleIcon(defence != 0);
                        if (deviceInfo != null) {
                            deviceInfo.setDefence(defence == 0 ? 0 : 1);
                            // Cached under the key class name + deviceId, where loadDeviceInfo reads it.
                            CommonUtils.putCache(CameraDeviceInfo.class.getSimpleName() + deviceId, deviceInfo);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_camera_alarm_setting);
        // Binding must follow setContentView so the view lookups find the inflated layout.
        ButterKnife.bind(this);
        setTitle2(getString(R.string.camera_0027));
        enableTitleBar();
        // The flags are set after loadDeviceInfo, so an exception from it skips them and they keep
        // their inherited values.
        try {
            loadDeviceInfo();
            needShowLoadingDialog = false;
            enableRefresh = false;
            needToRefreshCountDown = false;
            needToRefreshDeviceState = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fresh device info and algorithm config are requested only when the intent supplied
        // device info; until they return, the rows show the cached values.
        if (ezDeviceInfo != null) {
            CameraRequestManager.getInstance().getDeviceInfo(ezDeviceInfo.getDeviceSerial(), new DeviceInfoCallback(this));
            CameraRequestManager.getInstance().getAlgorithmConfig(ezDeviceInfo.getDeviceSerial(), new AlgorithmConfigCallback(this));
        }
        onDeviceAuthChanged(AppHelper.isCurrentHomeAdmin());
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event == null) {
            return;
        }
        int what = event.what;
    }

    private void loadDeviceInfo() {
        Intent intent = getIntent();
        // The camera info arrives inside a nested bundle under the key "Bundle"; if it is missing
        // the next reads throw, and initData2 catches it.
        Bundle bundle = intent.getBundleExtra("Bundle");
        // deviceId defaults to 0 and forms the cache keys, e.g. device 42 reads
        // "CameraDeviceInfo42".
        deviceId = intent.getIntExtra("DEVICE_ID", 0);
        ezDeviceInfo = bundle.getParcelable("com.videogo.EXTRA_DEVICE_INFO");
        ezCameraInfo = bundle.getParcelable("com.videogo.EXTRA_CAMERA_INFO");

        try {
            deviceInfo = (CameraDeviceInfo) CommonUtils.getCache(CameraDeviceInfo.class.getSimpleName() + deviceId, CameraDeviceInfo.class);
            algorithmConfig = (AlgorithmConfig) CommonUtils.getCache(AlgorithmConfig.class.getSimpleName() + deviceId, AlgorithmConfig.class);
            if (deviceInfo != null) {
                // Defence 1 shows the alarm toggled on; any other value shows it off.
                mSsiDeviceAlarm.setToggleIcon(deviceInfo.getDefence() == 1);
                mSsiDeviceAlarmSound.setItemContent(reloadModelDelayed(deviceInfo.getAlarmSoundMode()));
            }
            if (algorithmConfig != null) {
                mSsiDeviceSenior.setItemContent(getSeniorName(algorithmConfig.getValue()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps alarm sound mode 0, 1 or 2 to its label; any other mode yields an empty string.
     */
    String reloadModelDelayed(int lightMode) {
        String mode = "";
        if (lightMode == 0) {
            mode = getString(R.string.camera_0055);
        } else if (lightMode == 1) {
            mode = getString(R.string.camera_0054);
        } else if (lightMode == 2) {
            mode = getString(R.string.camera_0056);
        }
        return mode;
    }

    /**
     * Buckets the sensitivity: up to 2 gives the first label, 3 or 4 the second, anything higher
     * the third; e.g. "3" gives camera_0058.
     */
    final String getSeniorName(String value) {
        try {
            int senior = Integer.parseInt(value);
            if (senior <= 2) {
                value = getString(R.string.camera_0057);
            } else if (senior <= 4) {
                value = getString(R.string.camera_0058);
            } else {
                value = getString(R.string.camera_0059);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // A null or non-numeric value falls back to the middle label.
            value = getString(R.string.camera_0058);
        }
        return value;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void refreshGroupState() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDeviceOnline() {
    }

    @Override
    protected void onDeviceOffline() {
    }

    /**
     * Handles clicks forwarded by the view binding; clicks on the alarm row also arrive here but
     * hit the default case, since its toggle is handled in initListeners.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssi_device_alarm_sound: {
                if (!AppHelper.isDeviceOnline((DeviceModel) controlModel.getControlModel())) {
                    CommonUtils.showToast(R.string.device_offline);
                    return;
                }
                // -1 marks an unknown mode, so no item starts selected.
                int soundMode = -1;
                try {
                    if (deviceInfo != null) {
                        soundMode = deviceInfo.getAlarmSoundMode();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                List<AlertActionAdapter.AlertActionItem> actionItems = new ArrayList<>();
                // Each item carries the mode as text and as its index, both 0 to 2, and starts
                // selected when it matches the current mode.
                actionItems.add(new AlertActionAdapter.AlertActionItem(this.getString(R.string.camera_0055), "0", 0, soundMode == 0));
                actionItems.add(new AlertActionAdapter.AlertActionItem(this.getString(R.string.camera_0054), "1", 1, soundMode == 1));
                actionItems.add(new AlertActionAdapter.AlertActionItem(this.getString(R.string.camera_0056), "2", 2, soundMode == 2));

                AlarmSoundSelectListener listener = new AlarmSoundSelectListener(this);
                ActionListDialog actionListDialog = new ActionListDialog(this, actionItems, listener);
                actionListDialog.show();
                break;
            }
            case R.id.ssi_device_senior: {
                if (!AppHelper.isDeviceOnline((DeviceModel) controlModel.getControlModel())) {
                    CommonUtils.showToast(R.string.device_offline);
                    return;
                }
                // -1 is used when the config is missing or cannot be parsed; since -1 <= 2, the
                // first item then starts selected.
                int sensitivity = -1;
                try {
                    if (algorithmConfig != null) {
                        sensitivity = Integer.parseInt(algorithmConfig.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                List<AlertActionAdapter.AlertActionItem> actionItems = new ArrayList<>();
                // Items carry the top of each bucket, "2", "4" and "6", as their value; a
                // sensitivity above 6 preselects none.
                actionItems.add(new AlertActionAdapter.AlertActionItem(this.getString(R.string.camera_0057), "2", 0, sensitivity <= 2));
                actionItems.add(new AlertActionAdapter.AlertActionItem(this.getString(R.string.camera_0058), "4", 1, sensitivity > 2 && sensitivity <= 4));
                actionItems.add(new AlertActionAdapter.AlertActionItem(this.getString(R.string.camera_0059), "6", 2, sensitivity > 4 && sensitivity <= 6));

                AlgorithmSelectListener listener = new AlgorithmSelectListener(this);
                ActionListDialog actionListDialog = new ActionListDialog(this, actionItems, listener);
                actionListDialog.show();
                break;
            }
            default:
                break;
        }
    }
}
