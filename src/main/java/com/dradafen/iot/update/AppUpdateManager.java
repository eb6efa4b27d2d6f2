/*
 * Drives app upgrades through the Bugly Beta SDK from one lazily created singleton. initBeta fills
 * Beta's strings, flags and listeners and then initializes Bugly. checkLatestVersion asks the
 * app's server for version info and starts an UpdateCheckThread with it, while processUpdateInfo2
 * stores upgrade info and a force flag in the shared UpgradeHolder and hands it to a callback.
 * showUpdateDialog shows the prompt, or only the progress dialog while a download runs.
 * startDownload keeps a single download active through the volatile downloading flag. As the
 * registered DownloadListener, the manager relays progress, failure and completion to the progress
 * dialog as AlarmEvent codes on the EventBus.
 */
package com.dradafen.iot.update;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.motion.widget.CommonUtils;

import base.util.notify.NotificationUtils;

import com.lorretra.applib.utils.ExecutorUtils;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.event.AlarmEvent;
import com.dradafen.iot.event.EventMsg;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.AppVersionInfo;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

import org.greenrobot.eventbus.EventBus;

public class AppUpdateManager implements DownloadListener {

    /**
     * Shared by the Beta upgrade listener and processUpdateInfo2, and a later setInfo replaces
     * what earlier readers see because the same object is passed out. The showUpdateDialog
     * parameter of the same name shadows it.
     */
    AppUpdateManager.UpgradeHolder upgradeHolder = new AppUpdateManager.UpgradeHolder();
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static AppUpdateManager instance;

    /**
     * The unlocked first check avoids taking the lock once the instance exists. The second check
     * inside the lock stops two threads that both saw null from each building one.
     */
    public static AppUpdateManager getInstance() {
        if (instance == null) {
            synchronized (AppUpdateManager.class) {
                if (instance == null) {
                    instance = new AppUpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Set when a download starts, and cleared on completion, on failure, or when a complete file
     * is installed directly. showUpdateDialog reads it without a lock, which is why it is
     * volatile.
     */
    private volatile boolean downloading = false;

    /**
     * Synchronized so that two callers cannot both see the flag false and each start Beta. It
     * returns true only when this call actually started a download.
     */
    public synchronized boolean startDownload() {
        if (!getInstance().downloading) {
            LogUtils.debug("AppUpdateManager", "onClick() called with: 当前没有在下载中，开始下载");
            Beta.startDownload();
            getInstance().setDownloading2(true);
            // The listener is registered after the download starts, and onCompleted removes it
            // again.
            Beta.registerDownloadListener(this);
            return true;
        } else {
            LogUtils.debug("AppUpdateManager", "onClick() called with: 当前已下载中，不重复调用下载");
            return false;
        }
    }

    @Override
    public void onCompleted(DownloadTask downloadTask) {
        LogUtils.debug("AppUpdateManager", "onCompleted() called with: task = [" + downloadTask + "]");
        if (downloadTask != null) {
            EventBus.getDefault().post(new AlarmEvent(80002));
        }
        getInstance().setDownloading2(false);
        Beta.installApk(downloadTask.getSaveFile());

        Beta.unregisterDownloadListener();
    }

    @Override
    public void onFailed(DownloadTask downloadTask, int i, String s) {
        LogUtils.debug("AppUpdateManager", "onFailed() called with: task = [" + downloadTask + "], code = [" + i + "], extMsg = [" + s + "]");
        getInstance().setDownloading2(false);
        if (downloadTask != null) {
            EventBus.getDefault().post(new AlarmEvent(80003));
        }
    }

    @Override
    public void onReceive(DownloadTask downloadTask) {
        LogUtils.debug("AppUpdateManager", "onReceive() called with: task = [" + downloadTask + "]");
        if (downloadTask != null) {
            // The multiplication by 100.0 happens in double before truncation. For example,
            // 3,500,000 of 10,000,000 bytes gives 35.0, sent as the string "35".
            int progress = (int) (downloadTask.getSavedLength() * 100.0 / downloadTask.getTotalLength());
            EventMsg eventMsg = new AlarmEvent(80001);
            eventMsg.setMsg(String.valueOf(progress));
            EventBus.getDefault().post(eventMsg);
        }
    }

    /**
     * Also called directly when a complete saved file is installed without a download, because no
     * listener callback clears the flag in that case.
     */
    public void setDownloading2(boolean downloading) {
        LogUtils.debug("AppUpdateManager", "setDownloading() called with: downloading = [" + downloading + "]");
        this.downloading = downloading;
    }

    /**
     * Assigns every Beta UI string from the app's resources, then the layout and behaviour flags
     * and both listeners. All of these are set before Bugly.init at the end, so the SDK starts
     * with them.
     */
    public void initBeta() {
        Beta.strToastYourAreTheLatestVersion = App.getInstance().getString(R.string.strToastYourAreTheLatestVersion);
        Beta.strToastCheckUpgradeError = App.getInstance().getString(R.string.strToastCheckUpgradeError);
        Beta.strToastCheckingUpgrade = App.getInstance().getString(R.string.strToastCheckingUpgrade);
        Beta.strNotificationDownloading = App.getInstance().getString(R.string.strNotificationDownloading);
        Beta.strNotificationClickToView = App.getInstance().getString(R.string.strNotificationClickToView);
        Beta.strNotificationClickToInstall = App.getInstance().getString(R.string.strNotificationClickToInstall);
        Beta.strNotificationClickToRetry = App.getInstance().getString(R.string.strNotificationClickToRetry);
        Beta.strNotificationClickToContinue = App.getInstance().getString(R.string.strNotificationClickToContinue);
        Beta.strNotificationDownloadSucc = App.getInstance().getString(R.string.strNotificationDownloadSucc);
        Beta.strNotificationDownloadError = App.getInstance().getString(R.string.strNotificationDownloadError);
        Beta.strNotificationHaveNewVersion = App.getInstance().getString(R.string.strNotificationHaveNewVersion);
        Beta.strNetworkTipsMessage = App.getInstance().getString(R.string.strNetworkTipsMessage);
        Beta.strNetworkTipsTitle = App.getInstance().getString(R.string.strNetworkTipsTitle);
        Beta.strNetworkTipsConfirmBtn = App.getInstance().getString(R.string.strNetworkTipsConfirmBtn);
        Beta.strNetworkTipsCancelBtn = App.getInstance().getString(R.string.strNetworkTipsCancelBtn);
        Beta.strUpgradeDialogVersionLabel = App.getInstance().getString(R.string.strUpgradeDialogVersionLabel);
        Beta.strUpgradeDialogFileSizeLabel = App.getInstance().getString(R.string.strUpgradeDialogFileSizeLabel);
        Beta.strUpgradeDialogUpdateTimeLabel = App.getInstance().getString(R.string.strUpgradeDialogUpdateTimeLabel);
        Beta.strUpgradeDialogFeatureLabel = App.getInstance().getString(R.string.strUpgradeDialogFeatureLabel);
        Beta.strUpgradeDialogUpgradeBtn = App.getInstance().getString(R.string.strUpgradeDialogUpgradeBtn);
        Beta.strUpgradeDialogInstallBtn = App.getInstance().getString(R.string.strUpgradeDialogInstallBtn);
        Beta.strUpgradeDialogRetryBtn = App.getInstance().getString(R.string.strUpgradeDialogRetryBtn);
        Beta.strUpgradeDialogContinueBtn = App.getInstance().getString(R.string.strUpgradeDialogContinueBtn);
        Beta.strUpgradeDialogCancelBtn = App.getInstance().getString(R.string.strUpgradeDialogCancelBtn);

        // 设置更新弹窗包含更新信息布局
        Beta.upgradeDialogLayoutId = R.layout.upgrade_dialog;
        // 设置是否显示消息通知
        Beta.enableNotification = true;
        Beta.showInterruptedStrategy = true;
        // 设置自动初始化
        Beta.autoInit = true;
        // 设置是否自动检测
        Beta.autoCheckUpgrade = false;

        // Stores any non-null UpgradeInfo in the holder, creating a new holder if the field was
        // nulled. A null info leaves the holder as it was, and every call is logged with the info
        // summarized.
        Beta.upgradeListener = new UpgradeListener() {
            @Override
            public void onUpgrade(int i, UpgradeInfo upgradeInfo, boolean isManual, boolean isSilence) {
                if (upgradeInfo != null) {
                    if (upgradeHolder == null) {
                        upgradeHolder = new AppUpdateManager.UpgradeHolder();
                    }
                    upgradeHolder.setInfo(upgradeInfo);
                }
                LogUtils.error("AppUpdateManager", "onUpgrade() called with: i = [" + i + "], upgradeInfo = [" + describeUpgradeInfo(upgradeInfo) + "], b = [" + isManual + "], b1 = [" + isSilence + "]");
            }
        };
        Beta.upgradeStateListener = new UpgradeStateListener() {
            @Override
            public void onUpgradeFailed(boolean b) {
                LogUtils.info("AppUpdateManager", "onUpgradeFailed() called with: b = [" + b + "]");
            }

            @Override
            public void onUpgradeSuccess(boolean b) {
                LogUtils.info("AppUpdateManager", "onUpgradeSuccess() called with: b = [" + b + "]");
            }

            @Override
            public void onUpgradeNoVersion(boolean b) {
                LogUtils.info("AppUpdateManager", "onUpgradeNoVersion() called with: b = [" + b + "]");
            }

            @Override
            public void onUpgrading(boolean b) {
                LogUtils.info("AppUpdateManager", "onUpgrading() called with: b = [" + b + "]");
            }

            @Override
            public void onDownloadCompleted(boolean b) {
                LogUtils.info("AppUpdateManager", "onDownloadCompleted() called with: b = [" + b + "]");
            }
        };

        Bugly.init(App.getInstance(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * Builds a one-line log summary with each field written as name=[value] followed by a space. A
     * null info returns an empty string, so the log line is still built.
     */
    private String describeUpgradeInfo(UpgradeInfo info) {
        if (info == null) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        sb.append("id=[").append(info.id).append("] ");
        sb.append("popTimes=[").append(info.popTimes).append("] ");
        sb.append("apkMd5=[").append(info.apkMd5).append("] ");
        sb.append("apkUrl=[").append(info.apkUrl).append("] ");
        sb.append("fileSize=[").append(info.fileSize).append("] ");
        sb.append("imageUrl=[").append(info.imageUrl).append("] ");
        sb.append("popInterval=[").append(info.popInterval).append("] ");
        sb.append("publishTime=[").append(info.publishTime).append("] ");
        sb.append("publishType=[").append(info.publishType).append("] ");
        sb.append("title=[").append(info.title).append("] ");
        sb.append("versionName=[").append(info.versionName).append("] ");
        sb.append("versionCode=[").append(info.versionCode).append("] ");

        sb.append("upgradeType=[").append(info.upgradeType).append("] ");
        sb.append("updateType=[").append(info.updateType).append("] ");
        return sb.toString();
    }

    /**
     * A null result reaches the callback as onSuccess(null). A non-null one starts an
     * UpdateCheckThread with this manager, the callback and the result. Errors are only logged, so
     * the callback receives nothing when the check fails.
     */
    public void checkLatestVersion(ResultCallBack<AppUpdateManager.UpgradeHolder> callback) {
        AppHelper.checkAppVersion2(new ResultCallBack<AppVersionInfo>() {

            @Override
            public void onError(String code, String msg) {
                LogUtils.debug("AppUpdateManager", "onError() called with: s = [" + code + "], s1 = [" + msg + "]");
            }

            @Override
            public void onSuccess(AppVersionInfo result) {
                if (result == null) {
                    callback.onSuccess(null);
                } else {
                    UpdateCheckThread upCheckThread = new UpdateCheckThread(AppUpdateManager.this, callback, result);
                    upCheckThread.start();
                }
            }
        });
    }

    /**
     * Writes the info and flag into the shared holder, then calls the callback on an executor
     * thread rather than the caller's. A callback that touches views therefore has to move to the
     * main thread itself.
     */
    final void processUpdateInfo2(ResultCallBack<AppUpdateManager.UpgradeHolder> callback, UpgradeInfo info, boolean forceUpdate) {
        LogUtils.debug("AppUpdateManager", "processUpdateInfo() called with: Beta.getUpgradeInfo() = [" + Beta.getUpgradeInfo() + "]");
        upgradeHolder.setInfo(info);
        upgradeHolder.setForceUpdate(forceUpdate);
        ExecutorUtils.getInstance().createExecutor().execute(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(upgradeHolder);
            }
        });
    }

    /**
     * Remembered so that repeated requests reuse a progress dialog that is still showing instead
     * of stacking a second one. It is replaced once the old one is no longer showing.
     */
    private AlertAppUpdateProgressDialog progressDialog;

    /**
     * Returns quietly when the holder has no info, when the installed version is not older, or
     * after showing only the progress dialog while a download runs. Otherwise it shows the prompt.
     * Any exception, such as a holder whose info is not an UpgradeInfo, is caught and printed.
     */
    public void showUpdateDialog(Activity context, UpgradeHolder upgradeHolder, String newFeature, boolean forceUpdate) {
        try {
            UpgradeInfo upgradeInfo = (UpgradeInfo) upgradeHolder.getInfo();
            if (upgradeInfo == null) {
                return;
            }
            // A non-empty newFeature overwrites the info's text, so the prompt shows that text
            // instead of Beta's.
            if (!TextUtils.isEmpty(newFeature)) {
                upgradeInfo.newFeature = newFeature;
            }
            String versionName = upgradeInfo.versionName;
            // the installed version is not older than the offered one
            if (CommonUtils.compareVersion(CommonUtils.getVersionName(App.getInstance()), versionName) >= 0) {
                return;
            }
            if (downloading) {
                if (progressDialog == null || !progressDialog.isShowing()) {
                    progressDialog = new AlertAppUpdateProgressDialog(context, forceUpdate);
                    progressDialog.show();
                }
                return;
            }
            // The OK action uses Beta's strategy task to choose between a fresh download, a
            // resumed one, or a direct install.
            AlertAppUpdateDialog updateDialog = new AlertAppUpdateDialog(context, upgradeInfo, forceUpdate, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.debug("AppUpdateManager", "是否支持通知栏显示:" + NotificationUtils.isNotificationEnabled(App.getInstance()));
                    DownloadTask task = Beta.getStrategyTask();
                    // Without a strategy task the click does nothing here. The prompt still
                    // applies its own dismiss rule.
                    if (task == null) {
                        return;
                    }
                    // Any download type other than 1 starts a download and shows the progress
                    // dialog.
                    if (task.getDownloadType() != 1) {
                        startDownload();
                        if (progressDialog == null || !progressDialog.isShowing()) {
                            progressDialog = new AlertAppUpdateProgressDialog(context, forceUpdate);
                            progressDialog.show();
                        }
                    } else if (task.getSaveFile() != null && task.getSaveFile().length() != 0) {
                        LogUtils.debug("AppUpdateManager", "onClick() called with: task.getSaveFile().length() = [" + task.getSaveFile().length() + "] task.getTotalLength()=" + task.getTotalLength());
                        // The file counts as complete only when the saved length equals a non-zero
                        // total. For example, 10,000,000 of 10,000,000 bytes installs at once,
                        // while 6,000,000 of 10,000,000 goes to the restart branch.
                        if (task.getSaveFile().length() == task.getTotalLength() && task.getTotalLength() != 0) {
                            // the saved apk is complete: install it directly
                            getInstance().setDownloading2(false);
                            Beta.installApk(task.getSaveFile());
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } else {
                            task.setDownloadType(5);
                            LogUtils.debug("AppUpdateManager", "onClick() called with: task.getSaveFile().length() != task.getTotalLength() || task.getTotalLength() == 0");
                            startDownload();
                            if (progressDialog == null || !progressDialog.isShowing()) {
                                progressDialog = new AlertAppUpdateProgressDialog(context, forceUpdate);
                                progressDialog.show();
                            }
                        }
                    } else {
                        // Type 1 without a saved file, or with an empty one, falls back to
                        // starting a download.
                        startDownload();
                        if (progressDialog == null || !progressDialog.isShowing()) {
                            progressDialog = new AlertAppUpdateProgressDialog(context, forceUpdate);
                            progressDialog.show();
                        }
                    }
                }
            }, EmptyClickListener.INSTANCE);
            updateDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A mutable pair of upgrade info and force flag. info is typed Object, so readers cast it, as
     * showUpdateDialog does to UpgradeInfo. It is a non-static inner class, so each holder keeps a
     * reference to its manager.
     */
    public class UpgradeHolder {
        private boolean forceUpdate;
        private Object info;

        public Object getInfo() {
            return this.info;
        }

        public boolean isForceUpdate() {
            return this.forceUpdate;
        }

        public void setInfo(Object info) {
            this.info = info;
        }

        public void setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
        }
    }
}
