package com.dradafen.iot.view.addDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceConfigActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.DeviceData;
import com.dradafen.smart.bean.result.HomeInfo;
import com.meshsmart.iot.R;

import app.sdk.SmartSdk;

import cloud.CloudServer;
import cloud.CloudSession;
import cloud.Result;
import cloud.TestCloud;
import device.WifiDevice;
import esp.touch.config.task.SmartConfigTask;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Adding a Wi-Fi device as the user does it: the device type choice lists the cloud's products, the
 * router step takes the phone's network and the key, the product's guide goes on to the config
 * screen, which runs the activator; a device in pairing mode on this machine takes the network and
 * key, answers the search and takes the user; the app adds it to the home, and the cloud lists it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class AddWifiDeviceTest {

    private static final String SOCKET = "00020101000202";
    private static CloudServer server;
    private static WifiDevice device;

    @BeforeClass
    public static void start() throws Exception {
        // The app's search goes to this machine instead of the LAN broadcast address.
        System.setProperty("udp.broadcast", "127.0.0.1");
        server = TestCloud.start();
        server.addProduct(SOCKET, "Socket", "", "wifi");
        device = new WifiDevice(4101, SOCKET, "24:0A:C4:12:34:56", "1.0.3");
        device.start();
    }

    @AfterClass
    public static void stop() {
        device.stop();
        server.stop();
    }

    @Test
    public void deviceFoundAndKeyedIsListedInHome() throws InterruptedException {
        int hid = CloudSession.signInWithHome(server, "wifi@example.com", "Home");

        // The phone is on the 2.4 GHz network HomeNet, Bluetooth on, and the app may read where it is.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter.getDefaultAdapter().enable();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeNet");
        shadowOf(wifi).setNetworkId(1);
        shadowOf(wifi).setFrequency(2437);
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setConnectionInfo(wifi);

        // The device type choice lists the cloud's products; the socket is tapped.
        AddDeviceNewActivity types = Robolectric.buildActivity(AddDeviceNewActivity.class).setup().get();
        RecyclerView products = (RecyclerView) types.findViewById(R.id.rv_data);
        assertTrue("products listed", TestCloud.idleUntil(() -> products.getChildCount() > 0));
        products.getChildAt(0).performClick();
        Intent next = shadowOf(types).getNextStartedActivity();
        assertEquals(AddWifiDeviceRouterActivity.class.getName(), next.getComponent().getClassName());

        // The router step: the SSID follows the phone's network, the user types the key.
        AddWifiDeviceRouterActivity router = Robolectric.buildActivity(AddWifiDeviceRouterActivity.class, next).setup().get();
        SuperEditText ssid = (SuperEditText) router.findViewById(R.id.set_wifi);
        assertEquals("HomeNet", ssid.getEditText());
        ((SuperEditText) router.findViewById(R.id.set_pwd)).setEditText("router-pass");
        router.findViewById(R.id.bt_ok).performClick();
        next = shadowOf(router).getNextStartedActivity();
        assertEquals(AddWifiDeviceRecoveryActivity.class.getName(), next.getComponent().getClassName());

        // The reset guide of the product; its button goes on to the config screen.
        AddWifiDeviceRecoveryActivity guide = Robolectric.buildActivity(AddWifiDeviceRecoveryActivity.class, next).setup().get();
        Button guideOk = (Button) guide.findViewById(R.id.bt_ok);
        String goOn = guide.getString(R.string.common_text_next);
        assertTrue("guide shown", TestCloud.idleUntil(() -> goOn.contentEquals(guideOk.getText())));
        Thread.sleep(1000); // the app lets one tap on an OK button through per second
        guideOk.performClick();
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(AddWifiDeviceConfigActivity.class.getName(), next.getComponent().getClassName());
        AddWifiDeviceConfigActivity screen = Robolectric.buildActivity(AddWifiDeviceConfigActivity.class, next).setup().get();
        assertFalse("configuring shows no Retry", screen.findViewById(R.id.bt_retry).isShown());

        String done = screen.getString(R.string.add_device_config_complete);
        TextView timeLeft = (TextView) screen.findViewById(R.id.tv_time_left);
        assertTrue("config completes", TestCloud.idleUntil(() -> done.contentEquals(timeLeft.getText())));
        String user = String.valueOf(SmartSdk.getInstance().getUserId());
        assertTrue("the device takes the user", TestCloud.idleUntil(() -> user.equals(device.getUserId())));
        SmartConfigTask.WifiDevice keyed = SmartConfigTask.joinedDevices().get(0);
        assertEquals("HomeNet", keyed.ssid);
        assertEquals("router-pass", keyed.password);

        Result<HomeInfo> details = new Result<>();
        SYSdk.getHomeInstance().getHomeDetails(hid, details);
        List<DeviceData> listed = details.await().getDeviceInfoList();
        assertEquals(1, listed.size());
        assertEquals(4101, listed.get(0).getDeviceInfo().getDeviceId());
        assertEquals(SOCKET, listed.get(0).getDeviceInfo().getProductId());
        OpenAddedSocket.opensOnlineAndSwitches(screen, listed.get(0).getDeviceInfo().getDeviceName());
    }
}
