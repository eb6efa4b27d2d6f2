/*
 * Drives the WiFi firmware row of the device upgrade screen, in parallel with McuUpgradeView.
 * bindView shows the current WiFi version, and showUpdateInfo shows a newer one and arms
 * onUpgradeClick, whose dialog hands off to WifiOtaClickListener. That listener arms timeoutTask
 * and starts the SDK OTA, and WifiOtaCallback reports back through updateStatus. The finished and
 * timedOut flags work as in the MCU row: timeoutTask reports failure only while finished is false,
 * and after it fires updateStatus changes no views.
 */
package com.dradafen.iot.view.device.upgrade;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.lorretra.applib.utils.DensityUtils;
import com.lorretra.applib.utils.ExecutorUtils;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.NetworkStatusUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class WifiUpgradeView extends BaseUpgradeView {
    /**
     * Package-visible so WifiOtaClickListener can reset them before each start.
     */
    AtomicBoolean finished = new AtomicBoolean(false);
    AtomicBoolean timedOut = new AtomicBoolean(false);

    /**
     * MCU row checked by onUpgradeClick to refuse a WiFi start while it is in state 2. Nothing in
     * this class assigns it, so it may stay null.
     */
    McuUpgradeView mcuUpgrade;

    /**
     * True once showUpdateInfo received non-null info; McuUpgradeView uses it to choose its top
     * margin.
     */
    public boolean hasUpdate() {
        return updateInfo != null ;
    }

    @Override
    public void setActivity(Activity activity) {

    }

    @Override
    public void setRequestCode(int requestCode) {
        // A row in failure state 0 always shows x0021. Otherwise the code picks the text: 0 gives
        // empty text, 1 gives x0329, 2 gives x0323, and any other value gives x0022.
        textState = requestCode;
        updateStateView.setText(upgradeState == 0 ? App.getInstance().getString(R.string.x0021)
                : (textState == 0 ? "" : textState == 1 ? App.getInstance().getString(R.string.x0329)
                : textState == 2 ? App.getInstance().getString(R.string.x0323) : App.getInstance().getString(R.string.x0022)));
    }

    @Override
    public void setListener(WifiUpgradeView listener){
    }

    /**
     * The WiFi row keeps no download or transfer flags, so all three flag getters return null, and
     * callers must allow for that.
     */
    @Override
    public AtomicBoolean isDownloading() {
        return null;
    }

    @Override
    public AtomicBoolean getOtaInProgress() {
        return null;
    }

    @Override
    public AtomicBoolean getUpgradeSuccess() {
        return null;
    }


    @Override
    public void bindView(View view, DeviceModel model, BaseDeviceManifest manifest, Handler handler) {
        // Exceptions anywhere in the binding, including the superclass call, are printed and
        // swallowed, leaving the row partly filled.
        try {
            super.bindView(view, model, manifest, handler);
            // wifi 版本号
            String devVer = model.getDeviceVersion();
            // Takes the part before the first comma. For example, "1.2.0,3.4" gives "1.2.0", and a
            // null version shows empty text.
            String wifiVersion = devVer == null ? "" : devVer.split(",")[0];
            versionNowView.setText(wifiVersion);
            LanguageUtils.getBit(model.getAttribute(), 13);
            // 将label内容设置为wifi
            titleView.setText(R.string.x0017);
            // 将图标改为wifi图标
            // 获取drawable
            Drawable wifidraw = App.getInstance().getResources().getDrawable(R.mipmap.ic_update_wifi);
            // Bounds must be set because setCompoundDrawables draws with them; the WiFi icon sits
            // beside the new-version text.
            wifidraw.setBounds(0, 0, wifidraw.getMinimumWidth(), wifidraw.getMinimumHeight());
            // 给控件设置图标
            versionNewView.setCompoundDrawables(wifidraw, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showUpdateInfo(UpdateInfoBean updateInfo) {
        // Stored before the null check, so hasUpdate turns false when null arrives.
        this.updateInfo =updateInfo;
        if (updateInfo != null) {
            super.showUpdateInfo(updateInfo);
            smallTipView.setVisibility(View.VISIBLE);
            versionNewView.setVisibility(View.VISIBLE);
            updateInfoView.setVisibility(View.VISIBLE);
            versionNewView.setText(App.getInstance().getString(R.string.x0020) + updateInfo.getVersionInfo());
            updateInfoView.setText(updateInfo.getUpdateContent());
            if (TextUtils.isEmpty(updateInfo.getUpdateContent())){
                updateInfoView.setVisibility(View.GONE);
            }
            versionInfo = updateInfo.getVersionInfo();

            // The server already reports status 2. The row shows the in-progress state and drops
            // its click listener so no second start is possible.
            if (updateInfo.getUpgradeStatus() == 2) {
                updateStateView.setVisibility(View.VISIBLE);
                updateTipView.setVisibility(View.VISIBLE);
                upgradeState = 2;
                itemLayout.setOnClickListener(null);
            } else {
                itemLayout.setOnClickListener(this::onUpgradeClick);
            }
        } else {
            // No update: taps do nothing.
            itemLayout.setOnClickListener(v ->{
            });
        }
    }

    /**
     * Refuses while offline, or while the MCU row is in state 2. Otherwise it asks for
     * confirmation with x0010 formatted with the new version under Locale.ENGLISH; confirming runs
     * WifiOtaClickListener.
     */
    public void onUpgradeClick(View view) {
        if(!NetworkStatusUtil.isNetworkConnected(App.getInstance())){
            CommonUtils.showToast(R.string.global_tip_network_error);
            return;
        }
        if (null != mcuUpgrade && mcuUpgrade.upgradeState == 2) {
            CommonUtils.showToast(App.getInstance().getString(R.string.x0024));
            return;
        }
        String content = App.getInstance().getString(R.string.x0010);
        String content2 = App.getInstance().getString(R.string.x0011);
        String model = AppHelper.formatLocale(Locale.ENGLISH, content, versionInfo);
        new AlertMsgCenterDialog(itemView.getContext(), model,
                new WifiOtaClickListener(this)).show();
    }

    /**
     * Same rules as McuUpgradeView.updateStatus: the state is stored first even after a timeout,
     * and views change only while timedOut is false.
     */
    @Override
    public void updateStatus(int upgradeStatus,boolean showProgress) {
        // 0：升级失败或超时，1：升级成功，2：升级中
        this.upgradeState = upgradeStatus;
        if (timedOut.get()){
            LogUtils.debug("WifiUpgrade", "setUpgradeStatus() called with: upgradeStatus = [" + upgradeStatus + "]");
            return;
        }
        switch (upgradeStatus) {
            // Failure re-enables onUpgradeClick for a retry; the timeout is cancelled right after
            // the view task is handed off.
            case 0:
                ExecutorUtils.getInstance().createExecutor().execute(() ->{
                    finished.set(true);
                    updateStateView.setVisibility(View.VISIBLE);
                    updateStateView.setText(R.string.x0021);
                    updateTipView.setVisibility(View.GONE);
                    setBottomMarginDp(updateStateView,23);
                    itemLayout.setOnClickListener(this::onUpgradeClick);
                });
                cancelTimeout();
                break;
            // Not a final state, so the timeout stays armed and taps are disabled.
            case 2:
                ExecutorUtils.getInstance().createExecutor().execute(() ->{
                    updateStateView.setVisibility(View.VISIBLE);
                    updateStateView.setText(R.string.x0018);
                    updateTipView.setVisibility(View.VISIBLE);
                    setBottomMarginDp(updateStateView,0);
                    itemLayout.setOnClickListener(null);
                });
                break;
            // Success shows the new version as current, and later taps only show the
            // latest-version toast.
            case 1:
                ExecutorUtils.getInstance().createExecutor().execute(() ->{
                    finished.set(true);
                    updateStateView.setText(R.string.x0022);
                    updateTipView.setVisibility(View.GONE);
                    updateStateView.setVisibility(View.VISIBLE);
                    versionNowView.setText(versionInfo);
                    smallTipView.setVisibility(View.GONE);
                    setBottomMarginDp(updateStateView,23);
                    itemLayout.setOnClickListener(v -> CommonUtils.showToast(R.string.global_tip_latest_version));
                });
                cancelTimeout();
                break;
            default:
                break;
        }
    }
    /**
     * Drops every pending post of timeoutTask; called only for the final states 0 and 1.
     */
    @Override
    public void cancelTimeout() {
        LogUtils.debug("WifiUpgrade", "cancelCheckTask() called");
        if (null != this.handler){
            this.handler.removeCallbacks(this.timeoutTask);
        }
    }
    /**
     * Fires 5 minutes after a start unless cancelled. Failure is reported before timedOut is set,
     * because updateStatus skips the views once timedOut is true.
     */
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if(!NetworkStatusUtil.isNetworkConnected(itemView.getContext()) ){
                ExecutorUtils.getInstance().createExecutor().execute(()->CommonUtils.showToast(R.string.global_tip_network_error));
            }

            if (!finished.get()) {
                updateStatus(0, true);
                timedOut.set(true);
            }
        }
    };

    /**
     * Replaces only the bottom margin, in pixels; the view must use LinearLayout.LayoutParams.
     */
    private void setBottomMarginDp(View view,int dp){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin,layoutParams.rightMargin,DensityUtils.dpToPx(App.getInstance(),dp));
        view.setLayoutParams(layoutParams);
    }

}
