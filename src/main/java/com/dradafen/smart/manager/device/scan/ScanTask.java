package com.dradafen.smart.manager.device.scan;

/**
 * Marks a device scan task. ScanWifiDeviceTask is the only one; it calls nothing through this type.
 */
public interface ScanTask {
}
