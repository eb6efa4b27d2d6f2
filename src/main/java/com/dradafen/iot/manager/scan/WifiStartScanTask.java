/*
 * Periodic timer task that clears the scanner's shared result list and asks the system WifiManager
 * for a new scan, logging whether the request was accepted.
 */
package com.dradafen.iot.manager.scan;

import java.util.TimerTask;

import com.lorretra.applib.utils.LogUtils;

class WifiStartScanTask extends TimerTask {
    final WifiScanner scanner;

    WifiStartScanTask(WifiScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        scanner.scanResults.clear();
        LogUtils.debug("ScanWifiDeviceTask", "scanWifiList() called" + "scanResult: " + scanner.wifiManager.startScan());
    }
}
