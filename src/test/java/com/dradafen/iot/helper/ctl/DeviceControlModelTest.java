package com.dradafen.iot.helper.ctl;

import cloud.CloudServer;
import cloud.Result;
import cloud.TestCloud;

import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** A colourful strip's mode, set through its control model, as its screen's tabs set it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlModelTest {

    /**
     * Shared by both tests, which is why each test uses a separate account and device id.
     */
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
    public void controlModeSendsTheGivenMode() {
        DeviceHome.addDevice(server, "control-mode@example.com", 69101, "00020104001402", "Desk strip");
        // The cast holds only if the factory hands back a DeviceControlModel for this device.
        DeviceControlModel model = (DeviceControlModel) ControlModelFactory.getControlModel(69101, 2);

        model.controlMode(3);

        DeviceHome.waitFor("the strip in music mode", () -> "3".equals(attrs(69101).get("mode")));
    }

    @Test
    public void modeChangeAnswersItsCallback() {
        DeviceHome.addDevice(server, "control-mode-callback@example.com", 69201, "00020104001402", "Shelf strip");
        Result<Object> done = new Result<>();

        ControlModelFactory.getControlModel(69201, 2).controlModeWithCallback(2, new LinkedHashMap<>(), done);

        done.await();
    }

    /**
     * When the cache has no attributes yet, an empty map is returned, so the wait keeps polling
     * instead of throwing.
     */
    private static Map<String, String> attrs(int did) {
        Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(did).getDeviceAttrs();
        return attrs == null ? new HashMap<>() : attrs;
    }
}
