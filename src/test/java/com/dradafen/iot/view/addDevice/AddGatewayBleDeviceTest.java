package com.dradafen.iot.view.addDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dradafen.iot.view.addDevice.model.AddDeviceParams;
import com.dradafen.iot.view.device.DeviceHome;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Adding a BLE device through a Wi-Fi gateway, as the reset guide opens it for a gateway's
 * sub-device: the gateway scans, finds the device in pairing mode, hands it the user's key, and
 * the app adds it to the home under the gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class AddGatewayBleDeviceTest {

    private static final String GATEWAY = "00020401000202";
    private static final String BLE_SOCKET = "00020201000101";
    private static CloudServer server;

    @BeforeClass
    public static void startCloud() throws Exception {
        server = TestCloud.start();
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
    }

    @Test
    public void bleDeviceJoinsThroughTheGateway() {
        DeviceHome.addDevice(server, "devside-gateway@example.com", 2405, GATEWAY, "Hall gateway");
        int hid = SYSdk.getCacheInstance().getCurrentHomeId();
        server.blePairing("A4:C1:38:24:05:01", BLE_SOCKET);

        AddDeviceParams params = new AddDeviceParams();
        params.setProductType(2405);
        params.setWifiName(BLE_SOCKET);
        params.setWifiPassword(BLE_SOCKET);
        params.setAutoConnect(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddGatewayBleConfigActivity.class);
        intent.putExtra("AddDeviceParams", params);
        AddGatewayBleConfigActivity screen = Robolectric.buildActivity(AddGatewayBleConfigActivity.class, intent).setup().get();

        String done = screen.getString(R.string.add_device_config_complete);
        TextView timeLeft = (TextView) screen.findViewById(R.id.tv_time_left);
        assertTrue("the device joins", TestCloud.idleUntil(() -> done.contentEquals(timeLeft.getText())));

        Result<HomeInfo> details = new Result<>();
        SYSdk.getHomeInstance().getHomeDetails(hid, details);
        DeviceData.DeviceInfoBean joined = null;
        for (DeviceData device : details.await().getDeviceInfoList()) {
            if (BLE_SOCKET.equals(device.getDeviceInfo().getProductId())) {
                joined = device.getDeviceInfo();
            }
        }
        assertEquals(2405, joined.getMainDeviceId());
    }
}
