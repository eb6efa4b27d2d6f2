/*
 * Taps the top light's on/off item and checks both the device and the screen. The state text
 * starts at the page's open string. After the tap, the light's cached status must become 0 and the
 * text must switch to the close string. The screen opens only after MQTTManager reports its broker
 * connection.
 */
package com.dradafen.iot.view.device.light;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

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
 * On/off on the top light screen of the older command stack: SendManager.onOff looks the light up
 * in the older device cache, which loads the home's devices from the table the SDK saved them in.
 */
@RunWith(RobolectricTestRunner.class)
public class TopLightOnOffTest {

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
    public void onOffButtonTurnsTheLightOff() {
        DeviceHome.addDevice(server, "oldonoff@example.com", 7500, "00020104000101", "Hall light");
        DeviceHome.waitFor("the older stack on the broker", () -> MQTTManager.getInstance().isRealConnect());
        TopLightActivity light = DeviceHome.open(TopLightActivity.class, 7500);
        TextView state = (TextView) light.findViewById(R.id.tv_state);
        // A newly added light is expected on, so the open string shows before any tap.
        assertEquals(light.getString(R.string.color_light_page_open), state.getText().toString());

        light.findViewById(R.id.imp_onoff).performClick();

        // The device side is awaited first and the screen second, since the text follows the
        // light's answer.
        DeviceHome.waitFor("the light answers off", () -> {
            Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(7500).getDeviceAttrs();
            // Null attributes count as not yet answered, so the poll does not throw before the
            // first report.
            return attrs != null && "0".equals(attrs.get("status"));
        });
        // Compared with the resource string rather than literal text, so the check does not depend
        // on the locale.
        DeviceHome.waitFor("the screen shows the light off",
                () -> light.getString(R.string.color_light_page_close).equals(state.getText().toString()));
    }
}
