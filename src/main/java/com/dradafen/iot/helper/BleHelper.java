package com.dradafen.iot.helper;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.sdk.SYSdk;

/**
 * <p>蓝牙帮助类</p>
 * Bluetooth adapter state and enabling, and the mesh connection made over it.
 */
public class BleHelper {

    private static final String TAG = "BleHelper";

    private static volatile BleHelper instance = null;

    /**
     * Set by init and cleared by release.
     */
    private BluetoothAdapter bluetoothAdapter;

    private BleHelper() {
    }

    public static BleHelper getInstance() {
        if (instance == null) {
            synchronized (BleHelper.class) {
                if (instance == null) {
                    instance = new BleHelper();
                }
            }
        }
        return instance;
    }

    /**
     * True once init has found the phone's Bluetooth adapter and release has not run since.
     */
    public boolean isInitialized() {
        return bluetoothAdapter != null;
    }

    /**
     * Looks up the phone's Bluetooth adapter. A phone without Bluetooth stays uninitialised.
     */
    public synchronized void init(Context context) {
        bluetoothAdapter = getAdapter(context);
        LogUtils.debug(TAG, "init() called adapter=[" + bluetoothAdapter + "]");
    }

    public synchronized void release() {
        bluetoothAdapter = null;
    }

    /**
     * True while the mesh has a connected proxy node.
     */
    public boolean isConnected() {
        return !TextUtils.isEmpty(SYSdk.getSigMeshInstance().getMeshConnectMac());
    }

    /**
     * Starts the mesh auto connect. Nothing happens while Bluetooth is off.
     */
    public void connect(Context context) {
        if (!isBluetoothEnabled()) {
            LogUtils.debug(TAG, "connect() called bluetooth disabled");
            return;
        }
        SYSdk.getSigMeshInstance().autoConnect(false);
    }

    public boolean isEnabled() {
        return isBluetoothEnabled();
    }

    /**
     * Turns the adapter on without asking the user; false when there is no adapter or it refuses.
     */
    public boolean enable(Context context) {
        BluetoothAdapter adapter = getAdapter(context);
        if (adapter == null) {
            return false;
        }
        return adapter.isEnabled() || adapter.enable();
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = bluetoothAdapter != null ? bluetoothAdapter : BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Asks the user to turn Bluetooth on with the system dialog.
     */
    public void openBluetooth(Context context) {
        if (context == null || isBluetoothEnabled()) {
            return;
        }
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.error(TAG, "openBluetooth() failed: " + e.getMessage());
        }
    }

    private BluetoothAdapter getAdapter(Context context) {
        BluetoothManager manager = context == null ? null : (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }
}
