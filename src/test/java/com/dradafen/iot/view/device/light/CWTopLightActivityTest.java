package com.dradafen.iot.view.device.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;

import com.dradafen.iot.Touch;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.nvclight.CWTopLightActivity;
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
 * The top light's screen, as the device list opens it for its product: on/off goes out over MQTT
 * through the SDK and the light's answer shows on the screen; its brightness bar, drawn from its
 * thumb at the minimum, sends the brightness.
 */
@RunWith(RobolectricTestRunner.class)
public class CWTopLightActivityTest {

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
    public void onOffButtonSwitchesTheLightOn() {
        DeviceHome.addDevice(server, "toplight@example.com", 5201, "00020104000101", "Hall light");
        CWTopLightActivity light = DeviceHome.open(CWTopLightActivity.class, 5201);
        ImpStateItem onOff = (ImpStateItem) light.findViewById(R.id.imp_onoff);
        assertEquals(0, onOff.getState());
        assertFalse("off hides the brightness bar", light.findViewById(R.id.sb_light).isShown());

        onOff.performClick();

        DeviceHome.waitFor("the light answers on", () -> {
            Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(5201).getDeviceAttrs();
            return attrs != null && "1".equals(attrs.get("onoff"));
        });
        DeviceHome.waitFor("the screen shows the light on", () -> onOff.getState() == 1);
        assertTrue("on shows the brightness bar", light.findViewById(R.id.sb_light).isShown());

        // A finger put on the brightness bar's thumb at its minimum and drawn a quarter of the bar
        // to the right moves the bar, not the page (the swipe-back edge lies left of the thumb).
        SeekBar brightness = (SeekBar) light.findViewById(R.id.sb_light);
        DeviceHome.waitOutCommandWindow();
        Touch.dragFromMinimum(brightness);

        assertFalse(light.isFinishing());
        assertTrue("the bar moved: " + brightness.getProgress(), brightness.getProgress() > brightness.getMin());
        DeviceHome.waitFor("the light takes the brightness", () -> String.valueOf(brightness.getProgress())
                .equals(SYSdk.getCacheInstance().getDeviceForId(5201).getDeviceAttrs().get("set_brightness")));
    }
}
