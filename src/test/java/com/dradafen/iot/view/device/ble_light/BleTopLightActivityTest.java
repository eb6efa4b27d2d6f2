package com.dradafen.iot.view.device.ble_light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.MeshHome;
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
 * The mesh ceiling light: its product opens its own screen, which shows its off-state words while
 * the light is off and not while it is on, and whose brightness slider sets the light's brightness
 * over the mesh.
 */
@RunWith(RobolectricTestRunner.class)
public class BleTopLightActivityTest {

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
    public void ceilingLightOpensItsScreen() {
        MeshNodes.Node node = MeshNodes.byMac("A4:C1:38:5A:00:01");
        MeshHome.addNode(server, "meshceiling@example.com", node, "Mesh ceiling light");
        // The class the device list opens for the light's product.
        Class<?> screenClass = AppHelper.getDeviceManifest2(node.pid).getDeviceConfig().getDeviceActivityClass();
        assertEquals(BleTopLightActivity.class, screenClass);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BleTopLightActivity.class);
        intent.putExtra("intentCode", node.did);
        ActivityController<BleTopLightActivity> screen = Robolectric.buildActivity(BleTopLightActivity.class, intent).setup();
        BleTopLightActivity light = screen.get();
        DeviceHome.waitFor("the light shows online and off", () -> light.mImpOnoff.getState() == 0);
        assertTrue("off, the light shows its off-state words", light.mTvOffState.isShown());
        light.mImpOnoff.performClick();
        DeviceHome.waitFor("the light is on", () -> node.onOff == 1);
        DeviceHome.waitFor("the light shows on", () -> light.mTvBrightness.getVisibility() == View.VISIBLE);
        assertFalse("lit, the light shows no off-state words", light.mTvOffState.isShown());

        MeshLightTest.slide(light.mSbBrightness, 40);
        DeviceHome.waitFor("the light takes brightness 40", () -> node.lightness == 40 * 0xFFFF / 100);
        // Opened again, the screen shows the brightness the light reports.
        screen.pause().stop().destroy();
        BleTopLightActivity again = DeviceHome.open(BleTopLightActivity.class, node.did);
        DeviceHome.waitFor("brightness 40 shows", () -> "40%".equals(again.mTvBrightness.getText().toString()));
    }
}
