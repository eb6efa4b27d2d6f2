package com.dradafen.iot.view.addDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.addDevice.ap.APConfigActivity;
import com.dradafen.iot.view.addDevice.ap.ConnectDeviceAPActivity;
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

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Adding a Wi-Fi device in AP (compatibility) mode as the user does it: after the router step the
 * guide's mode switch picks AP mode, the phone joins the device's own access point, the app hands
 * the device the router's name and key there, the phone goes back to the router, the app finds
 * the device on it and keys it, and the cloud lists it in the home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class AddApDeviceTest {

    private static final String SOCKET = "00020101000202";
    // The device's access point: the product names none, so the app looks for its default brand's.
    private static final String DEVICE_AP = "SYKJ_01_0002_10_3456_020112_AB";
    private static CloudServer server;
    private static WifiDevice device;

    @BeforeClass
    public static void start() throws Exception {
        // The device's access point and the router's network are both this machine.
        System.setProperty("udp.gateway", "127.0.0.1");
        System.setProperty("udp.broadcast", "127.0.0.1");
        server = TestCloud.start();
        server.addProduct(SOCKET, "Socket", "", "ap,wifi");
        device = new WifiDevice(7801, SOCKET, "24:0A:C4:78:01:01", "1.0.3");
        device.openAp(DEVICE_AP);
        device.start();
    }

    @AfterClass
    public static void stop() {
        device.stop();
        server.stop();
    }

    @Test
    public void deviceKeyedOverItsAccessPointIsListedInHome() throws Exception {
        int hid = CloudSession.signInWithHome(server, "ap@example.com", "Home");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter.getDefaultAdapter().enable();
        joinWifi("HomeNet", false);

        // Device type, then the router's key, then the guide, whose menu switches to AP mode.
        AddDeviceNewActivity types = Robolectric.buildActivity(AddDeviceNewActivity.class).setup().get();
        RecyclerView products = (RecyclerView) types.findViewById(R.id.rv_data);
        assertTrue("products listed", TestCloud.idleUntil(() -> products.getChildCount() > 0));
        products.getChildAt(0).performClick();
        AddWifiDeviceRouterActivity router = Robolectric.buildActivity(AddWifiDeviceRouterActivity.class,
                shadowOf(types).getNextStartedActivity()).setup().get();
        ((SuperEditText) router.findViewById(R.id.set_pwd)).setEditText("router-pass");
        router.findViewById(R.id.bt_ok).performClick();
        AddWifiDeviceRecoveryActivity guide = Robolectric.buildActivity(AddWifiDeviceRecoveryActivity.class,
                shadowOf(router).getNextStartedActivity()).setup().get();
        TextView guideOk = (TextView) guide.findViewById(R.id.bt_ok);
        String goOn = guide.getString(R.string.common_text_next);
        assertTrue("guide shown", TestCloud.idleUntil(() -> goOn.contentEquals(guideOk.getText())));
        guide.findViewById(R.id.tb_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_ap).performClick();
        Thread.sleep(1000); // the app lets one tap on an OK button through per second
        shadowOf(Looper.getMainLooper()).idle();
        guideOk.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(ConnectDeviceAPActivity.class.getName(), next.getComponent().getClassName());

        // The user joins the device's access point and comes back: the app goes on to the config.
        joinWifi(DEVICE_AP, false);
        ConnectDeviceAPActivity connect = Robolectric.buildActivity(ConnectDeviceAPActivity.class, next).setup().get();
        next = shadowOf(connect).getNextStartedActivity();
        assertEquals(APConfigActivity.class.getName(), next.getComponent().getClassName());
        APConfigActivity screen = Robolectric.buildActivity(APConfigActivity.class, next).setup().get();
        assertFalse("configuring shows no Retry", screen.findViewById(R.id.bt_retry).isShown());

        // The device takes the router there; the phone is back on the router.
        assertTrue("router handed over", TestCloud.idleUntil(() -> device.getRouterInfo() != null));
        assertEquals("HomeNet", device.getRouterInfo().getString("ssid"));
        assertEquals("router-pass", device.getRouterInfo().getString("password"));
        joinWifi("HomeNet", true);

        String done = screen.getString(R.string.add_device_config_complete);
        TextView timeLeft = (TextView) screen.findViewById(R.id.tv_time_left);
        assertTrue("config completes", TestCloud.idleUntil(() -> done.contentEquals(timeLeft.getText())));
        assertEquals(String.valueOf(SmartSdk.getInstance().getUserId()), device.getUserId());
        Result<HomeInfo> details = new Result<>();
        SYSdk.getHomeInstance().getHomeDetails(hid, details);
        List<DeviceData> listed = details.await().getDeviceInfoList();
        assertEquals(1, listed.size());
        assertEquals(7801, listed.get(0).getDeviceInfo().getDeviceId());
        assertEquals(SOCKET, listed.get(0).getDeviceInfo().getProductId());
        OpenAddedSocket.opensOnlineAndSwitches(screen, listed.get(0).getDeviceInfo().getDeviceName());
    }

    /** The phone is on this 2.4 GHz network; announced tells the app as Android does on a change. */
    private static void joinWifi(String ssid, boolean announced) {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID(ssid);
        shadowOf(wifi).setNetworkId(1);
        shadowOf(wifi).setFrequency(2437);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        if (announced) {
            Intent changed = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            changed.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            changed.putExtra(WifiManager.EXTRA_WIFI_INFO, wifi);
            app.sendBroadcast(changed);
        }
    }
}
