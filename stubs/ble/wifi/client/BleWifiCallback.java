package ble.wifi.client;

import com.telink.blewifilibrary.model.a_2;
import com.telink.blewifilibrary.model.b_2;
import com.telink.blewifilibrary.model.c_2;

/**
 * Stand-in for the BLE Wi-Fi client library's callback (library not served by any registry).
 * Calls arrive on the main thread.
 */
public interface BleWifiCallback {

    void onConnected(BleWifiConnection connection);

    void onDisconnected(BleWifiConnection connection);

    void onServicesDiscovered(BleWifiConnection connection);

    void onNegotiateSecurityResult(BleWifiConnection connection, a_2 result);

    void onConfigureResult(BleWifiConnection connection, b_2 result);

    void onReceiveCustomDataResult(BleWifiConnection connection, c_2 result);

    void onError(BleWifiConnection connection, int error);

    void onMessage(String data);
}
