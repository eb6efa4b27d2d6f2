/*
 * Robolectric test that drives three mesh key switches through their own screens against a local
 * test cloud, which is started once for the class. The single test adds all three nodes under one
 * account. It then walks the nodes in order, pairing each node with the screen class at the same
 * index. For each node it waits until the cached attributes hold the node's highest key and checks
 * that no control-error toast appeared. It then taps the left row and inspects both the started
 * intent and the first condition in WisdomDataManager.
 */
package com.dradafen.iot.view.device.swtich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dradafen.iot.Touch;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.MeshHome;
import com.dradafen.iot.view.device.switch2.Switch2WirelessActivity;
import com.dradafen.iot.view.device.switch3.Switch3WirelessActivity;
import com.dradafen.sdk.SYSdk;
import com.meshsmart.iot.R;
import com.telink.sig.mesh.light.MeshNodes;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The wireless battery key switches of 1, 2 and 3 keys on the mesh: once added, each one's screen
 * reads its keys from the node without an error, and its first key's row opens the automation
 * editor on that key's click.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WirelessKeySwitchTest {

    /**
     * Shared by every test in the class: set in startCloud before any test runs and stopped once
     * after all of them.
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
    public void eachSwitchOpensAndItsKeyLeadsToAnAutomation() {
        MeshNodes.Node[] nodes = {MeshNodes.byMac("A4:C1:38:5A:E3:61"), MeshNodes.byMac("A4:C1:38:5A:E3:62"),
                MeshNodes.byMac("A4:C1:38:5A:E3:63")};
        // The node array and the name array are matched by index, so both must keep the same
        // length and order.
        MeshHome.addNodes(server, "e36-keys@example.com", nodes, new String[]{"Key switch", "2-key switch", "3-key switch"});
        // Index n must be the screen for nodes[n]: the first node, named Key switch, opens
        // SwitchActivity, and the other two open their wireless screens.
        List<Class<? extends Activity>> screens = Arrays.asList(SwitchActivity.class, Switch2WirelessActivity.class,
                Switch3WirelessActivity.class);
        for (int n = 0; n < nodes.length; n++) {
            int did = nodes[n].did;
            // For n = 0 this is status1 and for n = 2 it is status3, so the wait below looks at
            // the last key the node has.
            String lastKey = "status" + (n + 1);
            Activity screen = DeviceHome.open(screens.get(n), did);
            DeviceHome.waitFor("the node's keys are read",
                    () -> "0".equals(SYSdk.getCacheInstance().getDeviceForId(did).getDeviceAttrs().get(lastKey)));
            // The assertion also passes when no toast has been shown at all, because the latest
            // toast text then differs from the error string.
            assertNotEquals(screen.getString(R.string.ble_control_error2), ShadowToast.getTextOfLatestToast());

            Touch.tap(screen.findViewById(R.id.rl_left));
            // getNextStartedActivity removes the intent it returns, so each pass of the loop reads
            // only the launch made by its own tap.
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(NewAutoEditActivity.class.getName(), next.getComponent().getClassName());
            // After the tap, the shared WisdomDataManager holds the first key's click condition at
            // index 0.
            assertEquals("click1", WisdomDataManager.getInstance().getConditions().get(0).getConditionName());
        }
    }
}
