package com.dradafen.iot.view.device.remote_control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.Touch;
import com.dradafen.iot.helper.ctl.ControlModelFactory;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.MeshHome;
import com.dradafen.sdk.SYSdk;
import com.meshsmart.iot.R;
import com.telink.sig.mesh.light.MeshNodes;

import cloud.CloudServer;
import cloud.Result;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * A mesh remote control: a light bound to it over the mesh is listed on its screen, which shows
 * the woken remote active; Cancel by touch takes Delete away with the menu, and deleting it there,
 * picked by a touch on its name, unbinds it on the remote.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class BleRemoteControlActivityTest {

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
    public void boundLightListedAndDeletedOverTheMesh() {
        MeshNodes.Node remote = MeshNodes.byMac("A4:C1:38:5A:81:01");
        MeshNodes.Node light = MeshNodes.byMac("A4:C1:38:5A:81:02");
        MeshHome.addNodes(server, "remote@example.com", new MeshNodes.Node[]{remote, light},
                new String[]{"Mesh remote control", "Mesh light"});
        // bound as the device picker binds the light chosen for the remote
        Result<Object> bound = new Result<>();
        ControlModelFactory.getControlModel(remote.did, 2).setBleRemoteControl(2, new int[]{light.did}, bound);
        bound.await();
        assertEquals(Collections.singletonList(light.address), remote.remoteBinds);

        BleRemoteControlActivity screen = DeviceHome.open(BleRemoteControlActivity.class, remote.did);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_device);
        DeviceHome.waitFor("the light is listed", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(SYSdk.getCacheInstance().getDeviceForId(light.did).getDeviceName(),
                ((BindDeviceAdapter) list.getAdapter()).getData().get(0).itemTitle);
        assertEquals(screen.getString(R.string.x0466), ((TextView) screen.findViewById(R.id.tv_active_state)).getText().toString());

        View row = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_view);
        View delete = screen.findViewById(R.id.item_delete);
        row.performLongClick();
        Touch.tap(screen.findViewById(R.id.item_cancel));
        assertFalse("Delete leaves with the cancelled menu", delete.isShown());

        assertEquals("", ((TextView) row.findViewById(R.id.item_hint)).getText().toString());
        row.performLongClick();
        // a touch on the light's name picks its row for Delete
        Touch.tap(row.findViewById(R.id.item_title));
        Touch.tap(delete);

        DeviceHome.waitFor("the remote has no binding", () -> remote.remoteBinds.isEmpty());
        DeviceHome.waitFor("the list is empty", () -> list.getAdapter().getItemCount() == 0);
    }
}
