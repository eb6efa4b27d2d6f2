/*
 * Checks the mesh light sensor's screen against a test cloud started once for the class. A mesh
 * node looked up by its MAC is added to a home, and its screen is opened by the node's device id.
 * Once the offline label is gone, the shown reading must equal the luminance held in the screen's
 * control model, and the log button must start the record page.
 */
package com.dradafen.iot.view.device.sensor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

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
 * The mesh light sensor: its screen, once the sensor has answered over the mesh, shows it online
 * with its reading, and leads to the sensor's records.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorluminationActivityTest {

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
    public void sensorShowsOnlineWithItsReading() {
        // The node found by MAC supplies the device id used to open the screen.
        MeshNodes.Node node = MeshNodes.byMac("A4:C1:38:5A:86:01");
        MeshHome.addNode(server, "luxsensor@example.com", node, "Mesh light sensor");
        SensorluminationActivity sensor = DeviceHome.open(SensorluminationActivity.class, node.did);

        DeviceHome.waitFor("the sensor shows online", () -> sensor.mTvOffline.getVisibility() == View.GONE);
        // The expected text is the model's luminance turned into a plain string, so the screen
        // adds no unit and no rounding.
        assertEquals(String.valueOf(sensor.controlModel.getCurrentDeviceState().getLuminance()), sensor.mTvHumidity.getText().toString());
        sensor.findViewById(R.id.btn_device_log).performClick();
        // Only the started intent's class is checked; the record page itself is not built.
        assertEquals(SensorRecordActivity.class.getName(), shadowOf(sensor).getNextStartedActivity().getComponent().getClassName());
    }
}
