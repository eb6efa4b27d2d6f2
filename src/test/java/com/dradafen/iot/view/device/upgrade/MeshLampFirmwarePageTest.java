package com.dradafen.iot.view.device.upgrade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import cloud.CloudServer;
import cloud.TestCloud;

import com.dradafen.iot.Touch;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.DeviceUpdateActivity;
import com.dradafen.iot.view.device.MeshHome;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.meshsmart.iot.R;
import com.telink.sig.mesh.light.MeshNodes;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A mesh lamp's own firmware page (its settings' firmware row): the lamp's release is its BLE
 * module's, which the phone takes to the lamp (the batch page), so the cloud refuses to start it here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class MeshLampFirmwarePageTest {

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
    public void lampsOwnPageIsRefusedItsBleRelease() {
        MeshNodes.Node node = MeshNodes.byMac("A4:C1:38:5A:00:01");
        MeshHome.addNode(server, "upgrade-mesh@example.com", node, "Bulb");
        server.releaseFirmware(node.pid, "T1.00.M00.B002_r01", "Brighter start");
        SettingActivity settings = DeviceHome.open(SettingActivity.class, node.did);
        Touch.tap(settings.findViewById(R.id.ssi_update_device));
        Intent toUpdate = shadowOf(settings).getNextStartedActivity();

        DeviceUpdateActivity update = Robolectric.buildActivity(DeviceUpdateActivity.class, toUpdate).setup().get();
        TextView content = (TextView) update.findViewById(R.id.tv_content);
        DeviceHome.waitFor("the release shows", () -> "Brighter start".contentEquals(content.getText()));
        Touch.tap(update.findViewById(R.id.bt_update));
        // The cloud refuses it as it refuses a device with no newer firmware (a parameter error).
        String refused = update.getString(R.string.http_response_error3);
        DeviceHome.waitFor("the cloud refuses", () -> refused.equals(ShadowToast.getTextOfLatestToast()));

        // Opened again, the page offers the release still: the lamp runs its old version and the cloud keeps it.
        DeviceUpdateActivity again = Robolectric.buildActivity(DeviceUpdateActivity.class, toUpdate).setup().get();
        TextView againContent = (TextView) again.findViewById(R.id.tv_content);
        DeviceHome.waitFor("the release shows again", () -> "Brighter start".contentEquals(againContent.getText()));
        assertEquals(again.getString(R.string.device_update_page_download), ((Button) again.findViewById(R.id.bt_update)).getText().toString());
        assertEquals(1, node.firmwareVersion[3]);
    }
}
