package com.dradafen.iot.view.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.MeshHome;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.meshsmart.iot.R;
import com.telink.sig.mesh.light.MeshNodes;

import cloud.CloudServer;
import cloud.Result;
import cloud.TestCloud;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Mesh lamps on the batch firmware page: the phone fetches the release's file and takes it to each lamp. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class MeshLampUpgradeTest {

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
     * Two mesh lamps in reach and one out of reach: the offline one is refused, one lamp is
     * upgraded from its own row and the other by the header's button: the phone takes the released
     * file to each lamp, and the cloud keeps the version each then runs.
     */
    @Test
    public void meshLampsTakeTheReleasedFileAloneAndInTheBatch() {
        MeshNodes.Node hall = MeshNodes.byMac("A4:C1:38:5A:00:01");
        MeshNodes.Node desk = MeshNodes.byMac("A4:C1:38:5A:00:02");
        MeshHome.addNodes(server, "meshota@example.com", new MeshNodes.Node[]{hall, desk}, new String[]{"Bulb", "Bulb"});
        DeviceHome.addGroupable(SYSdk.getCacheInstance().getDeviceForId(hall.did).getHomeId(), 10009, hall.pid, "Far bulb");
        DeviceHome.reloadHomes();
        release(server, hall.pid);

        DevicesBatchUpdateActivity batch = DevicesBatchUpdateActivityTest.openBatchPage();
        RecyclerView list = (RecyclerView) batch.findViewById(R.id.rv);
        assertTrue(TestCloud.idleUntil(() -> list.getAdapter().getItemCount() == 4));
        DeviceHome.waitFor("the lamps in reach online", () -> online(hall) && online(desk));
        tapRow(batch, 10009, R.id.item_status);
        assertEquals(batch.getString(R.string.device_off_line_hint), ShadowToast.getTextOfLatestToast());
        // The header's button is tapped right after the lamp's own, before the phone takes the mesh
        // link to that lamp, which leaves the other lamps offline.
        View upgradeAll = row(batch, 0, R.id.item_batch_update);
        tapRow(batch, hall.did, R.id.item_status);
        upgradeAll.performClick();
        // Each lamp reports its new version to the cloud, which then offers it nothing newer.
        assertTrue(TestCloud.idleUntil(() -> !newer(hall.did) && !newer(desk.did)));
        assertEquals(2, hall.firmwareVersion[3]);
        assertEquals(2, desk.firmwareVersion[3]);
        assertTrue(newer(10009));
    }

    /** Releases the new version for the product with its file: a 128-byte head (mark, version text), then the image, which opens with the version. */
    static void release(CloudServer server, String pid) {
        byte[] file = new byte[256];
        System.arraycopy(new byte[]{0x5A, (byte) 0xA5, (byte) 0xFE, (byte) 0xEF}, 0, file, 0, 4);
        file[9] = 19;
        System.arraycopy("T1.00.M00.B002_r01".getBytes(), 0, file, 10, 18);
        System.arraycopy(new byte[]{1, 0, 0, 2, 0x41}, 0, file, 128, 5);
        server.releaseFirmware(pid, "T1.00.M00.B002_r01", "Brighter start", file);
    }

    static boolean online(MeshNodes.Node node) {
        return AppHelper.isDeviceOnline(SYSdk.getCacheInstance().getDeviceForId(node.did));
    }

    static boolean newer(int did) {
        Result<Map<String, List<UpdateInfoBean>>> answer = new Result<>();
        SYSdk.getCommonInstance().checkDeviceVersion(Collections.singletonList(did), answer);
        return answer.await().containsKey(String.valueOf(did));
    }

    static void tapRow(DevicesBatchUpdateActivity batch, int did, int id) {
        row(batch, did, id).performClick();
    }

    /** The view id of the row of device did (0: the header). */
    private static View row(DevicesBatchUpdateActivity batch, int did, int id) {
        RecyclerView list = (RecyclerView) batch.findViewById(R.id.rv);
        for (int i = 0; i < batch.adapter.getData().size(); i++) {
            if (batch.adapter.getItem(i).getDid() == did) {
                int position = i;
                list.scrollToPosition(position);
                TestCloud.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
                return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
            }
        }
        return null;
    }
}
