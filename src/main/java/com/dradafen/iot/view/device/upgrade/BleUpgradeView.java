/*
 * Drives the BLE firmware row on the upgrade screen. It shows the current and offered versions,
 * checks preconditions on tap, confirms with a dialog and submits the OTA task through the SDK.
 * Calls must come in order: setActivity and setListener, then bindView, then showUpdateInfo, since
 * the tap handler uses the activity and the sibling row. Progress comes back through updateStatus,
 * which stores upgradeState and redraws the row through ExecutorUtils. The atomic flags are
 * exposed through the UpgradeView getters as shared objects.
 */
package com.dradafen.iot.view.device.upgrade;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.lorretra.applib.utils.DensityUtils;
import com.lorretra.applib.utils.ExecutorUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.NetworkStatusUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.OTATask;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class BleUpgradeView extends BaseUpgradeView implements UpgradeView {
    /**
     * Sibling row checked before starting; a null reference skips that check.
     */
    private McuUpgradeView mcuUpgrade;
    /**
     * The Wi-Fi row. While its upgradeState is 2 it blocks taps here, and for gateways its
     * hasUpdate picks this row's top margin.
     */
    private WifiUpgradeView listener;
    private AtomicBoolean otaInProgress = new AtomicBoolean(false);
    private AtomicBoolean downloading = new AtomicBoolean(false);
    private AtomicBoolean upgradeSuccess = new AtomicBoolean(false);
    /**
     * 绑定点击事件监听器，执行固件升级检测
     */
    private void bindClickListener() {
        // Replaces any earlier listener on the row, so repeated binding leaves a single handler.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkStatusUtil.isNetworkConnected(App.getInstance())) {
                    CommonUtils.showToast( R.string.global_tip_network_error);
                    return;
                }
                // Only one row may upgrade at a time: if the MCU or Wi-Fi row is in state 2, the
                // tap shows a toast and stops.
                if ((mcuUpgrade != null && mcuUpgrade.upgradeState == 2) || (listener != null && listener.upgradeState == 2)) {
                    CommonUtils.showToast(App.getInstance().getString(R.string.x0024));
                    return;
                }
                // Asks the system to turn Bluetooth on, with the result delivered to the activity
                // under request code 1000; the tap then ends, so the user must tap again.
                if (!CommonUtil.isBluetoothEnabled()){
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    activity.startActivityForResult(enableBtIntent, 1000);
                    return;
                }
                try {
                    DeviceModel deviceById = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getDeviceId());
                    // A device missing from the cache ends the tap silently.
                    if (deviceById == null) {
                        return;
                    }
                    if (!AppHelper.isDeviceOnline(deviceById)) {
                        CommonUtils.showToast( R.string.device_off_line_hint);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showUpgradeConfirm();
            }
        });
    }

    /**
     * When run without a network, posts the network-error toast through ExecutorUtils;
     * cancelTimeout removes it from the handler.
     */
    Runnable networkCheckTask = new Runnable() {
        @Override
        public void run() {
            if (!NetworkStatusUtil.isNetworkConnected(itemView.getContext())){

                ExecutorUtils.getInstance().createExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.showToast( R.string.global_tip_network_error);
                    }
                });
            }
        }
    };

    @Override
    public AtomicBoolean getUpgradeSuccess() {
        return upgradeSuccess;
    }
    public void showUpgradeConfirm() {
        String string = App.getInstance().getString(R.string.x0010);
        // versionInfo is set by showUpdateInfo and fills the placeholder in the confirm text.
        string = AppHelper.formatLocale(Locale.ENGLISH, string, versionInfo);
        AlertMsgCenterDialog dialog = new AlertMsgCenterDialog(itemView.getContext(), string, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<OTATask> otaTaskList = new ArrayList<>();
                // otaTask was built by the base showUpdateInfo; the list holds just this row's
                // task.
                otaTaskList.add(otaTask);
                SYSdk.getCommonInstance().startDeviceListOTA(otaTaskList, new ResultCallBack() {
                    @Override
                    public void onError(String errorCode, String message) {
                        // A failed request returns the row to state 0, which makes it tappable
                        // again.
                        updateStatus(0,true);
                        AppHelper.processNetworkError2(errorCode, message);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        List<OTATask> list = (List<OTATask>) result;
                        // Success moves the row to state 2 with the progress bar allowed; the
                        // returned task list is not inspected.
                        updateStatus(2,true);
                    }
                });
            }
        });
        dialog.show();
    }

    @Override
    public AtomicBoolean isDownloading() {
        return downloading;
    }
    @Override
    public AtomicBoolean getOtaInProgress() {
        return otaInProgress;
    }

    /**
     * Keeps the other margins and converts the top one from dp. The view's params must be
     * LinearLayout params or the cast throws.
     */
    private void setTopMargin(View itemView,int margin){
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        params.setMargins(params.leftMargin, DensityUtils.dpToPx(App.getInstance(),margin), params.rightMargin, params.bottomMargin);
        itemView.setLayoutParams(params);
    }
    @Override
    public void setRequestCode(int state) {
        this.textState = state;
        // State 0 wins over the request code. Otherwise textState 0 blanks the label and 1 to 3
        // each pick their own string. Any other value uses the same text that finished state 1
        // shows.
        updateStateView.setText(upgradeState == 0 ? App.getInstance().getString(R.string.x0021) : textState == 0 ? "" :
                textState == 1 ? App.getInstance().getString(R.string.x0328) :
                        textState == 2 ? App.getInstance().getString(R.string.x0327) :
                textState == 3 ? App.getInstance().getString(R.string.x0323) : App.getInstance().getString(R.string.x0022));
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setListener(WifiUpgradeView wifiUpgrade) {
        this.listener = wifiUpgrade;
    }

    @Override
    public void bindView(View itemView, DeviceModel deviceModel, BaseDeviceManifest manifest, Handler handler) {
        try {
            super.bindView(itemView, deviceModel, manifest, handler);
            // Gateway versions are comma-separated with the BLE version second, and other devices
            // take the first part. For "1.2,3.4", a gateway shows 3.4 and a plain BLE device shows
            // 1.2. A gateway version without a comma throws, and the catch only logs it.
            if (AppHelper.isGatewayDevice(deviceModel.getDeviceId())) {
                String[] deviceVersionS = deviceModel.getDeviceVersion().split(",");
                String deviceVersion = deviceVersionS[1];
                versionNowView.setText(deviceVersion);
            } else {
                String[] deviceVersionS = deviceModel.getDeviceVersion().split(",");
                String deviceVersion = deviceVersionS[0];
                versionNowView.setText(deviceVersion);
            }
            titleView.setText(R.string.x0017);
            // setCompoundDrawables needs explicit bounds, so the icon is sized to its own minimum
            // size.
            Drawable drawable = App.getInstance().getResources().getDrawable(R.mipmap.ic_update_ble);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            versionNewView.setCompoundDrawables(drawable, null, null, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void showUpdateInfo(UpdateInfoBean updateInfo) {
        // Assigned before super.showUpdateInfo because the base builds the OTA task from this
        // field.
        this.updateInfo = updateInfo;
        if (updateInfo != null) {
            super.showUpdateInfo(updateInfo);
            smallTipView.setVisibility(View.VISIBLE);
            versionNewView.setVisibility(View.VISIBLE);
            updateInfoView.setVisibility(View.VISIBLE);
            versionNewView.setText(App.getInstance().getString(R.string.x0026) + updateInfo.getVersionInfo());
            updateInfoView.setText(updateInfo.getUpdateContent());
            // Empty release notes hide the notes view entirely.
            if (TextUtils.isEmpty(updateInfo.getUpdateContent())){
                updateInfoView.setVisibility(View.GONE);
            }

            versionInfo = updateInfo.getVersionInfo();
            String downloadUrl = updateInfo.getDownloadUrl();
            if (downloadUrl != null && !downloadUrl.equals("")) {
                downloadUrl = updateInfo.getDownloadUrl();
            }
            // A row with an offer always gets a 15 dp top margin.
            setTopMargin(itemView,15);
            bindClickListener();
            // Server status 2 means an upgrade is already running. The row shows the running text,
            // takes the same state as updateStatus(2) and drops its tap listener.
            if (updateInfo.getUpgradeStatus() == 2) {
                progressBar.setVisibility(View.GONE);
                updateStateView.setVisibility(View.VISIBLE);
                updateStateView.setText(R.string.x0018);
                updateTipView.setVisibility(View.VISIBLE);
                setBottomMargin(updateStateView,0);
                upgradeState = 2;
                itemLayout.setOnClickListener(null);
            } else {
                bindClickListener();
            }

        } else {
            // With no offer, a gateway's BLE row gets a 15 dp top margin only if the Wi-Fi row has
            // an update, and 0 otherwise. listener must already be set for gateways.
            if (AppHelper.isGatewayDevice(deviceModel.getDeviceId())) {
                boolean hasUpdate = listener.hasUpdate();
                setTopMargin(itemView, hasUpdate?15:0);
            }else {
                setTopMargin(itemView,15);
            }
            // Tapping a row with nothing to install only reports that the version is current.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.showToast( R.string.global_tip_latest_version);
                }
            });
        }

    }

    @Override
    public void updateStatus(int status,boolean isDeviceUpgrading) {
        // The state is stored before the redraw, so sibling checks see it at once even though the
        // UI work runs later. Values other than 0, 1 and 2 store the state but redraw nothing.
        upgradeState = status;
        switch (status) {
            case 1:
                // Finished: the new version becomes the current one, the tip hides, and mesh
                // devices show the bar at 100. Taps turn into the latest-version toast.
                ExecutorUtils.getInstance().createExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        updateStateView.setText(R.string.x0022);
                        updateTipView.setVisibility(View.GONE);
                        updateStateView.setVisibility(View.VISIBLE);
                        versionNowView.setText(versionInfo);
                        smallTipView.setVisibility(View.GONE);
                        setBottomMargin(updateStateView, 23);
                        progressBar.setVisibility(deviceModel.isMeshDevice() ? View.VISIBLE : View.GONE);
                        progressBar.setProgress(100);
                        itemLayout.setOnClickListener(v -> CommonUtils.showToast(R.string.global_tip_latest_version));
                    }
                });
                break;
            case 2:

                // Running: the bar appears only for a mesh device that reports it is upgrading,
                // and clearing the listener disables taps.
                ExecutorUtils.getInstance().execute2(() -> {
                    if (isDeviceUpgrading) {
                        progressBar.setVisibility(deviceModel.isMeshDevice() ? View.VISIBLE : View.GONE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                    updateStateView.setVisibility(View.VISIBLE);
                    updateStateView.setText(R.string.x0018);
                    updateTipView.setVisibility(View.VISIBLE);
                    setBottomMargin(updateStateView, 0);
                    itemLayout.setOnClickListener(null);

                });
                break;

            case 0:

                // Reset: shows the state-0 text, hides the bar and tip, and rebinds the upgrade
                // tap.
                ExecutorUtils.getInstance().createExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        updateStateView.setVisibility(View.VISIBLE);
                        updateStateView.setText(R.string.x0021);
                        updateTipView.setVisibility(View.GONE);
                        setBottomMargin(updateStateView, 23);
                        bindClickListener();
                        progressBar.setVisibility(View.GONE);
                    }
                });
                break;
        }

    }


    @Override
    public void cancelTimeout() {
        // Removes any pending networkCheckTask; with no handler bound there is nothing to cancel.
        if (handler != null)
            handler.removeCallbacks(networkCheckTask);
    }

    /**
     * Converts the bottom margin from dp using the bound row's context; the view changed is the
     * one passed in, such as the status label.
     */
    private void setBottomMargin(View itemView, int margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, DensityUtils.dpToPx(this.itemView.getContext(), margin));
        itemView.setLayoutParams(params);
    }



}
