package com.dradafen.iot.view.device.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.MeshHome;
import com.meshsmart.iot.R;
import com.telink.sig.mesh.light.MeshNodes;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The 4-key mesh wall panel: its product opens its own screen, where a key's tap switches that
 * key on the panel over the mesh and the panel's answer shows on the key.
 */
@RunWith(RobolectricTestRunner.class)
public class MeshWallPanelTest {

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
    public void fourthKeySwitchesOnThePanel() {
        MeshNodes.Node node = MeshNodes.byMac("A4:C1:38:5A:85:04");
        MeshHome.addNode(server, "mesh-panel4@example.com", node, "Mesh 4-key panel");
        // The class the device list opens for the panel's product.
        Class<?> screenClass = AppHelper.getDeviceManifest2(node.pid).getDeviceConfig().getDeviceActivityClass();
        assertEquals(WallPanel4KeyActivity.class, screenClass);
        WallPanel4KeyActivity panel = DeviceHome.open(WallPanel4KeyActivity.class, node.did);
        TextView key = panel.tv4;
        int on = ContextCompat.getColor(panel, R.color.colorAccent);
        assertNotEquals(on, key.getCurrentTextColor());
        DeviceHome.waitFor("the panel is online", panel.controlModel::isOnline);

        key.performClick();

        DeviceHome.waitFor("the panel's fourth key is on", () -> node.gangs == 0b1000);
        DeviceHome.waitFor("the panel's answer shows the key on", () -> key.getCurrentTextColor() == on);
    }
}
