/*
 * Drives a mesh thermostat node through its screen and reads the node's fields to see what reached
 * it. The test sets the node's state, opens the screen by the node's device id, and after each
 * command waits for both the node's set temperature and the screen's text. The node keeps set
 * temperatures in tenths of a degree, so 225 is 22.5.
 */
package com.dradafen.iot.view.device.home_devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.SeekBar;
import android.widget.TextView;

import com.dradafen.iot.Touch;
import com.dradafen.iot.helper.ctl.ControlModelFactory;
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
import org.robolectric.annotation.Config;

/** A mesh thermostat: its screen shows the node's status, + and - on the set temperature reach the node and show its answer, the bar runs up to 35 degrees, and a set temperature is rounded to tenths as a whole. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ThermostatActivityTest {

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
    public void setTemperatureRaisedOverTheMesh() {
        MeshNodes.Node node = MeshNodes.byMac("A4:C1:38:5A:76:02");
        MeshHome.addNode(server, "thermostat@example.com", node, "Mesh thermostat");
        // switched on at its own panel, set to 22.0 in a 21.5 degree room
        node.onOff = 1;
        ThermostatActivity screen = DeviceHome.open(ThermostatActivity.class, node.did);
        TextView set = (TextView) screen.findViewById(R.id.tv_temperature);
        DeviceHome.waitFor("the status read shows", () -> "22.0".contentEquals(set.getText()));
        assertFalse("on shows no off-state words", screen.findViewById(R.id.tv_state).isShown());

        Touch.tap(screen.findViewById(R.id.iv_add));

        // One tap on + raises the set temperature by half a degree: 22.0 becomes 22.5, which the
        // node holds as 225.
        DeviceHome.waitFor("the node is set to 22.5", () -> node.setTemp == 225);
        DeviceHome.waitFor("the screen shows it", () -> "22.5".contentEquals(set.getText()));
        DeviceHome.waitOutCommandWindow();
        Touch.tap(screen.findViewById(R.id.iv_subtract));
        DeviceHome.waitFor("the node is set back to 22.0", () -> node.setTemp == 220);
        DeviceHome.waitFor("the screen shows it again", () -> "22.0".contentEquals(set.getText()));
        DeviceHome.waitOutCommandWindow();
        SeekBar bar = (SeekBar) screen.findViewById(R.id.seek_bar);
        Touch.slideToEnd(bar);
        // Sliding to the bar's end sets the top of its range, 350 tenths, after which the bar's
        // progress equals its max.
        DeviceHome.waitFor("the bar's end sets the node to its top, 35.0", () -> node.setTemp == 350);
        DeviceHome.waitFor("the screen shows it", () -> "35.0".contentEquals(set.getText()));
        assertEquals("the bar draws the top at its end", bar.getMax(), bar.getProgress());
        TextView room = (TextView) screen.findViewById(R.id.tv_temperature_room);
        // The room temperature shows the node's 21.5, with x0344's text before it and ℃ after it.
        assertEquals(screen.getString(R.string.x0344) + "21.5℃", room.getText().toString());
        DeviceHome.waitOutCommandWindow();
        // Sent straight through the node's control model rather than the screen: 22.96 is 229.6
        // tenths, and the node ends at 230, that is 23.0.
        ControlModelFactory.getControlModel(node.did, 2).controlThermostatTemperature(22.96, -1, -1);
        DeviceHome.waitFor("22.96 rounds to 23.0 on the node", () -> node.setTemp == 230);
    }
}
