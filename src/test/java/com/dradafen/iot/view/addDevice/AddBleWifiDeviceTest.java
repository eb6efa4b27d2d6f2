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
 * Adding a Wi-Fi device over Bluetooth (Blufi, config type 3) as the user does it: the scan hears
 * the device's advertisement and lists it; tapping it hands the device the router and the security
 * info over Bluetooth, and the cloud lists it in the home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class AddBleWifiDeviceTest {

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
    public void deviceHeardAndKeyedOverBluetoothIsListedInHome() throws InterruptedException {
        int hid = CloudSession.signInWithHome(server, "blufi@example.com", "Home");
        AddDeviceConfigWithBleActivity config = BleWifiAdd.addTappedDevice("24:0A:C4:78:02:02", 7802, 3);
        BleWifiAdd.assertListed(config, hid, 7802);
        OpenAddedSocket.opensOnlineAndSwitches(config, "Socket");
    }
}
