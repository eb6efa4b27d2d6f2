package com.dradafen.iot.view.addDevice;

import static com.dradafen.iot.view.addDevice.BleWifiAdd.SOCKET;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import ble.wifi.client.BleWifiClient;

import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.addDevice.config.AddDeviceConfigWithBleActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.HomeInfo;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.CloudSession;
import cloud.Result;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/**
 * A config type 4 device that refuses the key exchange: the config screen shows its failure pane
 * and the cloud lists nothing; Retry asks for the router's key again and goes back to keying the
 * same device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class AddBleWifiRefusedDeviceTest {

    private static final String MAC = "24:0A:C4:83:00:02";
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
    public void refusedDeviceShowsFailureAndRetryKeysItAgain() throws InterruptedException {
        int hid = CloudSession.signInWithHome(server, "blewifi-refused@example.com", "Home");
        BleWifiClient.refuseKey(MAC);
        AddDeviceConfigWithBleActivity config = BleWifiAdd.addTappedDevice(MAC, 8302, 4);

        View failed = config.findViewById(R.id.rl_config_fail);
        assertTrue("failure shown", TestCloud.idleUntil(() -> failed.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, config.findViewById(R.id.rl_config_ing).getVisibility());
        assertTrue("a failed add shows Retry", config.findViewById(R.id.bt_retry).isShown());
        Result<HomeInfo> details = new Result<>();
        SYSdk.getHomeInstance().getHomeDetails(hid, details);
        HomeInfo home = details.await();
        assertTrue(home.getDeviceInfoList() == null || home.getDeviceInfoList().isEmpty());

        // The user reads the pane, then taps Retry and confirms the router's key; the app lets one
        // tap on an OK button through per second by the real clock, which the looper does not move.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Thread.sleep(1000);
        config.findViewById(R.id.bt_retry).performClick();
        assertTrue(config.isFinishing());
        Intent next = shadowOf(config).getNextStartedActivity();
        assertEquals(AddWifiDeviceRouterActivity.class.getName(), next.getComponent().getClassName());
        AddWifiDeviceRouterActivity router = Robolectric.buildActivity(AddWifiDeviceRouterActivity.class, next).setup().get();
        ((SuperEditText) router.findViewById(R.id.set_pwd)).setEditText("router-pass");
        router.findViewById(R.id.bt_ok).performClick();
        next = shadowOf(router).getNextStartedActivity();
        assertEquals(AddDeviceConfigWithBleActivity.class.getName(), next.getComponent().getClassName());
    }
}
