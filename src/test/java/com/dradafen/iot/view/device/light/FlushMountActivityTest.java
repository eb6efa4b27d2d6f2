package com.dradafen.iot.view.device.light;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dradafen.iot.Touch;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.flushmount.FlushMountActivity;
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
 * The flush mount light's screen, as the device list opens it for its product: off, it shows its
 * off-state words; switched on by touch, it shows them no more (as other lamp screens, which call
 * offStateWordsShowOnlyWhileOff).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class FlushMountActivityTest {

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
        offStateWordsShowOnlyWhileOff(server, FlushMountActivity.class, "flushmount@example.com", 5331, "00020104000C01");
    }

    /** A lamp screen of the product, opened on the lamp off, shows its off-state words; switched on by touch, none. */
    public static void offStateWordsShowOnlyWhileOff(CloudServer server, Class<? extends Activity> screen, String account,
                                                     int did, String pid) throws Exception {
        DeviceHome.addDevice(server, account, did, pid, "Hall light");
        Map<String, String> off = new HashMap<>();
        off.put("status", "0");
        server.deviceReport(did, off);
        DeviceHome.waitFor("the light's report", () -> "0".equals(attrs(did).get("status")));
        Activity light = DeviceHome.open(screen, did);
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
