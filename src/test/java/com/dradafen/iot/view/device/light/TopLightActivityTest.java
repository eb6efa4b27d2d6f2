/*
 * Drives the top light's brightness slider and checks that the value reaches the device and comes
 * back into the SDK's attribute cache. The test adds a device and waits for MQTTManager to report
 * a real broker connection before opening the screen. It then sets progress 80, fires the
 * stop-tracking callback, and polls the cached attributes for brightness 80.
 */
package com.dradafen.iot.view.device.light;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;

import com.dradafen.iot.manager.mqtt.MQTTManager;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.toplight.TopLightActivity;
import com.dradafen.sdk.SYSdk;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The top light screen that sends through the older command stack (SendManager over MQTTManager,
 * which takes the sign-in's broker): the brightness slider reaches the light and its answer shows.
 */
@RunWith(RobolectricTestRunner.class)
public class TopLightActivityTest {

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
    public void brightnessSliderSetsTheLightsBrightness() {
        DeviceHome.addDevice(server, "oldtop@example.com", 5202, "00020104000101", "Study light");
        // The screen opens only after the broker link is up, so the send below is made on a live
        // connection.
        DeviceHome.waitFor("the older stack on the broker", () -> MQTTManager.getInstance().isRealConnect());
        TopLightActivity light = DeviceHome.open(TopLightActivity.class, 5202);
        SeekBar brightness = (SeekBar) light.findViewById(R.id.sb_light);

        brightness.setProgress(80);
        // setProgress does not call onStopTrackingTouch, so the listener's method is fired by hand
        // to make the screen send.
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);

        DeviceHome.waitFor("the light answers brightness 80", () -> {
            Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(5202).getDeviceAttrs();
            // The cached attributes can be null, which counts as not yet answered rather than
            // throwing.
            return attrs != null && "80".equals(attrs.get("brightness"));
        });
        // The bar still holds 80 after the answer, so the reply did not move it elsewhere.
        assertEquals(80, brightness.getProgress());
    }
}
