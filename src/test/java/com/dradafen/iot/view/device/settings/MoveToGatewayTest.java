/*
 * Checks moving a mesh lamp under a gateway from its settings screen, against a test cloud started
 * once for the class. The test adds a mesh node and, through the HTTP manager, a gateway in the
 * same home and default room. It then reloads the homes so the settings screen can offer that
 * gateway. After the gateway is picked and confirmed, it waits for the success toast, reloads, and
 * reopens the settings to check the owning-gateway row and the lamp's gateway address.
 */
package com.dradafen.iot.view.device.settings;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cloud.CloudServer;
import cloud.Result;
import cloud.TestCloud;

import com.dradafen.iot.Touch;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.MeshHome;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.retrofit.api.HttpManager;
import com.meshsmart.iot.R;
import com.telink.sig.mesh.light.MeshNodes;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A mesh lamp's settings row "Add gateway": the gateway picked gives the lamp an address and key,
 * the lamp takes them, and the cloud keeps the lamp behind the gateway, as its settings show after
 * the homes are read again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class MoveToGatewayTest {

    /**
     * The gateway's device id, also part of the topic the app must subscribe to.
     */
    private static final int GATEWAY = 2406;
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
    public void meshLampMovesUnderTheGateway() {
        MeshNodes.Node node = MeshNodes.byMac("A4:C1:38:5A:00:01");
        MeshHome.addNode(server, "togateway@example.com", node, "Mesh lamp");
        // A Wi-Fi BLE gateway of the home that takes mesh devices (bit 20 of its attribute).
        DeviceModel gateway = new DeviceModel();
        gateway.setDeviceId(GATEWAY);
        gateway.setProductId("00020401000202");
        gateway.setDeviceName("Hall gateway");
        gateway.setHomeId(SYSdk.getCacheInstance().getCurrentHomeId());
        gateway.setRoomId(SYSdk.getCacheInstance().getDefaultRoomId(gateway.getHomeId()));
        // Only that one bit is set, giving an attribute of 1048576 with no other flags.
        gateway.setAttribute(1 << 20);
        Result<Object> added = new Result<>();
        HttpManager.getInstance().addDevice(gateway, added);
        // The add must finish before the reload, or the home would not yet list the gateway.
        added.await();
        DeviceHome.reloadHomes();

        SettingActivity settings = DeviceHome.open(SettingActivity.class, node.did);
        // The move starts only after the app has subscribed to the topic named after this
        // gateway's id.
        DeviceHome.waitFor("the gateway's topic subscribed", () -> DeviceHome.subscribedTopics().containsKey("s/deviceSer/" + GATEWAY));
        Touch.tap(settings.findViewById(R.id.ssi_add_gateway));
        RecyclerView gateways = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_list);
        // The gateway is the first row of the list the dialog shows.
        assertEquals("Hall gateway", ((TextView) gateways.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
        Touch.tap(gateways.getChildAt(0));
        // A second dialog confirms the pick, and its OK starts the move.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
        String done = settings.getString(R.string.global_tip_modify_success);
        // The toast text, compared with the app's own success string, is the only signal that the
        // move finished.
        DeviceHome.waitFor("the lamp is moved", () -> done.equals(ShadowToast.getTextOfLatestToast()));

        DeviceHome.reloadHomes();
        // A fresh settings screen reads the reloaded cache, so the row shows the saved owner.
        DeviceSettingItem owner = (DeviceSettingItem) DeviceHome.open(SettingActivity.class, node.did).findViewById(R.id.ssi_owning_gateway);
        assertEquals("Hall gateway", owner.getContent());
        // The cached lamp must hold the node's gatewayAddress, the address it was given for the
        // move.
        assertEquals(node.gatewayAddress, SYSdk.getCacheInstance().getDeviceForId(node.did).getLocaDid());
    }
}
