/*
 * Adds a mesh node, looked up by its MAC, to a home in the test cloud. It opens the two-gang
 * switch screen for that node and clicks the left gang's button. The test waits until the node's
 * gang bits read 0b01, then until the left button shows its on drawable. Finally it checks that
 * the right button still shows its off drawable.
 */
package com.dradafen.iot.view.device.switch2;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageButton;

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

/** A 2-gang mesh wall switch: a gang switched on from its screen goes to the node over the mesh, and its answer shows. */
@RunWith(RobolectricTestRunner.class)
public class Switch2WifiActivityTest {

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
    public void leftGangSwitchedOnOverTheMesh() {
        MeshNodes.Node node = MeshNodes.byMac("A4:C1:38:5A:76:01");
        MeshHome.addNode(server, "switch2@example.com", node, "Mesh 2-gang switch");
        Switch2WifiActivity screen = DeviceHome.open(Switch2WifiActivity.class, node.did);
        ImageButton left = (ImageButton) screen.findViewById(R.id.btn_onoff_1);

        left.performClick();

        // Bit 0 is the left gang, as 0b100 is the third gang in the three-gang test. So 0b01 means
        // left on and right off, and any other value means the wrong gang moved.
        DeviceHome.waitFor("the left gang is on", () -> node.gangs == 0b01);
        // Drawables are compared by the resource they were created from, which Robolectric's
        // shadow records.
        DeviceHome.waitFor("the screen shows it on",
                () -> shadowOf(left.getDrawable()).getCreatedFromResId() == R.drawable.select_switch_2_left_on);
        ImageButton right = (ImageButton) screen.findViewById(R.id.btn_onoff_2);
        // The right gang was never touched, so it keeps its off image.
        assertEquals(R.drawable.select_switch_2_right_off, shadowOf(right.getDrawable()).getCreatedFromResId());
    }
}
