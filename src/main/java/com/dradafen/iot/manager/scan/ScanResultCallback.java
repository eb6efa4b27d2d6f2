/*
 * Receives filtered scan lists: onSuccess on each result poll, onScanUpdate at timeout.
 */
package com.dradafen.iot.manager.scan;

import java.util.List;

public interface ScanResultCallback {
    void onSuccess(List<GTScanResult> scanResults);
    void onScanUpdate(List<GTScanResult> scanResults);
}
