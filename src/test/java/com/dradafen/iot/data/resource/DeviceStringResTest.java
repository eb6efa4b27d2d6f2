package com.dradafen.iot.data.resource;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meshsmart.iot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A device card's status line comes from the manifest the App registers for the device's pid: a
 * one-way switch shows its resource's on/off hint, a two-way switch shows "online", and a device
 * with no known state shows "offline".
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceStringResTest {

    private static final String SOCKET = "00020101000202";
    private static final String SWITCH_2 = "00020203000201";

    @Test
    public void statusHintFollowsTheRegisteredManifest() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceStringRes res = DeviceStringRes.getInstance();

        assertEquals(app.getString(R.string.device_open_power), res.getDeviceStatusHint(SOCKET, true, true));
        assertEquals(app.getString(R.string.device_close_power), res.getDeviceStatusHint(SOCKET, false, true));
        assertEquals(app.getString(R.string.device_power_online), res.getDeviceStatusHint(SWITCH_2, true, true));
        assertEquals(app.getString(R.string.device_power_offline), res.getDeviceStatusHint(SOCKET, true, false));
    }
}
