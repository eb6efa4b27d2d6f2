package com.dradafen.iot.view.device.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.settings.EdgeManagerActivity;
import com.dradafen.iot.view.device.settings.selectDevice.SelectDataActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.retrofit.api.HttpManager;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.Result;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The edge gateway's devices screen (opened from the gateway's page): it lists the home's devices
 * that can go through the edge, switches the ones still on the cloud to the edge, and Cancel on
 * its bottom menu takes the menu away; a plug picked through its "+" is listed on the same screen
 * when the picker's Next goes back to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class EdgeActivityTest {

    private static final String EDGE = "00020111000101";
    private static final String PLUG = "00020101000101";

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
    public void devicesListedSwitchedAndMenuCancelled() {
        DeviceHome.addDevice(server, "edge@example.com", 6501, EDGE, "Edge box");
        int hid = SYSdk.getCacheInstance().getDeviceForId(6501).getHomeId();
        addEdgeable(hid, 6502, "Desk plug");
        addEdgeable(hid, 6503, "Hall plug");
        // The hall plug already goes through the edge, as the screen's Add puts a device there.
        Result<Object> switched = new Result<>();
        SYSdk.getDeviceInstance().switchEdgeDevice(6501, new int[]{6503}, switched);
        switched.await();
        DeviceHome.reloadHomes();

        EdgeActivity edge = DeviceHome.open(EdgeActivity.class, 6501);
        Touch.tap(edge.findViewById(R.id.ssi_manager));
        Activity screen = Robolectric.buildActivity(EdgeManagerActivity.class,
                shadowOf(edge).getNextStartedActivity()).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.rv);
        DeviceHome.waitFor("the edge's devices listed", () -> list.getAdapter().getItemCount() == 2);
        // Each row: the device's name, whether it is on the cloud or on the edge, and its room.
        String cloud = screen.getString(R.string.x0357);
        String onEdge = screen.getString(R.string.x0356);
        String room = SYSdk.getCacheInstance().getDeviceForId(6502).getRoomName();
        assertEquals(Arrays.asList("Desk plug", cloud, room, "Hall plug", onEdge, room), ScreenText.rows(list));
        // Each row is a row high with its device's icon: both show at once.
        ImageView icon = list.getChildAt(0).findViewById(R.id.item_icon);
        DeviceHome.waitFor("the icons shown", () -> icon.getDrawable() != null);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse("both rows show at once", list.canScrollVertically(1) || list.canScrollVertically(-1));

        // One connect switches the plug still on the cloud; the hall plug stays as it is.
        Touch.tap(screen.findViewById(R.id.tv_one_connect));
        DeviceHome.waitFor("the desk plug switched to the edge", () -> server.getEdge(6502) == 6501);
        DeviceHome.waitFor("both listed on the edge",
                () -> Arrays.asList("Desk plug", onEdge, room, "Hall plug", onEdge, room).equals(ScreenText.rows(list)));
        assertEquals(6501, server.getEdge(6503));

        // A long press opens the bottom menu; Cancel takes it away.
        View menu = screen.findViewById(R.id.ll_bottom_menu);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertTrue("the menu shows", menu.isShown());
        Touch.tap(screen.findViewById(R.id.item_cancel));
        assertFalse("Cancel takes the menu away", menu.isShown());
    }

    @Test
    public void plugPickedThroughAddListedOnTheOpenScreen() throws Exception {
        DeviceHome.addDevice(server, "edgepick@example.com", 6511, EDGE, "Edge box");
        int hid = SYSdk.getCacheInstance().getDeviceForId(6511).getHomeId();
        addEdgeable(hid, 6512, "Desk plug");
        // The plug was taken off its edge, as the screen's Delete takes a device off: the screen
        // lists it no more, and its "+" offers it.
        Result<Object> off = new Result<>();
        SYSdk.getDeviceInstance().switchEdgeDevice(-1, new int[]{6512}, off);
        off.await();
        DeviceHome.reloadHomes();
        Intent opening = new Intent(RuntimeEnvironment.getApplication(), EdgeManagerActivity.class);
        opening.putExtra("intentCode", 6511);
        ActivityController<EdgeManagerActivity> edgeScreen =
                Robolectric.buildActivity(EdgeManagerActivity.class, opening).setup().visible();
        EdgeManagerActivity edge = edgeScreen.get();
        DeviceHome.waitFor("no device on the edge yet", () -> edge.findViewById(R.id.ll_empty).isShown());

        // "+" opens the picker over the screen; the plug's row, then Next.
        Touch.tap(edge.findViewById(R.id.tb_menu));
        ActivityController<SelectDataActivity> pickerScreen = DeviceHome.arrive(edgeScreen, SelectDataActivity.class, null);
        SelectDataActivity picker = pickerScreen.get();
        RecyclerView rows = picker.getCurrentFragment().getView().findViewById(R.id.rv_device);
        DeviceHome.waitFor("the plug offered", () -> ScreenText.rows(rows).contains("Desk plug"));
        Touch.tap(rows.findViewHolderForAdapterPosition(0).itemView);
        Touch.tap(picker.findViewById(R.id.tb_menu));
        DeviceHome.waitFor("the picker closes", picker::isFinishing);
        assertEquals(6511, server.getEdge(6512));

        // The screen the picker starts arrives as Android delivers it.
        Activity shown = DeviceHome.arrive(pickerScreen, EdgeManagerActivity.class, edgeScreen).get();
        assertSame("the open edge screen comes back", edge, shown);
        RecyclerView list = shown.findViewById(R.id.rv);
        DeviceHome.waitFor("the plug listed", () -> ScreenText.rows(list).contains("Desk plug"));
    }

    /**
     * Opened for a gateway no longer in the app's device list (deleted from the home), its "+"
     * opens the device picker instead of stopping the app.
     */
    @Test
    public void addOpensThePickerForADeletedGateway() {
        DeviceHome.addDevice(server, "edge-gone@example.com", 6531, EDGE, "Edge box");
        addEdgeable(SYSdk.getCacheInstance().getDeviceForId(6531).getHomeId(), 6532, "Desk plug");
        Result<Object> deleted = new Result<>();
        SYSdk.getDeviceInstance().deleteDevice(6531, deleted);
        deleted.await();
        assertNull(SYSdk.getCacheInstance().getDeviceForId(6531));

        Intent opening = new Intent(RuntimeEnvironment.getApplication(), EdgeManagerActivity.class);
        opening.putExtra("intentCode", 6531);
        EdgeManagerActivity screen = Robolectric.buildActivity(EdgeManagerActivity.class, opening).setup().visible().get();

        Touch.tap(screen.findViewById(R.id.tb_menu));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectDataActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Adds a device that can go through an edge (bit 14 of its attribute) to the home hid in the cloud. */
    private static void addEdgeable(int hid, int did, String name) {
        DeviceModel device = new DeviceModel();
        device.setDeviceId(did);
        device.setProductId(PLUG);
        device.setDeviceName(name);
        device.setHomeId(hid);
        device.setRoomId(SYSdk.getCacheInstance().getDefaultRoomId(hid));
        device.setAttribute(1 << 14);
        Result<Object> added = new Result<>();
        HttpManager.getInstance().addDevice(device, added);
        added.await();
    }
}
