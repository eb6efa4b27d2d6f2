package com.telink.sig.mesh.light;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

/**
 * Stand-in for the Telink SIG-mesh SDK's Bluetooth adapter helper (SDK not served by any
 * registry); it asks the platform's adapter.
 */
public class LeBluetooth {

    private static final LeBluetooth INSTANCE = new LeBluetooth();

    private BluetoothAdapter adapter;

    public static LeBluetooth getInstance() {
        return INSTANCE;
    }

    public BluetoothAdapter getAdapter(Context context) {
        if (adapter == null) {
            BluetoothManager manager = context == null ? null : (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            adapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        }
        return adapter;
    }

    /**
     * True when the phone has a Bluetooth adapter.
     */
    public boolean isSupport(Context context) {
        return getAdapter(context) != null;
    }

    public boolean isEnabled() {
        BluetoothAdapter bluetoothAdapter = getAdapter(null);
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Turns the adapter on if it is off.
     */
    public boolean enable(Context context) {
        BluetoothAdapter bluetoothAdapter = getAdapter(context);
        if (bluetoothAdapter == null) return false;
        return bluetoothAdapter.isEnabled() || bluetoothAdapter.enable();
    }
}
