/*
 * Runs a periodic Wi-Fi scan for a set time and reports the access points whose SSID fits a
 * pattern, or with reverse filtering those that do not. startScan checks Wi-Fi, location
 * permission and GPS, then puts three tasks on one Timer: one asks the system to scan, one reads
 * and filters the latest results and calls onSuccess, and one stops everything at the timeout and
 * calls onScanUpdate. The scanning flag allows one scan at a time per instance until stopScan
 * resets it.
 */
package com.dradafen.iot.manager.scan;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.common.WiFiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public class WifiScanner implements WifiScannable {
    private String ssidPattern = "^" + "[0-9A-Za-z]{1,6}" + "_"

            + "[0-9A-Za-z]{2}" + "_" + "[0-9A-Za-z]{4}" + "_" + "[0-9A-Za-z]{2}" + "_" + "[0-9A-Za-z]{4}" + "_" + "[0-9A-Za-z]{6}" + "_" + "[0-9A-Za-z]{2}";
    /**
     * startScan overwrites this default, along with ssidPattern.
     */
    private int timeoutMs = 60000;
   private static int scanIntervalMs = 6000;//wifi扫描间隔

    /**
     * When true, every matching SSID is reported, error-coded ones included; when false, an
     * error-coded SSID is dropped if the same device's "_00" SSID was also seen.
     */
    private boolean keepErrorCodes = false;
    private boolean reverseFilter;

    static {
        // On API levels above 27 scan requests are spaced 20 s apart instead of 6 s; result
        // polling stays at 6 s.
        if( Build.VERSION.SDK_INT > 27) {
            scanIntervalMs = 20000; //20秒扫描一次
            LogUtils.debug("ScanWifiDeviceTask", "static initializer() called DEFAULT_SCAN_INTERVAL_TIME=" + scanIntervalMs);
        }
    }

    /**
     * Returns -1 when Wi-Fi is neither enabled nor enabling, -2 without fine location permission,
     * -3 when the GPS provider is off, and 0 once scanning starts; the checks come before any
     * state change, so a failed start leaves the scanner idle.
     */
    public int startScan(String ssidPattern, int timeout, Context context, ScanResultCallback callback) {


        WiFiUtil wiFiUtil = WiFiUtil.getInstance(context);
        boolean enabled = !(wiFiUtil.getWifiState() != WifiManager.WIFI_STATE_ENABLED && wiFiUtil.getWifiState() != WifiManager.WIFI_STATE_ENABLING);
        if (!enabled) {
            return -1;
        }
        Boolean permission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
        if (!permission) {
            return -2;
        }

        if (!isGpsEnabled(context)) {
            return -3;
        }
        // A second start throws rather than returning a code; stopScan must run first.
        if(scanning.get()){
            throw new IllegalStateException("当前扫描task已经在执行中，请先停止之后再调用");
        }
        scanResults.clear();
        scanning.set(true);
        this.callback = callback;
        this.ssidPattern = ssidPattern;
        this.timeoutMs = timeout;
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Register Broadcast Receiver
        IntentFilter mIntentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        App.getInstance().registerReceiver(scanReceiver, mIntentFilter);
        timer = new Timer();

        startScanTask = new WifiStartScanTask(this);
        resultTask = new WifiResultTask(this);
        timeoutTask = new WifiTimeoutTask(this);

        // Scan requests start at once and repeat every scanIntervalMs, while results are first
        // read after 2 s and then every 6 s.
        timer.schedule(startScanTask, 0, scanIntervalMs);

        timer.schedule(resultTask, 2000, 6000);//第一次扫描2s后去拿，后面间隔6秒
        // Integer.MAX_VALUE skips the timeout task, leaving stopScan as the only way to end the
        // scan.
        if (this.timeoutMs != Integer.MAX_VALUE)
            timer.schedule(timeoutTask, this.timeoutMs);
        return 0;
    }

    /**
     * true reports the SSIDs that do not match the pattern (routers) instead of the matching ones.
     */
    public void setFilterExcludeDeviceSSID(boolean reverseFilter) {
        this.reverseFilter = reverseFilter;
    }

    public static final void openWifiSettings(Activity ctx) {
        try {
            ctx.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private TimerTask startScanTask;
    private TimerTask resultTask;
    private TimerTask timeoutTask;
    WifiManager wifiManager;
    ScanResultCallback callback;


    List<GTScanResult> scanResults = new ArrayList<>();

    private Timer timer;
    private AtomicBoolean scanning = new AtomicBoolean(false);

    /**
     * Runs on the Timer thread, so onSuccess is called off the main thread. A fresh list is
     * delivered each tick, even when empty, and exceptions are caught because one escaping a
     * TimerTask would end the Timer.
     */
    final void callbackWifiResult() {
        try {
            List<GTScanResult> scanResult = new ArrayList<>();
            List<ScanResult> results = wifiManager.getScanResults(); // Returns a <list> of scanResults
            if (results != null) {

                LogUtils.info("ScanWifiDeviceTask", "callbackWifiResult scanResults.size=" + results.size());
                parseScanResults(scanResult, results);
            }
            if (callback != null) {
                callback.onSuccess(scanResult);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling the Timer discards every pending task, including the timeout; clearing the flag
     * lets startScan run again.
     */
    public void stopScan() {
        if (timer != null)
            timer.cancel();
        if (startScanTask != null) startScanTask.cancel();
        if (resultTask != null) resultTask.cancel();
        scanning.set(false);
        try {
            App.getInstance().unregisterReceiver(scanReceiver);
        } catch (Exception e) {
            LogUtils.info("ScanWifiDeviceTask", "未开启扫描成功,取消注册mReceiver失败");
        }
    }


    /**
     * Only logs scan-complete broadcasts; results are read by the polling task.
     */
    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {

            if (intent.getAction() != null && intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {

                LogUtils.info("ScanWifiDeviceTask", "BroadcastReceiver action=" + intent.getAction() + "");
            }
        }
    };

    /**
     * Only the GPS provider counts, so network-only location returns false.
     */
    public static final boolean isGpsEnabled(Context context) {
        final LocationManager mLM = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (mLM == null)
            return false;
        if (mLM.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        } else {
            return false;
        }
    }

    public static final void openLocationSettings(Activity ctx) {
        try {
            ctx.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compiles the pattern on every call and requires the whole string to match.
     */
    final static public boolean matches2(String pattern, String str) {
        return Pattern.compile(pattern).matcher(str).matches();
    }

    /**
     * In reverse mode, non-matching SSIDs are added directly. Otherwise matching SSIDs are keyed
     * by SSID, so repeats collapse to the last one seen, and are then filtered by error code.
     */
    private void parseScanResults(List<GTScanResult> scanResult, List<ScanResult> wifiList) {

        Map<String, GTScanResult> tempList = new HashMap<String, GTScanResult>();
        LogUtils.verbose("ScanWifiDeviceTask", "BroadcastReceiver 扫描到的原始的ssid  --------------------------start");
        for (int i = 0; i < wifiList.size(); i++) {
            String ssidtemp = wifiList.get(i).SSID;

            if (TextUtils.isEmpty(ssidtemp))
                continue;

            LogUtils.verbose("ScanWifiDeviceTask", "BroadcastReceiver 扫描到的原始的ssid =" + ssidtemp);

            if (reverseFilter) {
                boolean match = matches2(ssidPattern, ssidtemp);
                if (!match) {
                    scanResult.add(new GTScanResult(wifiList.get(i)));
                }
            } else if (matches2(ssidPattern, ssidtemp)) {
                GTScanResult bindResult = new GTScanResult(wifiList.get(i));
                tempList.put(wifiList.get(i).SSID, bindResult);
            }


        }
        LogUtils.verbose("ScanWifiDeviceTask", "BroadcastReceiver 扫描到的原始的ssid  --------------------------end");
        if (!reverseFilter) {
            for (Map.Entry<String, GTScanResult> entry : tempList.entrySet()) {
                //处理错误ssid
                int errorCode = entry.getValue().getErrorCode();
                if (keepErrorCodes) {
                    if (!scanResult.contains(entry.getValue()))
                        scanResult.add(entry.getValue());
                } else if (errorCode != 0) {
                    // If both ..._1F and ..._00 were seen, ..._1F is skipped; a lone ..._1F is
                    // still reported.
                    boolean contains = tempList.containsKey(entry.getValue().getNoErrorCodeSSID());
                    if (contains) {
                        continue;
                    } else {
                        scanResult.add(entry.getValue());
                    }
                } else {
                    scanResult.add(entry.getValue());
                }

            }
        }

    }


}
