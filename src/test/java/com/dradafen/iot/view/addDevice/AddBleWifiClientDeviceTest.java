package com.dradafen.iot.view.addDevice;

import static com.dradafen.iot.view.addDevice.BleWifiAdd.SOCKET;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dradafen.iot.view.addDevice.config.AddDeviceConfigWithBleActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.DeviceData;
import com.dradafen.smart.bean.result.HomeInfo;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.Result;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Adding a Wi-Fi device that advertises config type 4 as the user does it: the scan lists it,
 * tapping it connects over the BLE Wi-Fi client, agrees a key, hands over the router and the
 * security info, and the cloud lists the device in the home.
 */
@RunWith(RobolectricTestRunner.class)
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
        int hid = BleWifiAdd.signInWithHome(server, "blewifi@example.com");
        AddDeviceConfigWithBleActivity config = BleWifiAdd.addTappedDevice("24:0A:C4:83:00:01", 8301, 4);

        String done = config.getString(R.string.add_device_config_complete);
        TextView timeLeft = (TextView) config.findViewById(R.id.tv_time_left);
        assertTrue("config completes", TestCloud.idleUntil(() -> done.contentEquals(timeLeft.getText())));
        Result<HomeInfo> details = new Result<>();
        SYSdk.getHomeInstance().getHomeDetails(hid, details);
        List<DeviceData> listed = details.await().getDeviceInfoList();
        assertEquals(1, listed.size());
        assertEquals(8301, listed.get(0).getDeviceInfo().getDeviceId());
        assertEquals(SOCKET, listed.get(0).getDeviceInfo().getProductId());
        assertEquals("HomeNet", listed.get(0).getDeviceInfo().getDeviceWifiSSID());
    }
}
