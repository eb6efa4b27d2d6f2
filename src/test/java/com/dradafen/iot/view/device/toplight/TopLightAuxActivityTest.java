package com.dradafen.iot.view.device.toplight;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dradafen.iot.Touch;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * The ceiling light with an ambient light: its screen, as the device list opens it for its product: off, it shows its
 * off-state words; switched on by touch, it shows them no more.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class TopLightAuxActivityTest {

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
    public void offStateWordsShowOnlyWhileTheLightIsOff() throws Exception {
        DeviceHome.addDevice(server, "toplight-aux@example.com", 5481, "00020104001001", "Bedroom light");
        Map<String, String> off = new HashMap<>();
        off.put("status", "0");
        server.deviceReport(5481, off);
        DeviceHome.waitFor("the light's report", () -> "0".equals(attrs(5481).get("status")));
        TopLightAuxActivity light = DeviceHome.open(TopLightAuxActivity.class, 5481);
        ImpStateItem onOff = (ImpStateItem) light.findViewById(R.id.imp_onoff);
        View offState = light.findViewById(R.id.tv_off_state);
        DeviceHome.waitFor("the screen shows the light off", () -> onOff.getState() == 0);
        assertTrue("off, the light shows its off-state words", offState.isShown());

        Touch.tap(onOff);

        DeviceHome.waitFor("the screen shows the light on", () -> onOff.getState() == 1);
        assertFalse("lit, the light shows no off-state words", offState.isShown());
    }

    private static Map<String, String> attrs(int did) {
        Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(did).getDeviceAttrs();
        return attrs == null ? new HashMap<>() : attrs;
    }
}
