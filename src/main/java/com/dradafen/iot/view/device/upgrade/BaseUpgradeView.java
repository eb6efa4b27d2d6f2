/*
 * Holds the widgets and device context for one firmware upgrade row and turns fetched update
 * information into an OTA task. bindView must run first. It stores the device, manifest and
 * handler and looks up the row's child views, which subclasses then fill. showUpdateInfo builds a
 * fresh OTATask from the stored updateInfo field. It turns verification off for low-power devices,
 * stamps the device id and leaves the task in otaTask for a subclass to submit.
 */
package com.dradafen.iot.view.device.upgrade;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meshsmart.iot.R;
import com.dradafen.smart.bean.request.OTATask;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

/**
 * 升级项视图基类：绑定控件并生成OTA任务
 */
@Deprecated
public abstract class BaseUpgradeView implements UpgradeView {

    /**
     * Selects the status label text in subclasses; it starts at 1.
     */
    int textState = 1;
    Activity activity;
    /**
     * Upgrade phase read by sibling rows. -1 means no state yet. BleUpgradeView uses 0 to
     * re-enable taps, 1 for finished and 2 for running.
     */
    int upgradeState = -1;
    View itemView;
    BaseDeviceManifest manifest;
    TextView versionNowView;
    TextView updateInfoView;
    TextView smallTipView;
    TextView versionNewView;
    RelativeLayout itemLayout;
    DeviceModel deviceModel;
    TextView updateTipView;
    TextView updateStateView;
    TextView titleView;
    Handler handler;
    ProgressBar progressBar;
    UpdateInfoBean updateInfo;
    String versionInfo;
    OTATask otaTask;


    @Override
    public void bindView(View itemView, DeviceModel deviceModel, BaseDeviceManifest manifest, Handler handler) {
        try {
            this.itemView = itemView;
            this.deviceModel = deviceModel;
            this.manifest = manifest;
            this.handler = handler;
            // A null item view leaves all widget fields null, so a real view must be bound before
            // any display method runs; the device and handler are still recorded.
            if(itemView!=null) {
                titleView = itemView.findViewById(R.id.item_title);
                versionNowView = itemView.findViewById(R.id.tv_version_now);
                smallTipView = itemView.findViewById(R.id.tv_small_tip_right);
                ImageView itemNext = itemView.findViewById(R.id.item_next);
                itemLayout = itemView.findViewById(R.id.rl_item);
                versionNewView = itemView.findViewById(R.id.tv_version_new);
                updateInfoView = itemView.findViewById(R.id.tv_update_info);
                updateStateView = itemView.findViewById(R.id.tv_update_state);
                updateTipView = itemView.findViewById(R.id.tv_update_tip);
                progressBar = itemView.findViewById(R.id.pb_update_progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showUpdateInfo(UpdateInfoBean updateInfo) {
        // A new task is made on each call, so a repeat call replaces the earlier task instead of
        // editing it.
        otaTask = new OTATask();
        if (updateInfo!=null) {
            otaTask.setModuleType(this.updateInfo.getUpdateType());
            otaTask.setDownloadUrl(this.updateInfo.getDownloadUrl());
        }
        // Low-power devices skip verification; a null manifest counts as not low-power, so
        // verification stays on.
        if (manifest != null && manifest.getDeviceConfig().isLowPowerDevice) {
            otaTask.setSupportVerify(false);
        }else {
            otaTask.setSupportVerify(true);
        }
        // deviceModel comes from bindView, which must have run before this.
        otaTask.setDid(deviceModel.getDeviceId());
    }

}
