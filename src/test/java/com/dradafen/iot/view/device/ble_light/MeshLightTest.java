/*
 * Robolectric test that drives a mesh colour bulb's screen against a test cloud shared by the
 * class, with the bulb added through MeshHome. Values are set with the screen's buttons and
 * sliders, and the test waits until the node records them. reopen then destroys the screen, clears
 * the app's cached state and device attributes, and opens the screen again, so whatever shows
 * afterwards had to come back from the light. The package helpers open, reopen and slide are also
 * called by the other light tests.
 */
package com.dradafen.iot.view.device.ble_light;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.MeshHome;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.sdk.SYSdk;
import com.telink.sig.mesh.light.MeshNodes;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A mesh colour bulb on its screen: the brightness, temperature and colour set there stay on the
 * light and come back when the screen is opened again, with the app's own copy of the state gone.
 */
@RunWith(RobolectricTestRunner.class)
public class MeshLightTest {

    /**
     * One cloud for the whole class, started once and stopped after the last test.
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
    public void brightnessTemperatureAndColourComeBackFromTheLight() throws Exception {
        MeshNodes.Node node = MeshNodes.byMac("A4:C1:38:5A:83:01");
        MeshHome.addNode(server, "meshcolour@example.com", node, "Mesh colour bulb");
        ActivityController<BleCWRGBLightActivity2> screen = open(node);
        BleCWRGBLightActivity2 light = screen.get();
        light.impOn.performClick();
        DeviceHome.waitFor("the light is on", () -> node.onOff == 1);
        slide(light.sbBrightness, 30);
        // In integer maths 30 * 0xFFFF / 100 is 1966050 / 100 = 19660, the lightness the node must
        // hold.
        DeviceHome.waitFor("the light takes brightness 30", () -> node.lightness == 30 * 0xFFFF / 100);
        slide(light.sbTemp, 19);
        // Progress 19 of 38 is 10000 on the light's 800..19200 scale.
        DeviceHome.waitFor("the light takes temperature 10000", () -> node.temp == 10000);

        // reopen destroys the old controller, so screen must hold the new one for the second
        // reopen below.
        screen = reopen(screen, node);
        light = screen.get();
        SeekBar brightness = light.sbBrightness;
        DeviceHome.waitFor("brightness 30 shows again", () -> brightness.getProgress() == 30);
        // The cache holds the temperature as a string, filled again after reopen cleared the
        // attributes.
        assertEquals("10000", SYSdk.getCacheInstance().getDeviceForId(node.did).getDeviceAttrs().get("temp"));

        // Colour mode, then half saturation on its slider.
        light.impColor.performClick();
        DeviceHome.waitFor("the light goes to colour mode", () -> node.workMode == 2);
        View rgbPanel = light.mLlRgbMode;
        DeviceHome.waitFor("the colour panel shows", () -> rgbPanel.getVisibility() == View.VISIBLE);
        // The saturation before the slide is kept, so the wait below looks for any change rather
        // than one exact value.
        int saturation = node.saturation;
        slide(light.mSbSaturation, 50);
        DeviceHome.waitFor("the light takes the colour", () -> node.saturation != saturation);
        // Hue, saturation and lightness as three 4-digit hex fields. Example: 0x10, 0x8000 and
        // 0x4000 give "001080004000", which the cache must hold after the reopen.
        String hsl = String.format("%04x%04x%04x", node.hue, node.saturation, node.hslLightness);

        BleCWRGBLightActivity2 again = reopen(screen, node).get();
        DeviceHome.waitFor("the colour shows again",
                () -> again.mLlRgbMode.getVisibility() == View.VISIBLE
                        && hsl.equals(SYSdk.getCacheInstance().getDeviceForId(node.did).getDeviceAttrs().get("hsl")));
    }

    static ActivityController<BleCWRGBLightActivity2> open(MeshNodes.Node node) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BleCWRGBLightActivity2.class);
        intent.putExtra("intentCode", node.did);
        return Robolectric.buildActivity(BleCWRGBLightActivity2.class, intent).setup();
    }

    /** Closes the screen, lets the app forget the light's state, and opens the screen again. */
    static ActivityController<BleCWRGBLightActivity2> reopen(ActivityController<BleCWRGBLightActivity2> screen, MeshNodes.Node node) throws Exception {
        // Pause, stop, destroy: the order in which Android closes an activity.
        screen.pause().stop().destroy();
        DeviceState.clearCacheStatus(node.did);
        // With the attributes gone, the reopened screen can only show what the light reports.
        SYSdk.getCacheInstance().getDeviceForId(node.did).setDeviceAttrs(null);
        Thread.sleep(1000);
        return open(node);
    }

    static void slide(SeekBar bar, int progress) {
        bar.setProgress(progress);
        // setProgress alone never calls onStopTrackingTouch. A real drag ends with that call, so
        // it is made here by hand, as a lifting finger would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }
}
