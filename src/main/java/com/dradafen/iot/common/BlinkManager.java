package com.dradafen.iot.common;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.os.Handler;
import android.os.Looper;

import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;

/**
 * Singleton that reaches offline mesh devices by BLE advertising. The packet built by
 * BroadcastCommandBuilder is sent as the manufacturer data of a non-connectable advertisement for
 * ADVERTISE_DURATION ms; a new packet stops the one still being sent.
 */
public class BlinkManager {

    /**
     * Told whether each packet could be advertised. May be null.
     */
    public interface Callback {
        void onBlinkResult(String data, boolean success);
    }

    /**
     * Company id 0xFFFF is the one the Bluetooth SIG leaves for tests and internal use.
     */
    private static final int MANUFACTURER_ID = 0xFFFF;
    private static final long ADVERTISE_DURATION = 1000L;

    private static volatile BlinkManager instance;

    private Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothLeAdvertiser advertiser;
    private AdvertiseCallback currentCallback;

    private final Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            stop();
        }
    };

    private BlinkManager() {
    }

    public static BlinkManager getInstance() {
        if (instance == null) {
            synchronized (BlinkManager.class) {
                if (instance == null) {
                    instance = new BlinkManager();
                }
            }
        }
        return instance;
    }

    public void init(Callback callback) {
        this.callback = callback;
    }

    /**
     * Same packet path as broadcast; used for the switch packets of offline mesh gateways and
     * groups.
     */
    public void blink2(String data) {
        broadcast(data);
    }

    /**
     * data is the packet as hex text. Runs on the main thread, whichever thread calls it.
     */
    public void broadcast(final String data) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    broadcast(data);
                }
            });
            return;
        }
        stop();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            LogUtils.error("BlinkManager", "broadcast() bluetooth is off, data=" + data);
            notifyResult(data, false);
            return;
        }
        advertiser = adapter.getBluetoothLeAdvertiser();
        if (advertiser == null) {
            LogUtils.error("BlinkManager", "broadcast() advertising is not supported, data=" + data);
            notifyResult(data, false);
            return;
        }
        AdvertiseSettings settings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setConnectable(false)
                .build();
        AdvertiseData advertiseData = new AdvertiseData.Builder()
                .addManufacturerData(MANUFACTURER_ID, LanguageUtils.hexToBytes(data))
                .build();
        currentCallback = new AdvertiseCallback() {
            @Override
            public void onStartSuccess(AdvertiseSettings settingsInEffect) {
                LogUtils.debug("BlinkManager", "onStartSuccess() data=" + data);
                notifyResult(data, true);
            }

            @Override
            public void onStartFailure(int errorCode) {
                LogUtils.error("BlinkManager", "onStartFailure() errorCode=" + errorCode + " data=" + data);
                notifyResult(data, false);
            }
        };
        try {
            advertiser.startAdvertising(settings, advertiseData, currentCallback);
            handler.postDelayed(stopRunnable, ADVERTISE_DURATION);
        } catch (SecurityException e) {
            LogUtils.error("BlinkManager", "broadcast() no permission: " + e.getMessage());
            currentCallback = null;
            notifyResult(data, false);
        }
    }

    private void stop() {
        handler.removeCallbacks(stopRunnable);
        if (advertiser != null && currentCallback != null) {
            try {
                advertiser.stopAdvertising(currentCallback);
            } catch (Exception e) {
                LogUtils.error("BlinkManager", "stop() " + e.getMessage());
            }
        }
        currentCallback = null;
    }

    private void notifyResult(String data, boolean success) {
        if (callback != null)
            callback.onBlinkResult(data, success);
    }
}
