/*
 * Unlike Bugly's Beta, this stub shows no upgrade dialog and posts no notification, so the dialog
 * and notification texts, upgradeDialogLayoutId, enableNotification and showInterruptedStrategy
 * are stored but read by nothing here; results reach the app only through the listeners.
 */
package com.tencent.bugly.beta;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/**
 * Stand-in for Bugly's Beta upgrade service. Its texts and switches are kept as set. Its upgrade
 * server is the cloud on this machine (the cloud.url setting, as the app finds it): a check asks the
 * cloud's version route about the running version, on the caller's thread. A newer release there
 * becomes the upgrade info and a download task for its package; otherwise both are null and the
 * listeners hear "no version". A download fetches the package from the address the release gives
 * into the app's download folder and tells the registered listener on the main thread.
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
    /**
     * autoInit and autoCheckUpgrade have no effect here. In Bugly, autoCheckUpgrade makes
     * initialization check for an upgrade by itself, but Bugly.init in this stub only records the
     * app id and context, so a check happens only when checkUpgrade is called.
     */
    public static boolean autoInit = true;
    public static boolean autoCheckUpgrade = true;
    public static UpgradeListener upgradeListener;
    public static UpgradeStateListener upgradeStateListener;

    private static UpgradeInfo upgradeInfo;
    private static DownloadTask strategyTask;
    private static DownloadListener downloadListener;

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        Log.i(TAG, "checkUpgrade manual=" + isManual + " silence=" + isSilence);
        if (upgradeStateListener != null) {
            upgradeStateListener.onUpgrading(isManual);
        }
        Context context = com.tencent.bugly.BuglyContext.get();
        try {
            upgradeInfo = askCloud(context);
        } catch (Exception e) {
            Log.w(TAG, "checkUpgrade failed: " + e);
            if (upgradeStateListener != null) {
                upgradeStateListener.onUpgradeFailed(isManual);
            }
            if (upgradeListener != null) {
                upgradeListener.onUpgrade(-1, null, isManual, isSilence);
            }
            return;
        }
        strategyTask = upgradeInfo == null ? null : new DownloadTask(new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                Uri.parse(upgradeInfo.apkUrl).getLastPathSegment()), upgradeInfo.fileSize);
        if (upgradeStateListener != null) {
            if (upgradeInfo == null) {
                upgradeStateListener.onUpgradeNoVersion(isManual);
            } else {
                upgradeStateListener.onUpgradeSuccess(isManual);
            }
        }
        if (upgradeListener != null) {
            upgradeListener.onUpgrade(0, upgradeInfo, isManual, isSilence);
        }
    }

    /**
     * The cloud's answer about the running version (its version route, in the cloud's envelope): the
     * release it offers, or null when it has none newer.
     */
    private static UpgradeInfo askCloud(Context context) throws Exception {
        String running = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        URL route = new URL(new URL(System.getProperty("cloud.url")), "u-constant/constant/version/checkVersion");
        HttpURLConnection http = (HttpURLConnection) route.openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        try (OutputStream out = http.getOutputStream()) {
            JSONObject request = new JSONObject().put("hG", new JSONObject().put("appVersion", running));
            out.write(request.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
        }
        JSONObject release = new JSONObject(body.toString("UTF-8")).getJSONObject("hRC");
        if (!release.getBoolean("need")) {
            return null;
        }
        UpgradeInfo info = new UpgradeInfo();
        info.id = release.getString("versionNum");
        info.versionName = release.getString("versionNum");
        info.versionCode = release.optInt("versionCode");
        info.newFeature = release.optString("updateContent");
        info.apkUrl = release.getString("downloadUrl");
        info.fileSize = release.optLong("fileSize");
        // Bugly's upgrade types: 1 suggested, 2 forced.
        info.upgradeType = release.optBoolean("force") ? 2 : 1;
        return info;
    }

    public static UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public static DownloadTask getStrategyTask() {
        return strategyTask;
    }

    /**
     * Starts downloading the known upgrade package, unless it is being fetched already; with none
     * known there is nothing to fetch.
     */
    public static DownloadTask startDownload() {
        if (strategyTask == null) {
            Log.i(TAG, "startDownload: no upgrade strategy");
        } else if (strategyTask.getStatus() != DownloadTask.DOWNLOADING) {
            DownloadTask task = strategyTask;
            String url = upgradeInfo.apkUrl;
            task.setStatus(DownloadTask.DOWNLOADING);
            // Bugly's download also shows its progress in a notification when enableNotification
            // is set; this one reports progress only through the registered DownloadListener, once
            // for each buffer read.
            new Thread(() -> fetch(task, url), "Beta download").start();
        }
        return strategyTask;
    }

    private static void fetch(DownloadTask task, String url) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            if (http.getResponseCode() != HttpURLConnection.HTTP_OK) {
                failed(task, http.getResponseCode(), http.getResponseMessage());
                return;
            }
            task.setTotalLength(http.getContentLengthLong());
            task.setSavedLength(0);
            try (InputStream in = http.getInputStream(); OutputStream out = new FileOutputStream(task.getSaveFile())) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    task.setSavedLength(task.getSavedLength() + n);
                    tell(listener -> listener.onReceive(task));
                }
            }
            task.setStatus(DownloadTask.COMPLETE);
            task.setDownloadType(1);
            tell(listener -> listener.onCompleted(task));
        } catch (IOException e) {
            failed(task, -1, e.toString());
        }
    }

    private static void failed(DownloadTask task, int code, String msg) {
        Log.w(TAG, "download failed: " + code + " " + msg);
        task.setStatus(DownloadTask.FAILED);
        tell(listener -> listener.onFailed(task, code, msg));
    }

    /**
     * Tells the download listener registered when the main thread gets to it (the app registers
     * its listener just after starting a download).
     */
    private static void tell(Consumer<DownloadListener> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (downloadListener != null) {
                call.accept(downloadListener);
            }
        });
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
