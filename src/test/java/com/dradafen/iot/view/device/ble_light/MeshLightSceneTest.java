package com.dradafen.iot.view.device.ble_light;


import android.widget.SeekBar;

import com.dradafen.iot.helper.BleDeviceHelper;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.MeshHome;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.telink.sig.mesh.light.MeshNodes;

import cloud.CloudServer;
import cloud.Result;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A mesh bulb stores its state as a scene and, changed on its screen since, goes back to it when
 * the scene is recalled; its screen opened again shows the recalled brightness.
 */
@RunWith(RobolectricTestRunner.class)
public class MeshLightSceneTest {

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
    public void sceneStoredOnTheLightIsRecalled() throws Exception {
        MeshNodes.Node node = MeshNodes.byMac("A4:C1:38:5A:82:01");
        MeshHome.addNode(server, "meshscenelight@example.com", node, "Mesh bulb");
        ActivityController<BleCWRGBLightActivity2> screen = MeshLightTest.open(node);
        BleCWRGBLightActivity2 light = screen.get();
        light.impOn.performClick();
        DeviceHome.waitFor("the light is on", () -> node.onOff == 1);
        MeshLightTest.slide(light.sbBrightness, 30);
        DeviceHome.waitFor("the light takes brightness 30", () -> node.lightness == 30 * 0xFFFF / 100);
        // The light stores its state as scene 20, as a mesh automation's member does when the
        // automation is saved (AutoMeshMemberTest goes through the editor).
        Result<Object> stored = new Result<>();
        BleDeviceHelper.getInstance().bindAutoMesh(node.did, 20, stored);
        stored.await();
        Thread.sleep(1000);
        MeshLightTest.slide(light.sbBrightness, 80);
        DeviceHome.waitFor("the light takes brightness 80", () -> node.lightness == 80 * 0xFFFF / 100);

        // The automation runs, as the mesh automation page runs it: every node recalls scene 20.
        Result<Object> recalled = new Result<>();
        BleDeviceHelper.getInstance().controlSceneShowDialog2(0, 20, recalled);
        DeviceHome.waitFor("the light recalls brightness 30", () -> node.lightness == 30 * 0xFFFF / 100);
        light = MeshLightTest.reopen(screen, node).get();
        SeekBar brightness = light.sbBrightness;
        DeviceHome.waitFor("brightness 30 shows again", () -> brightness.getProgress() == 30);
    }
}
