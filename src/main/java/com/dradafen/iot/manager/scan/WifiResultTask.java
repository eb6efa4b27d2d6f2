/*
 * Timer task that makes the scanner read, filter and deliver current Wi-Fi results on each
 * periodic tick.
 */
package com.dradafen.iot.manager.scan;

import java.util.TimerTask;

class WifiResultTask extends TimerTask {
    final WifiScanner scanner;

    WifiResultTask(WifiScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        scanner.callbackWifiResult();
    }
}
