/*
 * Adds a mesh node, looked up by its MAC, to a home in the test cloud. It opens the three-gang
 * switch screen and clicks the third gang's button. The test waits until the node's gang bits read
 * 0b100, then until that button shows its on drawable. Finally it checks that the first gang still
 * shows its off drawable.
 */
package com.dradafen.iot.view.device.switch3;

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

/** A 3-gang mesh wall switch: its third gang switched on from its screen goes to the node over the mesh, and its answer shows. */
@RunWith(RobolectricTestRunner.class)
public class Switch3WifiActivityTest {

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
    public void thirdGangSwitchedOnOverTheMesh() {
        MeshNodes.Node node = MeshNodes.byMac("A4:C1:38:5A:76:03");
        MeshHome.addNode(server, "switch3@example.com", node, "Mesh 3-gang switch");
        Switch3WifiActivity screen = DeviceHome.open(Switch3WifiActivity.class, node.did);
        ImageButton right = (ImageButton) screen.findViewById(R.id.btn_onoff_3);

        right.performClick();

        // 0b100 sets only bit 2, the third gang, with the first two bits clear.
        DeviceHome.waitFor("the third gang is on", () -> node.gangs == 0b100);
        // The screen is waited on separately, because the node's state can change before the
        // answer reaches the button's image.
        DeviceHome.waitFor("the screen shows it on",
                () -> shadowOf(right.getDrawable()).getCreatedFromResId() == R.drawable.select_switch_3_right_on);
        ImageButton left = (ImageButton) screen.findViewById(R.id.btn_onoff_1);
        // The first gang was never touched, so it must still show off.
        assertEquals(R.drawable.select_switch_3_left_off, shadowOf(left.getDrawable()).getCreatedFromResId());
    }
}
