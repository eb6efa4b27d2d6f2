/*
 * Adds a two-gang node and a one-gang node to one home in a single call, two-gang first. It then
 * checks that the one-gang's address comes two after the two-gang's. The one-gang's screen is
 * opened and its on/off item clicked, and the test waits for both the node's state and the
 * screen's text to read on.
 */
package com.dradafen.iot.view.device.swtich;

import static org.junit.Assert.assertEquals;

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
 * A 1-gang mesh wall switch provisioned right after a 2-gang one, so its address follows the
 * 2-gang's two elements: switched on from its screen, its own answer shows there.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchMeshActivityTest {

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
    public void oneGangAfterTwoGangShowsItsState() {
        MeshNodes.Node twoGang = MeshNodes.byMac("A4:C1:38:5A:76:01");
        MeshNodes.Node oneGang = MeshNodes.byMac("A4:C1:38:5A:00:03");
        // The order of the two arrays sets the provisioning order that the address check below
        // depends on.
        MeshHome.addNodes(server, "appfix-gangs@example.com", new MeshNodes.Node[]{twoGang, oneGang},
                new String[]{"Mesh 2-gang switch", "Mesh switch"});
        // The two-gang node uses two element addresses, so the next node starts two later. For
        // example, a two-gang at 2 puts the one-gang at 4.
        assertEquals(twoGang.address + 2, oneGang.address);
        SwitchWifiActivity screen = DeviceHome.open(SwitchWifiActivity.class, oneGang.did);
        String on = screen.getString(R.string.color_light_page_open);

        screen.findViewById(R.id.imp_onoff).performClick();

        // The text must come from the one-gang's own answer, at its own address, not from the
        // two-gang before it.
        DeviceHome.waitFor("the switch is on", () -> oneGang.onOff == 1);
        DeviceHome.waitFor("the screen shows it on", () -> on.equals(screen.tvState.getText().toString()));
    }
}
