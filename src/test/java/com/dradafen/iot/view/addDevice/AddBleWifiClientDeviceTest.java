package com.dradafen.iot.view.addDevice;

import static com.dradafen.iot.view.addDevice.BleWifiAdd.SOCKET;

import com.dradafen.iot.view.addDevice.config.AddDeviceConfigWithBleActivity;

import cloud.CloudServer;
import cloud.CloudSession;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Adding a Wi-Fi device that advertises config type 4 as the user does it: the scan lists it,
 * tapping it connects over the BLE Wi-Fi client, agrees a key, hands over the router and the
 * security info, and the cloud lists the device in the home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class AddBleWifiClientDeviceTest {

    private static CloudServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = TestCloud.start();
        server.addProduct(SOCKET, "Socket", "", "bluetooth");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void deviceKeyedOverBleWifiClientIsListedInHome() {
        int hid = CloudSession.signInWithHome(server, "blewifi@example.com", "Home");
        AddDeviceConfigWithBleActivity config = BleWifiAdd.addTappedDevice("24:0A:C4:83:00:01", 8301, 4);
        BleWifiAdd.assertListed(config, hid, 8301);
    }
}
