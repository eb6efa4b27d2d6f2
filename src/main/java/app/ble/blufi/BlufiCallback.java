/*
 * Base class for BlufiClient event handlers. Every hook except onGattEvent has an empty default
 * body, so a subclass overrides just the events it needs. onGattEvent must be implemented and
 * receives the client, the GATT connection, a service and two characteristics.
 */
package app.ble.blufi;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import app.ble.blufi.response.BlufiScanResult;
import app.ble.blufi.response.BlufiStatus;

import java.util.List;

public abstract class BlufiCallback {
    /**
     * Reports no support unless a subclass overrides it.
     */
    public boolean isSupported() {
        return false;
    }

    public void onClose() {
    }

    public void onDataReceived(BlufiClient client, int status, byte[] data) {
    }

    public void onError(BlufiClient client, int errCode) {
    }

    public void onFinish() {
    }

    public abstract void onGattEvent(BlufiClient blufiClient, BluetoothGatt bluetoothGatt, BluetoothGattService bluetoothGattService, BluetoothGattCharacteristic bluetoothGattCharacteristic, BluetoothGattCharacteristic bluetoothGattCharacteristic2);

    public void onNotify(BlufiClient client, int pkgType, BlufiStatus status) {
    }

    public void onReset() {
    }

    public void onScanned(BlufiClient client, int status, List<BlufiScanResult> results) {
    }
}
