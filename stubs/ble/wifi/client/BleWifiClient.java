package ble.wifi.client;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telink.blewifilibrary.model.BleWiFiStaParams;
import com.telink.blewifilibrary.model.a_2;
import com.telink.blewifilibrary.model.b_2;
import com.telink.blewifilibrary.model.c_2;

import java.security.SecureRandom;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the BLE Wi-Fi client library's client (library not served by any registry). The
 * device on the other end is simulated: it connects, agrees a key, joins the given network (code
 * 1 for an empty SSID, else 0 with an address on 192.168.1.0/24) and answers the app's custom data
 * with a success result holding three new tokens, as JSON {"errorCode":0,"token":..,"tokens":..}.
 * A device named in refuseKey answers the key exchange with code 5 instead. Results are posted on
 * the main thread.
 */
public class BleWifiClient {

    private static final long DELAY = 100;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Set<String> REFUSING = new CopyOnWriteArraySet<>();

    private final BluetoothDevice device;
    private final BleWifiConnection connection;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BleWifiCallback callback;
    private boolean connected;
    private String ssid;

    public BleWifiClient(Context context, BluetoothDevice device) {
        this.device = device;
        this.connection = new BleWifiConnection(device);
    }

    /** The simulated device with this MAC refuses the key exchange from now on. */
    public static void refuseKey(String mac) {
        REFUSING.add(mac);
    }

    public void setCallback(BleWifiCallback callback) {
        this.callback = callback;
    }

    public void connect() {
        post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                callback.onConnected(connection);
                callback.onServicesDiscovered(connection);
            }
        });
    }

    public void negotiateSecurity() {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onNegotiateSecurityResult(connection, new a_2(connected && !REFUSING.contains(device.getAddress()) ? 0 : 5));
            }
        });
    }

    public void configure(final BleWiFiStaParams params) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!connected) {
                    callback.onError(connection, 6);
                    return;
                }
                if (params == null || params.getSsid() == null || params.getSsid().isEmpty()) {
                    callback.onConfigureResult(connection, new b_2(1, null, device.getAddress()));
                    return;
                }
                ssid = params.getSsid();
                String ip = "192.168.1." + (100 + (device.getAddress().hashCode() & 0x7F));
                callback.onConfigureResult(connection, new b_2(0, ip, device.getAddress()));
            }
        });
    }

    public void postCustomData(final String data) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!connected || ssid == null) {
                    callback.onReceiveCustomDataResult(connection, new c_2(6, null));
                    return;
                }
                String tokens = token() + "," + token() + "," + token();
                callback.onReceiveCustomDataResult(connection, new c_2(0,
                        "{\"errorCode\":0,\"token\":\"" + tokens + "\",\"tokens\":\"" + tokens + "\"}"));
            }
        });
    }

    public void close() {
        connected = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void post(Runnable runnable) {
        if (callback != null) handler.postDelayed(runnable, DELAY);
    }

    private static String token() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) sb.append(Integer.toHexString(RANDOM.nextInt(16)));
        return sb.toString();
    }
}
