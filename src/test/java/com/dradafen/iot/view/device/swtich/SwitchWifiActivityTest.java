/*
 * Adds a Wi-Fi switch in the test cloud, opens its screen and checks that its state text is not
 * the open text yet. After a click on the on/off item, the test waits for the text to read open.
 * It then asserts that the device cache holds status "1".
 */
package com.dradafen.iot.view.device.swtich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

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

/** The Wi-Fi switch screen's on/off item: the command goes out over MQTT and the switch's answer shows. */
@RunWith(RobolectricTestRunner.class)
public class SwitchWifiActivityTest {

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
    public void onOffItemSwitchesTheSwitchOn() {
        DeviceHome.addDevice(server, "switch@example.com", 4721, "00020103000101", "Hall switch");
        SwitchWifiActivity screen = DeviceHome.open(SwitchWifiActivity.class, 4721);
        String on = screen.getString(R.string.color_light_page_open);
        // Checked first, so the later match shows the click is what changed the text.
        assertNotEquals(on, screen.tvState.getText().toString());

        screen.findViewById(R.id.imp_onoff).performClick();

        DeviceHome.waitFor("the switch's answer shows on", () -> on.equals(screen.tvState.getText().toString()));
        // Run once the text has changed, so the shown state is matched against the status
        // attribute the switch reported.
        assertEquals("1", SYSdk.getCacheInstance().getDeviceForId(4721).getDeviceAttrs().get("status"));
    }
}
