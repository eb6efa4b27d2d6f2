package com.tencent.bugly.beta;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

import java.io.File;

/**
 * Stand-in for Bugly's Beta upgrade service. Its texts and switches are kept as set. There is no
 * upgrade server on this machine, so a check always finds no new version: getUpgradeInfo and the
 * download task stay null, and the listeners hear "no version".
 */
public class Beta {
    private static final String TAG = "Beta";

    public static String strToastYourAreTheLatestVersion;
    public static String strToastCheckUpgradeError;
    public static String strToastCheckingUpgrade;
    public static String strNotificationDownloading;
    public static String strNotificationClickToView;
    public static String strNotificationClickToInstall;
    public static String strNotificationClickToRetry;
    public static String strNotificationClickToContinue;
    public static String strNotificationDownloadSucc;
    public static String strNotificationDownloadError;
    public static String strNotificationHaveNewVersion;
    public static String strNetworkTipsMessage;
    public static String strNetworkTipsTitle;
    public static String strNetworkTipsConfirmBtn;
    public static String strNetworkTipsCancelBtn;
    public static String strUpgradeDialogVersionLabel;
    public static String strUpgradeDialogFileSizeLabel;
    public static String strUpgradeDialogUpdateTimeLabel;
    public static String strUpgradeDialogFeatureLabel;
    public static String strUpgradeDialogUpgradeBtn;
    public static String strUpgradeDialogInstallBtn;
    public static String strUpgradeDialogRetryBtn;
    public static String strUpgradeDialogContinueBtn;
    public static String strUpgradeDialogCancelBtn;

    public static int upgradeDialogLayoutId;
    public static boolean enableNotification = true;
    public static boolean showInterruptedStrategy = true;
    public static boolean autoInit = true;
    public static boolean autoCheckUpgrade = true;
    public static UpgradeListener upgradeListener;
    public static UpgradeStateListener upgradeStateListener;

    private static UpgradeInfo upgradeInfo;
    private static DownloadTask strategyTask;
    private static DownloadListener downloadListener;

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        Log.i(TAG, "checkUpgrade manual=" + isManual + " silence=" + isSilence + ": no upgrade server, no new version");
        if (upgradeStateListener != null) {
            upgradeStateListener.onUpgrading(isManual);
            upgradeStateListener.onUpgradeNoVersion(isManual);
        }
        if (upgradeListener != null) {
            upgradeListener.onUpgrade(0, upgradeInfo, isManual, isSilence);
        }
    }

    public static UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public static DownloadTask getStrategyTask() {
        return strategyTask;
    }

    /**
     * Starts downloading the known upgrade package; with none known there is nothing to fetch.
     */
    public static DownloadTask startDownload() {
        if (strategyTask == null) {
            Log.i(TAG, "startDownload: no upgrade strategy");
        }
        return strategyTask;
    }

    public static void registerDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    public static void unregisterDownloadListener() {
        downloadListener = null;
    }

    /**
     * Hands the package to the system installer.
     */
    public static void installApk(File apk) {
        Context context = com.tencent.bugly.BuglyContext.get();
        if (apk == null || context == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
