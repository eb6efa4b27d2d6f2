/*
 * One-shot task at the scan timeout: stops the scanner, which cancels its Timer, then passes its
 * shared result list to onScanUpdate.
 */
package com.dradafen.iot.manager.scan;

import java.util.TimerTask;

class WifiTimeoutTask extends TimerTask {
    final WifiScanner scanner;

    WifiTimeoutTask(WifiScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        scanner.stopScan();
        if (scanner.callback != null)
            scanner.callback.onScanUpdate(scanner.scanResults);
    }
}
