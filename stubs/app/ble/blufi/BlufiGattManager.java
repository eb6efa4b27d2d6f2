/*
 * Nothing here goes over the air. The Blufi library exchanges its packets with the device over the
 * BLE link; this stub answers every call itself on the main looper 100 ms later. It also builds
 * the Blufi service and its two characteristics locally, rather than finding them on the device.
 */
package app.ble.blufi;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ble.blufi.response.BlufiStatus;

import com.blufi.espressif.params.BlufiConfigureParams;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Stand-in for the Blufi library's client core behind BlufiClient (library not served by any
 * registry). The Wi-Fi device on the other end is simulated: init opens the GATT link through the
 * platform and reports the Blufi service (0xFFFF) with its write (0xFF01) and notify (0xFF02)
 * characteristics; configure makes the device join the network, reported through onNotify with 0
 * when joined (1 for an empty SSID); postCustomData is answered through onDataReceived with status
 * 0 and {"errorCode":"0","token":"t1,t2,t3"} holding three new tokens. Calls arrive on the main
 * thread.
 */
class BlufiGattManager {

    private static final long DELAY = 100;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final UUID SERVICE_UUID = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE_UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY_UUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");

    private final BlufiClient client;
    private final Context context;
    private final BluetoothDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGattCallback gattCallback;
    private BlufiCallback blufiCallback;
    private BluetoothGatt gatt;
    private int mtu = 20;
    private String ssid;

    BlufiGattManager(BlufiClient client, Context context, BluetoothDevice device) {
        this.client = client;
        this.context = context;
        this.device = device;
    }

    void setGattCallback(BluetoothGattCallback callback) {
        this.gattCallback = callback;
    }

    void setBlufiCallback(BlufiCallback callback) {
        this.blufiCallback = callback;
    }

    void setMtu(int mtu) {
        this.mtu = mtu;
    }

    void init() {
        gatt = device.connectGatt(context, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (gattCallback != null) gattCallback.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                if (gattCallback != null) gattCallback.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                if (gattCallback != null) gattCallback.onCharacteristicWrite(g, characteristic, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
                if (gattCallback != null) gattCallback.onMtuChanged(g, newMtu, status);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                BluetoothGattService service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
                BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE_UUID,
                        BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
                BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY_UUID,
                        BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
                service.addCharacteristic(write);
                service.addCharacteristic(notify);
                blufiCallback.onGattEvent(client, gatt, service, write, notify);
            }
        });
    }

    void configure(final BlufiConfigureParams params) {
        post(new Runnable() {
            @Override
            public void run() {
                byte[] ssidBytes = params == null ? null : params.getStaSSIDBytes();
                if (ssidBytes == null || ssidBytes.length == 0) {
                    blufiCallback.onNotify(client, 1, new BlufiStatus(params == null ? 0 : params.getOpMode(), 1, null));
                    return;
                }
                ssid = new String(ssidBytes);
                blufiCallback.onNotify(client, 0, new BlufiStatus(params.getOpMode(), 0, ssid));
            }
        });
    }

    /**
     * The Blufi library sends this data to the device and passes on the device's answer. This stub
     * checks the bytes only for null, and once a network has been configured it always replies
     * with three fresh random tokens.
     */
    void postCustomData(final byte[] data) {
        post(new Runnable() {
            @Override
            public void run() {
                if (ssid == null || data == null) {
                    blufiCallback.onDataReceived(client, 1, null);
                    return;
                }
                String tokens = token() + "," + token() + "," + token();
                blufiCallback.onDataReceived(client, 0, ("{\"errorCode\":\"0\",\"token\":\"" + tokens + "\"}").getBytes());
            }
        });
    }

    void close() {
        handler.removeCallbacksAndMessages(null);
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        if (blufiCallback != null) blufiCallback.onClose();
    }

    private void post(Runnable runnable) {
        if (blufiCallback != null) handler.postDelayed(runnable, DELAY);
    }

    private static String token() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) sb.append(Integer.toHexString(RANDOM.nextInt(16)));
        return sb.toString();
    }

    /**
     * Base of the library's internal callbacks, each tied to the client that owns it.
     */
    abstract static class BlufiCallbackBase {
        protected final BlufiClient owner;

        protected BlufiCallbackBase(BlufiClient owner) {
            this.owner = owner;
        }

        protected abstract void notImplemented();
    }
}
