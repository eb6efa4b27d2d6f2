package com.dradafen.iot.view.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.Touch;
import com.dradafen.iot.helper.AppHelper;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertTrue;

/** Each home keeps its own SIG mesh on the cloud: a home switched to in the title's list reaches its own mesh lamps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class HomeMeshSwitchTest {

    private static CloudServer server;

    @BeforeClass
    public static void startCloud() throws Exception {
        server = TestCloud.start();
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
    }

    /** Flat's lamp is in Flat's mesh and Cabin's in Cabin's: after the switch to Cabin its lamp's card switches the lamp. */
    @Test
    public void homeSwitchedToReachesItsOwnMeshLamp() {
        MeshNodes.Node flatLamp = MeshNodes.byMac("A4:C1:38:5A:00:01");
        MeshNodes.Node cabinLamp = MeshNodes.byMac("A4:C1:38:5A:00:02");
        flatAndCabin(server, "meshhomes@example.com", flatLamp, cabinLamp);

        TextView title = HomeSwitchTest.mainTitleOnFlat();
        assertTrue(TestCloud.idleUntil(() -> online(flatLamp)));
        Touch.tap(title);
        RecyclerView rows = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        Touch.tap(rows.findViewHolderForAdapterPosition(1).itemView);

        assertTrue(TestCloud.idleUntil(() -> online(cabinLamp)));
        View root = title.getRootView();
        assertTrue(TestCloud.idleUntil(() -> card(root, cabinLamp) != null));
        Touch.tap(card(root, cabinLamp).findViewById(R.id.item_icon));
        assertTrue(TestCloud.idleUntil(() -> cabinLamp.onOff == 1));
    }

    /** Gives a new user Flat with its lamp and Cabin with its own; the phone last took Cabin's mesh, the current home is Flat. */
    static void flatAndCabin(CloudServer server, String account, MeshNodes.Node flatLamp, MeshNodes.Node cabinLamp) {
        MeshHome.record(server, cabinLamp, "Cabin bulb");
        MeshHome.addNode(server, account, flatLamp, "Bulb");
        int flat = SYSdk.getCacheInstance().getCurrentHomeId();
        Result<Integer> cabin = new Result<>();
        SYSdk.getHomeInstance().addHome("Cabin", "", new ArrayList<>(), cabin);
        switchHome(cabin.await());
        MeshHome.provision(cabinLamp);
        switchHome(flat);
    }

    private static void switchHome(int hid) {
        Result<Object> switched = new Result<>();
        SYSdk.getHomeInstance().switchHome(hid, switched);
        switched.await();
    }

    /** The lamp's card on the device page shown now: Cabin's rooms, loaded after the switch, replace the page that showed Flat's. */
    private static View card(View root, MeshNodes.Node lamp) {
        RecyclerView.ViewHolder holder = ((RecyclerView) root.findViewById(R.id.rv_device)).findViewHolderForItemId(lamp.did);
        return holder == null ? null : holder.itemView;
    }

    private static boolean online(MeshNodes.Node node) {
        return AppHelper.isDeviceOnline(SYSdk.getCacheInstance().getDeviceForId(node.did));
    }
}
