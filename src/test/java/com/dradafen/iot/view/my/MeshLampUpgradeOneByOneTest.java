package com.dradafen.iot.view.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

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

/**
 * Mesh lamps upgraded one by one on the batch firmware page (a class of its own: the mesh SDK's
 * broadcast receivers outlive a test, so a second mesh home in one JVM hears each event twice).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class MeshLampUpgradeOneByOneTest {

    private static CloudServer server;

    @BeforeClass
    public static void startCloud() throws Exception {
        server = TestCloud.start();
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
    }

    /**
     * Two lamps upgraded one after the other from their own rows, the page left open: once the
     * first has its new version, the phone takes the home's mesh from the cloud again and logs in,
     * so the second lamp is online and takes the file too.
     */
    @Test
    public void lampsUpgradedOneAfterTheOtherBothTakeTheFile() {
        MeshNodes.Node porch = MeshNodes.byMac("A4:C1:38:5A:81:02");
        MeshNodes.Node shelf = MeshNodes.byMac("A4:C1:38:5A:82:01");
        MeshHome.addNodes(server, "meshota-twice@example.com", new MeshNodes.Node[]{porch, shelf}, new String[]{"Bulb", "Tone bulb"});
        MeshLampUpgradeTest.release(server, porch.pid);
        MeshLampUpgradeTest.release(server, shelf.pid);

        DevicesBatchUpdateActivity batch = DevicesBatchUpdateActivityTest.openBatchPage();
        RecyclerView list = (RecyclerView) batch.findViewById(R.id.rv);
        assertTrue(TestCloud.idleUntil(() -> list.getAdapter().getItemCount() == 3));
        DeviceHome.waitFor("the lamps online", () -> MeshLampUpgradeTest.online(porch) && MeshLampUpgradeTest.online(shelf));
        MeshLampUpgradeTest.tapRow(batch, porch.did, R.id.item_status);
        assertTrue(TestCloud.idleUntil(() -> !MeshLampUpgradeTest.newer(porch.did)));
        assertTrue(TestCloud.idleUntil(() -> MeshLampUpgradeTest.online(shelf)));
        MeshLampUpgradeTest.tapRow(batch, shelf.did, R.id.item_status);
        assertTrue(TestCloud.idleUntil(() -> !MeshLampUpgradeTest.newer(shelf.did)));
        assertEquals(2, porch.firmwareVersion[3]);
        assertEquals(2, shelf.firmwareVersion[3]);
    }
}
