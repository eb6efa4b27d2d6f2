/*
 * Thin facade that passes every call to one BlufiGattManager, built in the constructor from this
 * client, the context and the device. The client keeps no state of its own beyond that reference.
 */
package app.ble.blufi;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

import com.blufi.espressif.params.BlufiConfigureParams;

public class BlufiClient {
    private BlufiGattManager core;

    public BlufiClient(Context context, BluetoothDevice device) {
        this.core = new BlufiGattManager(this, context, device);
    }

    public void setGattCallback(BluetoothGattCallback callback) {
        this.core.setGattCallback(callback);
    }

    public void close() {
        this.core.close();
    }

    public void setBlufiCallback(BlufiCallback callback) {
        this.core.setBlufiCallback(callback);
    }

    public void init() {
        this.core.init();
    }

    /**
     * The MTU value is forwarded without any range check here.
     */
    public void setMtu(int mtu) {
        this.core.setMtu(mtu);
    }

    public void configure(BlufiConfigureParams params) {
        this.core.configure(params);
    }

    public void postCustomData(byte[] customData) {
        this.core.postCustomData(customData);
    }
}
